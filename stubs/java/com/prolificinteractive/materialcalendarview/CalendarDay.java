// Stand-in for com.prolificinteractive.materialcalendarview.CalendarDay of the material-calendarview
// library (the served 1.4.3 needs the old support library and cannot run here). Only what the code
// uses: a day built from year, month (1 to 12) and day of month, read back through its date.
package com.prolificinteractive.materialcalendarview;

/** One day of the calendar. */
public final class CalendarDay {

    /** Year, month (1 to 12) and day of month of a calendar day. */
    public static final class Date {
        public final int year;
        public final int month;
        public final int day;

        public Date(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    /** The day's date. */
    public final Date date;

    public CalendarDay(int year, int month, int day) {
        this.date = new Date(year, month, day);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CalendarDay)) {
            return false;
        }
        Date that = ((CalendarDay) other).date;
        return this.date.year == that.year && this.date.month == that.month && this.date.day == that.day;
    }

    @Override
    public int hashCode() {
        return (this.date.year * 12 + this.date.month) * 32 + this.date.day;
    }
}
