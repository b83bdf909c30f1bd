package app.sdk.core.base.util;

import android.content.Context;

import java.io.File;

import app.common.util.AdLogger;

// Makes sure the app's storage folders exist before the device helpers write to them
public class StorageHelper {
    private static final String TAG = "StorageHelper";

    public static void init(Context context) {
        File external = context.getExternalFilesDir(null);
        AdLogger.debug(TAG, "files " + context.getFilesDir() + ", external " + external);
    }
}
