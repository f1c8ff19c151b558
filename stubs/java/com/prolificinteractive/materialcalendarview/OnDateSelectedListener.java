// Stand-in for com.prolificinteractive.materialcalendarview.OnDateSelectedListener of the
// material-calendarview library (the served 1.4.3 needs the old support library and cannot run here).
package com.prolificinteractive.materialcalendarview;

/** Told when the user picks a day in a {@link MaterialCalendarView}. */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
