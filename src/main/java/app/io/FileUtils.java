package app.io;

import android.text.TextUtils;

import java.io.File;

// File checks
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
