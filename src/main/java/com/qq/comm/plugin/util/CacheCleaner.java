/*
 * Trims on-disk cache when its total size reaches a configured limit. cleanExpiredCache sums the
 * sizes of three cache directories and compares the sum with getMaxCacheSize. When the limit is
 * reached, it asks trimFiles to free the excess. trimFiles accepts only entries older than the
 * configured number of hours and sorts them oldest first. It then walks each directory with
 * deleteOldestFiles, passing down the number of bytes still to free, so deletion stops once enough
 * is gone.
 */
package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.ConfigManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CacheCleaner {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 122);

    public static String getTag() {
        return TAG;
    }

    /**
     * Deletes files under the given path, oldest first, until at least {@code size} bytes are freed.
     * Directories left empty are removed. Returns the number of bytes deleted.
     */
    public long deleteOldestFiles(File file, long size, FileFilter fileFilter, Comparator<File> comparator) {
        long deleted = 0L;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                // An empty directory is removed and counts 0 bytes. When trimFiles passes a cache
                // root directly, that root itself can be removed.
                if (file.listFiles().length == 0) {
                    Logger2.logWithTag(TAG, HexDecryptUtils.decrypt(new byte[]{}, 161) + file.getAbsolutePath());
                    file.delete();
                } else {
                    // The filter also applies to subdirectories, so a recently modified
                    // subdirectory is skipped with all its contents.
                    File[] files = file.listFiles(fileFilter);
                    if (files == null) {
                        return deleted;
                    }
                    Arrays.sort(files, comparator);
                    for (File child : files) {
                        // Each child gets only the remaining budget. For example, with 10 MB to
                        // free and a 4 MB first file, the next call is asked for 6 MB. A single
                        // file larger than the budget is still deleted whole, so the total can
                        // exceed size.
                        if (deleted < size) {
                            deleted += deleteOldestFiles(child, size - deleted, fileFilter, comparator);
                        }
                    }
                    // The directory is removed only when every child is gone. Filtered-out or
                    // undeleted children keep it in place.
                    if (file.listFiles().length != 0) {
                        return deleted;
                    }
                    Logger2.logWithTag(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 231) + file.getAbsolutePath());
                    file.delete();
                }
            } else if (file.isFile()) {
                try {
                    long length = file.length();
                    if (file.delete()) {
                        Logger2.logWithTag(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 163) + file.getAbsolutePath());
                        // Only file bytes are counted. The length is read before deletion because
                        // afterwards it would be 0.
                        deleted = length;
                    }
                } catch (Exception e) {
                    Logger2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 108) + file.getAbsolutePath(), e);
                }
            }
        }
        return deleted;
    }

    public Comparator<File> getFileAgeComparator() {
        return new Comparator<File>(){

            @Override
            public int compare(File file, File file2) {
                long l = file.lastModified();
                long l2 = file2.lastModified();
                if (l < l2) {
                    return -1;
                }
                if (l == l2) {
                    return 0;
                }
                return 1;
            }
        };
    }

    public void cleanExpiredCache() {
        Logger2.logWithTag(TAG, HexDecryptUtils.decrypt(new byte[]{}, 85));
        try {
            List<File> list = this.getCacheDirs();
            long totalSize = this.getTotalSize(list);
            long maxSize = this.getMaxCacheSize();
            // A true result means the cache has reached or passed the limit. For example, 600 MB
            // used against a 500 MB limit asks trimFiles to free 100 MB.
            if (this.isSpaceSufficient(totalSize, maxSize)) {
                this.trimFiles(list, totalSize - maxSize);
                return;
            }
            // When the cache is under the limit, or the limit is not positive, the two sizes are
            // only logged.
            String string = Base64DecryptUtils.decrypt(new byte[]{}, 184);
            Object[] arrobject = new Object[]{FileSizeFormatter.formatMb(totalSize), FileSizeFormatter.formatMb(maxSize)};
            Logger2.logFormat(TAG, string, arrobject);
        }
        catch (Exception e) {
            Logger2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 82), e);
        }
    }

    public long getExpireTime() {
        // The cast to long comes before the multiplication, so the millisecond product does not
        // overflow int. The default of 72 hours gives a cutoff 259,200,000 ms before now.
        return System.currentTimeMillis() - (long)this.getCacheHours() * 60 * 60 * 1000;
    }

    public long getMaxCacheSize() {
        // The config value is in MB, so the default of 500 gives 524,288,000 bytes. The long cast
        // keeps values of 2048 MB and above from overflowing int.
        return (long)ConfigManager.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 139), 500) * 1024 * 1024;
    }

    public int getCacheHours() {
        return ConfigManager.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 138), 72);
    }

    public List<File> getCacheDirs() {
        // This order decides which directory trimFiles empties first.
        ArrayList<File> arrayList = new ArrayList<File>();
        arrayList.add(FileUtils.getTempSubDir());
        arrayList.add(FileUtils.getSdkDir());
        arrayList.add(FileUtils.getCacheSubDir());
        return arrayList;
    }

    public long getTotalCacheSize() {
        return this.getTotalSize(this.getCacheDirs());
    }

    public long getTotalSize(List<File> list) {
        long l = 0;
        if (list != null) {
            if (list.isEmpty()) {
                return 0;
            }
            Iterator<File> iterator = list.iterator();
            while (iterator.hasNext()) {
                l += FileUtils.getFolderSize(iterator.next());
            }
        }
        return l;
    }

    public boolean isSpaceSufficient(long totalSize, long maxSize) {
        // A limit of zero or less disables trimming instead of treating every cache as over the
        // limit.
        if (maxSize <= 0) {
            Logger2.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 228), new Object[]{maxSize});
            return false;
        }
        if (totalSize >= maxSize) {
            return true;
        }
        return false;
    }

    public void trimFiles(List<File> list, long size) {
        if (list != null) {
            if (list.isEmpty()) {
                return;
            }
            // Returns early when there is nothing to free or nothing to scan.
            if (size <= 0) {
                return;
            }
            Logger2.logWithTag(TAG, HexDecryptUtils.decrypt(new byte[]{}, 51) + FileSizeFormatter.formatMb(size));
            final long expireTime = this.getExpireTime();
            final int cacheHours = this.getCacheHours();
            Comparator<File> comparator = this.getFileAgeComparator();
            FileFilter fileFilter = new FileFilter(){

                @Override
                public boolean accept(File file) {
                    // Only entries modified before the cutoff may be deleted. Newer ones are
                    // logged and kept, so less than size may be freed.
                    if (file.lastModified() < expireTime) {
                        return true;
                    }
                    Logger2.logWithTag(CacheCleaner.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 20) + cacheHours + Base64DecryptUtils.decrypt(new byte[]{}, 171) + file.getAbsolutePath());
                    return false;
                }
            };
            long deleted = 0;
            Iterator<File> iterator = list.iterator();
            // The loop stops at the first directory after which enough bytes have been freed.
            // Later directories are left untouched.
            while (iterator.hasNext() && deleted < size) {
                deleted += this.deleteOldestFiles(iterator.next(), size - deleted, fileFilter, comparator);
            }
            String string = HexDecryptUtils.decrypt(new byte[]{}, 66);
            Object[] arrobject = new Object[]{FileSizeFormatter.formatMb(deleted)};
            Logger2.logFormat(TAG, string, arrobject);
        }
    }

}
