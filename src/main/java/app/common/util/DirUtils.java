package app.common.util;

import android.content.Context;

import java.io.File;

// Directories of the app's own files
public final class DirUtils {
    private DirUtils() {
    }

    // A directory under the app's files directory, created when missing
    public static String getFilesSubDirPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    // The app's directory on external storage, or null when there is none
    public static String getExternalFilesDirPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }
}
