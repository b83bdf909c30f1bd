/*
 * Both public checks return false for a null or empty path. delete empties a directory before
 * removing it, because File.delete cannot remove a non-empty directory. The result reflects only
 * the top-level delete.
 */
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

    // Deletes a file, or a directory with what it holds
    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
