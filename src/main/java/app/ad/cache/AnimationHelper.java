/*
 * Wraps Glide's DiskLruCache so that callers deal in file paths rather than streams. open creates
 * the underlying cache and wraps it. edit and get return null whenever the underlying cache gives
 * nothing, so callers must check for null. An Editor gives out the path of each value's file, and
 * the caller writes that file before commit stores the entry or abort drops it. A Snapshot gives
 * the paths of a committed entry's files.
 */
package app.ad.cache;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * <p>LRU disk cache of files: an entry's value is the path of its file (a new entry's file while it is written,
 * the stored file once committed). Kept over Glide's DiskLruCache.
 */
public class AnimationHelper {
    public final DiskLruCache cache;

    public AnimationHelper(DiskLruCache cache) {
        this.cache = cache;
    }

    public static AnimationHelper open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new AnimationHelper(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    public Editor edit(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        // Null when the underlying cache refuses an edit, for example while the same key is
        // already being edited.
        return editor == null ? null : new Editor(editor);
    }

    public Snapshot get(String key) throws IOException {
        DiskLruCache.Value value = cache.get(key);
        // Null when the key has no committed entry.
        return value == null ? null : new Snapshot(value);
    }

    /**
     * Writes the underlying cache's pending journal records to disk.
     */
    public void flush() throws IOException {
        cache.flush();
    }

    public static class Editor {
        public final DiskLruCache.Editor editor;

        public Editor(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        /**
         * The index must be below the valueCount passed to open; the file at this path is what
         * commit stores.
         */
        public String getString(int index) throws IOException {
            return editor.getFile(index).getAbsolutePath();
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }

    public static class Snapshot {
        public final DiskLruCache.Value value;

        public Snapshot(DiskLruCache.Value value) {
            this.value = value;
        }

        public String getString(int index) {
            return value.getFile(index).getAbsolutePath();
        }

        public void close() {
        }
    }
}
