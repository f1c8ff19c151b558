package nc.renaelcrepus.accessibility;

import java.util.Calendar;

/** Day boundaries in local time. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** The last millisecond of the day {@code days} days before today. */
    public static long getEndOfDayMillisDaysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}
