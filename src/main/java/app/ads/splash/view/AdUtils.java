package app.ads.splash.view;

import app.util.KeyValueStore;

// The values the native ad views are laid out with, as the app keeps them (a native banner's JSON layout spec)
public class AdUtils {

    public static String getString(String key) {
        return KeyValueStore.getString(key, "");
    }
}
