package app.common.util;

// Time spans in milliseconds
public final class TimeUtils {
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static final long MILLIS_PER_DAY = 24L * 60 * MILLIS_PER_MINUTE;
    // How long after its download started an app's install still counts as the ad's
    public static final long DOWNLOAD_TIMEOUT = MILLIS_PER_DAY;

    private TimeUtils() {
    }
}
