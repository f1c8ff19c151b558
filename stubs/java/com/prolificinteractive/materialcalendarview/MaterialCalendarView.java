// Stand-in for com.prolificinteractive.materialcalendarview.MaterialCalendarView of the
// material-calendarview library (the served 1.4.3 needs the old support library and cannot run here).
// Only the members the code calls, doing the real work: a month grid of days with a title and
// previous/next month arrows; tapping a day selects it and tells the date-selected listener.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/** A month calendar whose days can be picked. */
public class MaterialCalendarView extends LinearLayout {
    private static final int DAYS_IN_WEEK = 7;
    private static final int WEEKS = 6;

    private final TextView titleView;
    private final TextView[] dayViews = new TextView[DAYS_IN_WEEK * WEEKS];
    private final int accentColor;

    /** Year and month (1 to 12) shown. */
    private int shownYear;
    private int shownMonth;
    private CalendarDay selectedDate;
    private TitleFormatter titleFormatter;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.accentColor = resolveAccentColor(context);

        Calendar today = Calendar.getInstance();
        this.shownYear = today.get(Calendar.YEAR);
        this.shownMonth = today.get(Calendar.MONTH) + 1;

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = arrow(context, "\u2039");
        previous.setOnClickListener(v -> showMonth(this.shownYear, this.shownMonth - 1));
        this.titleView = new TextView(context);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        TextView next = arrow(context, "\u203A");
        next.setOnClickListener(v -> showMonth(this.shownYear, this.shownMonth + 1));
        header.addView(previous, new LayoutParams(dp(48), dp(48)));
        header.addView(this.titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next, new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout weekDays = newRow(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            TextView name = cell(context);
            name.setText(names[(firstDay - 1 + i) % DAYS_IN_WEEK + 1]);
            name.setAlpha(0.54f);
            weekDays.addView(name, new LayoutParams(0, dp(32), 1f));
        }
        addView(weekDays);

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = newRow(context);
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                TextView dayView = cell(context);
                row.addView(dayView, new LayoutParams(0, dp(40), 1f));
                this.dayViews[week * DAYS_IN_WEEK + i] = dayView;
            }
            addView(row);
        }
        showMonth(this.shownYear, this.shownMonth);
    }

    /** Selects the day and shows its month; the listener is not told. */
    public void setSelectedDate(CalendarDay day) {
        this.selectedDate = day;
        showMonth(day.date.year, day.date.month);
    }

    /** Sets what the title shows for a month. */
    public void setTitleFormatter(TitleFormatter formatter) {
        this.titleFormatter = formatter;
        showMonth(this.shownYear, this.shownMonth);
    }

    /** Sets who is told when the user picks a day. */
    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private void showMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        this.shownYear = calendar.get(Calendar.YEAR);
        this.shownMonth = calendar.get(Calendar.MONTH) + 1;

        CalendarDay first = new CalendarDay(this.shownYear, this.shownMonth, 1);
        if (this.titleFormatter != null) {
            this.titleView.setText(this.titleFormatter.format(first));
        } else {
            this.titleView.setText(new DateFormatSymbols().getMonths()[this.shownMonth - 1] + " " + this.shownYear);
        }

        int leading = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + DAYS_IN_WEEK) % DAYS_IN_WEEK;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < this.dayViews.length; i++) {
            TextView dayView = this.dayViews[i];
            int dayOfMonth = i - leading + 1;
            if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                dayView.setText(null);
                dayView.setBackground(null);
                dayView.setOnClickListener(null);
                dayView.setClickable(false);
                continue;
            }
            CalendarDay day = new CalendarDay(this.shownYear, this.shownMonth, dayOfMonth);
            dayView.setText(String.valueOf(dayOfMonth));
            boolean isToday = today.get(Calendar.YEAR) == this.shownYear
                    && today.get(Calendar.MONTH) + 1 == this.shownMonth
                    && today.get(Calendar.DAY_OF_MONTH) == dayOfMonth;
            dayView.setTypeface(isToday ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (day.equals(this.selectedDate)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(this.accentColor);
                dayView.setBackground(circle);
                dayView.setTextColor(0xFFFFFFFF);
            } else {
                dayView.setBackground(null);
                dayView.setTextColor(0xDE000000);
            }
            dayView.setOnClickListener(v -> pick(day));
        }
    }

    private void pick(CalendarDay day) {
        this.selectedDate = day;
        showMonth(this.shownYear, this.shownMonth);
        if (this.listener != null) {
            this.listener.onDateSelected(this, day, true);
        }
    }

    private LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        return view;
    }

    private TextView arrow(Context context, String symbol) {
        TextView view = cell(context);
        view.setText(symbol);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static int resolveAccentColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            return value.data;
        }
        return 0xFF4CAF50;
    }
}
