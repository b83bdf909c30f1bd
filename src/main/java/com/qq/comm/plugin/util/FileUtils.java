/*
 * Provides helpers for moving, writing, copying, reading, sizing and deleting files, and accessors
 * for the directories the SDK stores data in. Cache-style locations hang off getBaseDir, which
 * uses the external cache directory when one exists and the internal one otherwise. Private data
 * locations come from Context.getDir on ConfigManager's context. Most accessors create their
 * directory on demand with mkdirs. Keys become file names through an MD5 hash, and getCachedFile
 * treats a cache entry as valid only while a companion marker file also exists.
 */
package com.qq.comm.plugin.util;

import app.common.util.Md5Util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.encoding.EncodingConfig;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Used as the log tag for the Logger2 calls in getFileAndTouch and getCachedFile.
     */
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 232);

    public FileUtils() {
    }

    /**
     * A null stream does nothing, and any exception from close is discarded. copyStreamToFile
     * relies on this in its finally block, so it can close both streams without extra error
     * handling.
     */
    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (final Exception ex) {
            }
        }
        return;
    }

    public static void closeQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (final Exception ex) {
            }
        }
        return;
    }

    /**
     * Tries a rename first. If renameTo fails, for example when source and target are on different
     * file systems, the contents are copied into target instead, and copyStreamToFile closes the
     * input stream. After a copy the source file stays in place.
     */
    public static boolean moveFile(File source, File target) {
        if (source == null || target == null || !source.exists()) {
            return false;
        }
        boolean renamed = source.renameTo(target);
        try {
            // When renamed is true, the short-circuit skips opening source. If opening source
            // throws FileNotFoundException, the IOException catch turns it into false.
            return renamed || copyStreamToFile(new FileInputStream(source), target);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns false for a null file or for null or empty content, so an empty string can't be
     * written with this method. An existing file is overwritten, and the text is encoded with
     * EncodingConfig.DEFAULT_CHARSET.
     */
    public static boolean writeString(File file, String content) {
        if (file == null || TextUtils.isEmpty(content)) {
            return false;
        }
        boolean written = false;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            byte[] encodedData = content.getBytes(EncodingConfig.DEFAULT_CHARSET);
            outputStream.write(encodedData);
            outputStream.flush();
            outputStream.close();
            written = true;
        } catch (IOException e) {
        }
        return written;
    }

    /**
     * Creates any missing parent directories, then copies in 16 KB chunks and returns true only if
     * the whole input was consumed. The finally block also runs on the early return after a failed
     * mkdirs, so both streams are closed in every path. Callers must not reuse input afterwards.
     */
    public static boolean copyStreamToFile(InputStream input, File file) {
        if (input == null || file == null) {
            return false;
        }
        boolean copied = false;
        FileOutputStream output = null;
        try {
            File parentDir = file.getParentFile();
            if (parentDir != null) {
                if (!parentDir.exists() && !parentDir.mkdirs()) {
                    return false;
                }
            }
            output = new FileOutputStream(file);
            byte[] buffer = new byte[16 * 1024];
            int read;
            // The loop ends when read returns -1 at the end of the stream.
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
            copied = true;
        } catch (final Throwable t) {
            GDTLogger.d(String.format(HexDecryptUtils.decrypt(new byte[]{}, 69), file.getAbsolutePath()));
        } finally {
            closeQuietly(input);
            FileUtils.closeQuietly(output);
        }
        return copied;
    }

    /**
     * Deletes depth-first, clearing each subdirectory before removing the directory itself. A null
     * or non-directory argument is left untouched, and the results of delete are ignored, so a
     * partial failure goes unreported.
     */
    public static void deleteRecursively(File dir) {
        if (dir == null) {
            return;
        }
        if (!dir.isDirectory()) {
            return;
        } else {
            final File[] children = dir.listFiles();
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
            dir.delete();
        }
    }

    /**
     * Recursively sums File.length over every regular file under dir. A null or non-directory
     * argument gives 0. For example, a dir holding a 100-byte file and a subdirectory with a
     * 50-byte file returns 150.
     */
    public static long getFolderSize(File dir) {
        if (dir == null) {
            return 0L;
        }
        if (!dir.isDirectory()) {
            return 0L;
        } else {
            long size = 0L;
            final File[] children = dir.listFiles();
            for (File child : children) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
            return size;
        }
    }

    /**
     * Returns a subdirectory of getBaseDir, created if missing. The mkdirs result is not checked,
     * so callers such as getFileAndTouch check exists themselves.
     */
    public static File getSdkDir() {
        File sdkDir = getBaseDir();
        if (sdkDir == null) {
            return null;
        }
        sdkDir = new File(sdkDir, Base64DecryptUtils.decrypt(new byte[]{}, 223));
        if (!sdkDir.exists()) {
            sdkDir.mkdirs();
        }
        return sdkDir;
    }

    /**
     * Uses the application context of the passed Context, not ConfigManager's, so it works before
     * ConfigManager has a context.
     */
    public static File getAppCacheDir(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(),
                HexDecryptUtils.decrypt(new byte[]{}, 226));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Unlike the neighbouring accessors, this one never creates the directory, so callers must
     * create it before writing into it.
     */
    public static File getPluginCacheDir() {
        File dir = new File(ConfigManager.getInstance().getContext().getCacheDir(),
                HexDecryptUtils.decrypt(new byte[]{}, 231));
        return dir;
    }

    /**
     * Returns a subdirectory of the internal cache of ConfigManager's context, created on first
     * use.
     */
    public static File getWebCacheDir() {
        File dir = new File(ConfigManager.getInstance().getContext().getCacheDir(),
                HexDecryptUtils.decrypt(new byte[]{}, 181));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns a subdirectory of the internal cache of ConfigManager's context, created on first
     * use.
     */
    public static File getLogCacheDir() {
        File dir = new File(ConfigManager.getInstance().getContext().getCacheDir(),
                HexDecryptUtils.decrypt(new byte[]{}, 141));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns a subdirectory of the internal cache of ConfigManager's context, created on first
     * use.
     */
    public static File getTempCacheDir() {
        File dir = new File(ConfigManager.getInstance().getContext().getCacheDir(),
                HexDecryptUtils.decrypt(new byte[]{}, 252));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Like getAppCacheDir, this resolves against the application context of the given Context
     * rather than ConfigManager's.
     */
    public static File getCompatCacheDir(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(),
                HexDecryptUtils.decrypt(new byte[]{}, 79));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Serves as the common root for getSdkDir, getCacheSubDir, getSecondaryDir and getTempSubDir.
     * Because it sits on external storage when available, its contents can move between storages
     * if availability changes.
     */
    public static File getBaseDir() {
        File baseDir = new File(getExternalOrInternalCacheDir(),
                Base64DecryptUtils.decrypt(new byte[]{}, 66));
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir;
    }

    /**
     * Holds the hashed data files and their marker files that getCachedFile looks up.
     */
    public static File getCacheSubDir() {
        File dir = getBaseDir();
        if (dir == null) {
            return null;
        }
        dir = new File(dir, HexDecryptUtils.decrypt(new byte[]{}, 172));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getSecondaryDir() {
        File dir = getBaseDir();
        if (dir == null) {
            return null;
        }
        dir = new File(dir, Base64DecryptUtils.decrypt(new byte[]{}, 110));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getTempSubDir() {
        File dir = getBaseDir();
        if (dir == null) {
            return null;
        }
        dir = new File(dir, Base64DecryptUtils.decrypt(new byte[]{}, 11));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Resolves name inside getSdkDir and stamps an existing file's last-modified time with the
     * current time, so it reflects the latest access. A non-existent file is still returned as a
     * File object. An empty name or a missing SDK dir gives null, and any exception is logged and
     * also gives null.
     */
    public static File getFileAndTouch(String name) {
        try {
            File sdkDir = getSdkDir();
            if (TextUtils.isEmpty(name) || sdkDir == null || !sdkDir.exists()) {
                return null;
            }
            File file = new File(sdkDir, name);
            if (file.exists()) {
                file.setLastModified(System.currentTimeMillis());
            }
            return file;
        } catch (final Exception e) {
            Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 148), e);
        }
        return null;
    }

    /**
     * The data file is named by the MD5 of key inside getCacheSubDir. Its marker has the same name
     * plus a fixed suffix. On a hit, both timestamps are refreshed so the pair keeps the same age.
     */
    public static File getCachedFile(String key) {
        try {
            File cacheDir = getCacheSubDir();

            if (cacheDir == null) {
                return null;
            }

            String hashedName = getHashedName(key);

            if (TextUtils.isEmpty(hashedName)) {
                return null;
            }

            // A cached file only counts while its companion file exists as well
            File markerFile = new File(cacheDir, hashedName + Base64DecryptUtils.decrypt(new byte[]{}, 160));
            File cachedFile = new File(cacheDir, hashedName);

            // Without a marker the data file is ignored even if it exists, which treats it as
            // incomplete.
            if (!markerFile.exists()) {
                return null;
            }

            // A marker whose data file is gone is stale, so it is removed to keep later lookups
            // from reaching this branch again.
            if (!cachedFile.exists()) {
                markerFile.delete();
                return null;
            }

            cachedFile.setLastModified(System.currentTimeMillis());
            markerFile.setLastModified(System.currentTimeMillis());

            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 76), new Object[]{cachedFile.getName()});

            return cachedFile;
        } catch (Exception e) {
            Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 37), e);
            return null;
        }
    }

    /**
     * The key is used as a raw path segment under getPrivateDir, not hashed, followed by a fixed
     * child name. Nothing is created on disk.
     */
    public static File getDirFile(String key) {
        return new File(
                getFileInDataDir(key).getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 96));
    }

    /**
     * Builds only the path. The directory itself is not created here.
     */
    public static File getSdkDataDir() {
        return new File(getPrivateDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 248));
    }

    /**
     * Concatenating a File uses its toString, which is its path, so the result is the named child
     * of getSdkDataDir.
     */
    public static File getFileInSdkDataDir(String name) {
        return new File(getSdkDataDir() + File.separator + name);
    }

    /**
     * Context.getDir already creates the directory, so the extra mkdirs only matters if it was
     * removed in between.
     */
    public static File getDataDir() {
        File dir = new File(ConfigManager.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 148), 0).getAbsolutePath());
        dir.mkdirs();
        return dir;
    }

    /**
     * Holds the files addressed by getFileByKey.
     */
    public static File getEntriesDir() {
        File dir = new File(getPrivateDir(), HexDecryptUtils.decrypt(new byte[]{}, 255));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Performs the same computation as getHashedName: the MD5 of key via Md5Util.
     */
    public static String getHashedKey(String key) {
        return Md5Util.md5(key);
    }

    public static String getHashedName(String key) {
        return Md5Util.md5(key);
    }

    /**
     * Returns the path named by the MD5 of key inside getEntriesDir. The file itself is not
     * created. An empty hash gives null.
     */
    public static File getFileByKey(String key) {
        File entriesDir = getEntriesDir();
        if (entriesDir == null) {
            return null;
        }
        String hashedName = getHashedName(key);
        if (TextUtils.isEmpty(hashedName)) {
            return null;
        }
        return new File(entriesDir, hashedName);
    }

    public static File getFileInDataDir(String name) {
        return new File(getPrivateDir().getAbsolutePath() + File.separator + name);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. getDir creates the directory if needed and returns the same
     * path on every call.
     */
    public static File getPrivateDir() {
        return ConfigManager.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 199), 0);
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, in which case the
     * internal cache directory is used.
     */
    public static File getExternalOrInternalCacheDir() {
        final File externalCacheDir = ConfigManager.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = ConfigManager.getInstance().getContext().getApplicationContext().getCacheDir();
        if (externalCacheDir != null) {
            cacheDir = externalCacheDir;
        }
        return cacheDir;
    }

    /**
     * Sizes the buffer from available() and fills it with one read, then decodes it with
     * EncodingConfig.DEFAULT_CHARSET. A null file, a missing file or an IOException gives null.
     */
    public static String readFileToString(File file) {
        String content = null;
        if (file != null) {
            if (file.exists()) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    int available = inputStream.available();
                    byte[] bytes = new byte[available];
                    inputStream.read(bytes);
                    content = new String(bytes, EncodingConfig.DEFAULT_CHARSET);
                } catch (IOException e) {
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return content;
    }

    /**
     * Appends the MD5 of the current process name, inserting a separator string unless the process
     * name ends with a particular suffix. For example, name "x" with process name P becomes "x"
     * plus the separator plus md5(P). An empty name or empty process name returns name unchanged.
     */
    public static String appendSuffix(String name) {
        if (!TextUtils.isEmpty(name)) {
            String suffixSource = ConfigManager.getInstance().getAppInfo().getProcessName();
            if (!TextUtils.isEmpty(suffixSource)) {
                boolean succ = suffixSource.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 174));
                String tmp = succ ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 46);
                name = name + tmp + Md5Util.md5(suffixSource);
            }
        }
        return name;
    }
}
