/*
 * Empties app storage locations in a fixed order: the internal cache, the external cache when
 * storage is in the expected state, two folders built from the package name, the files directory,
 * then each extra path given. Every target goes through deleteRecursively, which logs each entry
 * and carries on past failures.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class CacheCleaner {
    
    public static void clearAll(Context context, String... paths) {
        clearInternalCache(context);
        clearExternalCache(context);
        clearPackageFolder(context);
        clearAlternatePackageFolder(context);
        clearFilesDir(context);
        for(String path : paths){
            clearPath(path);
        }
    }
    
    public static void clearInternalCache(Context context) {
        deleteRecursively(context.getCacheDir());
    }
    
    public static void clearExternalCache(Context context) {
        // The external cache is touched only when the storage state string matches; otherwise this
        // step does nothing.
        if (Environment.getExternalStorageState().equals(HexDecryptUtils.decrypt(new byte[] {}, 181))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }
    
    public static void clearPackageFolder(Context context) {
        // The path is a prefix, the package name and a suffix joined directly, with no separator
        // inserted.
        deleteRecursively(new File(Base64DecryptUtils.decrypt(new byte[] {}, 186) + context.getPackageName() + HexDecryptUtils.decrypt(new byte[] {}, 92)));
    }
    
    public static void clearAlternatePackageFolder(Context context) {
        deleteRecursively(new File(HexDecryptUtils.decrypt(new byte[] {}, 94) + context.getPackageName() + HexDecryptUtils.decrypt(new byte[] {}, 189)));
    }
    
    public static void clearFilesDir(Context context) {
        deleteRecursively(context.getFilesDir());
    }
    
    public static void clearPath(String path) {
        deleteRecursively(new File(path));
    }
    
    public static void deleteRecursively(File file) {
        // Null, missing paths and plain files are ignored, so clearPath on a single file deletes
        // nothing.
        if (file != null && file.exists() && file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles may return null; an empty array lets the directory delete below still be
            // attempted.
            for (File child : children == null ? new File[0] : children) {
                Log.i(Base64DecryptUtils.decrypt(new byte[] {}, 201), Base64DecryptUtils.decrypt(new byte[] {}, 39) + child.getPath());
                // An exception on one child is logged, and the loop moves on to the rest.
                try {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    }
                    else {
                        boolean deleted = child.delete();
                        Log.i(HexDecryptUtils.decrypt(new byte[] {}, 91), Base64DecryptUtils.decrypt(new byte[] {}, 192) + deleted);
                    }
                }
                catch (Exception e) {
                    String errorMsg = HexDecryptUtils.decrypt(new byte[] {}, 206) + e.toString();
                    Log.i(HexDecryptUtils.decrypt(new byte[] {}, 54), errorMsg);
                }
            }
            // Removes the emptied directory itself, so top-level targets such as the cache
            // directory go too.
            file.delete();
        }
    }
    
}
