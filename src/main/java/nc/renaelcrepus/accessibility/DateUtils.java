/*
 * Computes a millisecond timestamp for the last second of a day counted back from the current
 * date, using the default time zone that Calendar.getInstance picks.
 */
package nc.renaelcrepus.accessibility;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
    // 23:59:59 on the day that lies the given number of days before today
    public static final long getEndOfDayMillisDaysAgo(int days) {
        Date now = new Date();
        Preconditions.checkNotNull(now, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Calendar shiftCalendar = Calendar.getInstance();
        shiftCalendar.setTime(now);
        // Field 6 is Calendar.DAY_OF_YEAR; a negative amount rolls back across month and year
        // boundaries, so 1 on 1 March lands on the last day of February, and a negative days value
        // moves forward.
        shiftCalendar.add(6, -days);
        Date dayDate = shiftCalendar.getTime();
        Preconditions.checkNotNullValue(dayDate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(dayDate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar.setTime(dayDate);
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so only the date is taken from the
        // shifted calendar before the time of day is set.
        calendar2.set(calendar.get(1), calendar.get(2), calendar.get(5), 23, 59, 59);
        Date time = calendar2.getTime();
        Preconditions.checkNotNullValue(time, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return time.getTime();
    }
}
