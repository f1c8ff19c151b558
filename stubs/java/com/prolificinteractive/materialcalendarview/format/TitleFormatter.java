// Stand-in for com.prolificinteractive.materialcalendarview.format.TitleFormatter of the
// material-calendarview library (the served 1.4.3 needs the old support library and cannot run here).
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/** Gives the title a {@link com.prolificinteractive.materialcalendarview.MaterialCalendarView} shows for a month. */
public interface TitleFormatter {
    /** The title of the month that holds the given day (the first of the month). */
    CharSequence format(CalendarDay day);
}
