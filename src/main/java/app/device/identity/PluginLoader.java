package app.device.identity;

import android.content.Context;

import app.common.util.AdLogger;

// Loads the id plugin (an advertising-id provider) and hands back the id it reads; the app ships no such plugin,
// so the id comes back empty and DeviceIdHelper falls back to the device's own sources
public class PluginLoader {
    private static final String TAG = "PluginLoader";

    public interface ResultCallback {
        void onResult(String id);
    }

    public void start(Context context, ResultCallback callback) {
        AdLogger.debug(TAG, "no id plugin in the app");
        callback.onResult("");
    }
}
