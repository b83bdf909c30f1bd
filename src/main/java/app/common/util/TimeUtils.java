package app.common.util;

// Time spans in milliseconds
public final class TimeUtils {
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;

    private TimeUtils() {
    }
}
