package app.util;

// Constants shared by the app's helpers
public final class StringConstants {
    // The prefix of the fallback meta-data keys
    public static final String FOURTH_STRING = "";
    // Hidden in the code like its other keys: the stored values' keys, the cache file prefix, two SSID marks
    public static final String STORED_INFO_KEY = "";
    public static final String STORED_ID_KEY = "";
    public static final String STORED_CHANNEL_KEY = "";
    public static final String CACHE_PATH_PREFIX = "";
    public static final String FIRST_STRING = "";
    public static final String SECOND_STRING = "";
    // The keys ReportCache keeps the report server's app id, channel and version under
    public static final String KEY_APP_ID = "";
    public static final String KEY_CHANNEL = "";
    public static final String KEY_VERSION = "";

    private StringConstants() {
    }
}
