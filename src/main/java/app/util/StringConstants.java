package app.util;

// Constants shared by the app's helpers
public final class StringConstants {
    // The prefix of the fallback meta-data keys
    public static final String FOURTH_STRING = "";

    private StringConstants() {
    }
}
