/*
 * Shows a calendar beside a card describing the selected day, with the card's text loaded from a
 * JSON asset bundled with the app. The constructor inflates the layout, reads the asset into
 * calendarData, fills the covers pool, binds the views and selects today. It then calls showDate
 * for today, and the date-changed listener calls it again on each new pick. showDate reads the
 * month-day entry from calendarData, picks a random cover and rewires the card so a tap opens
 * CalendarDetailActivity for that day.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.oh.minitools.R;
import com.oh.minitools.calendar.CalendarDetailActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONObject;
import kotlin.text.Charsets;

public final class CalendarHistoryView extends LinearLayout {
    public ImageView coverImage;
    public TextView titleView;
    public TextView descView;
    public CardView cardView;
    public TextView dateView;

    /**
     * Parsed asset, keyed by the value HashUtils.makeKey builds from the zero-padded month and
     * day; stays empty until the constructor's read succeeds.
     */
    public JSONObject calendarData = new JSONObject();

    /**
     * Drawable ids that showDate picks a cover from at random; the constructor adds 16 of them.
     */
    public ArrayList<Integer> covers = new ArrayList<>();

    public MaterialCalendarView calendarView;

    public CalendarHistoryView(Context context) {
        super(context);

        try {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar, this, true);

            Calendar calendar = Calendar.getInstance();

            InputStream bufferedReader = this.getContext().getAssets().open(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Reads UTF-8 text through an 8192-char buffer.
            BufferedReader reader = new BufferedReader(new InputStreamReader(bufferedReader, Charsets.UTF_8), 8192);
            String text;
            try {
                // If the read throws, the reader is closed with that throwable passed in and the
                // throwable is rethrown; on success it is closed with null.
                text = CollectionUtils.ioReadText(reader);
            } catch (Throwable e) {
                CollectionUtils.closeFinally(reader, e);
                throw e;
            }
            CollectionUtils.closeFinally(reader, null);
            calendarData = new JSONObject(text);

            covers.add(R.mipmap.history_cover_1);
            covers.add(R.mipmap.history_cover_2);
            covers.add(R.mipmap.history_cover_3);
            covers.add(R.mipmap.history_cover_5);
            covers.add(R.mipmap.history_cover_6);
            covers.add(R.mipmap.history_cover_7);
            covers.add(R.mipmap.history_cover_8);
            covers.add(R.mipmap.history_cover_9);
            covers.add(R.mipmap.history_cover_10);
            covers.add(R.mipmap.history_cover_11);
            covers.add(R.mipmap.history_cover_12);
            covers.add(R.mipmap.history_cover_13);
            covers.add(R.mipmap.history_cover_14);
            covers.add(R.mipmap.history_cover_15);
            covers.add(R.mipmap.history_cover_16);
            covers.add(R.mipmap.history_cover_17);

            View findViewById = findViewById(R.id.iv_cover);
            this.coverImage = (ImageView) findViewById;

            View findViewById2 = findViewById(R.id.tv_title);
            this.titleView = (TextView) findViewById2;

            View findViewById3 = findViewById(R.id.tv_desc);
            this.descView = (TextView) findViewById3;

            View findViewById4 = findViewById(R.id.card);
            this.cardView = (CardView) findViewById4;

            View findViewById5 = findViewById(R.id.tv_date);
            this.dateView = (TextView) findViewById5;

            View findViewById6 = findViewById(R.id.calendarView);
            calendarView = (MaterialCalendarView) findViewById6;

            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to give the 1-based month that
            // CalendarDay and showDate expect.
            int month = calendar.get(Calendar.MONTH) + 1;
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            calendarView.setSelectedDate(new CalendarDay(year, month, currentDay));

            // Joins year and month with no separator, so March 2024 is titled "20243".
            calendarView.setTitleFormatter(day -> day.date.year + "" + (int) day.date.month + "");

            calendarView.setOnDateChangedListener((materialCalendarView, calendarDay, b) ->
                    showDate(calendarDay.date.year, calendarDay.date.month, calendarDay.date.day));

            // Fills the card for today, because the listener only fires on later date changes.
            showDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        } catch (Throwable e) {
            // Passes IOException or JSONException from the asset read or parse through unchecked,
            // so the constructor declares nothing.
            throw sneakyThrow(e);
        }

    }

    public final void showDate(int year, int month, int day) {
        try {
            // Pads to two digits, so month 3 becomes "03"; the padded values form both the lookup
            // key and the displayed date.
            String m = StringUtils.padLeft(String.valueOf(month), 2, '0');
            String d = StringUtils.padLeft(String.valueOf(day), 2, '0');

            String key = HashUtils.makeKey(m, d);
            // getJSONObject throws if the day has no entry; the catch below rethrows it, and the
            // views keep their earlier content.
            JSONObject item = calendarData.getJSONObject(key);

            Random ran = new Random();
            // Index in [0, covers.size()), so the same date may show a different cover each time.
            int cover = ran.nextInt(covers.size());

            int me = (covers.get(cover)).intValue();
            String title = item.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String desc = item.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Shown as e.g. "2024-03-05".
            dateView.setText(year + "-" + m + "-" + d);
            coverImage.setImageResource(me);
            titleView.setText(title);
            descView.setText(desc);

            // Replaces the previous listener, so a tap always opens the most recently shown date;
            // the extra is the digits alone, e.g. "20240305".
            cardView.setOnClickListener((v) -> {
                getContext().startActivity(
                        new Intent(getContext(), CalendarDetailActivity.class).putExtra(CalendarDetailActivity.DATE_EXTRA, String.valueOf(year) + m + d + "")
                                .putExtra(CalendarDetailActivity.COVER_EXTRA, me)
                                .putExtra(CalendarDetailActivity.TITLE_EXTRA, title)
                                .putExtra(CalendarDetailActivity.DESC_EXTRA, desc)
                );
            });
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
