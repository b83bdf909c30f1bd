/*
 * Wraps an AnimationHelper on-disk store behind DiskCacheApi and stores every entry under the MD5
 * of the caller's key. open builds the instance. edit hands out an editor and remembers it in
 * editors under the raw key, and finishEdit must later be called with that same key to commit or
 * abort it and flush. get reads value index 0 through a snapshot. If the store cannot be opened,
 * the instance holds a null store and each operation returns null or false.
 */
package app.ad.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.Md5Util;
import app.common.util.AdLogger;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DiskCache implements DiskCacheApi {
    public AnimationHelper diskCache;
    /**
     * Pending editors are keyed by the caller's raw key, not the hash. putIfAbsent on this
     * concurrent map lets edit register at most one editor per key.
     */
    public ConcurrentHashMap<String, AnimationHelper.Editor> editors = new ConcurrentHashMap();

    /**
     * Any failure is logged and an instance with a null store is returned instead of throwing, so
     * callers always get a non-null object.
     */
    public static DiskCache open(String directory, long maxSize) {
        try {
            DiskCache diskCache = new DiskCache();
            diskCache.diskCache = AnimationHelper.open(new File(directory), 1, 1, maxSize);
            return diskCache;
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 0x0000000b), HexDecryptUtils.decrypt(new byte[]{}, 0x00000048), e);
            return new DiskCache();
        }
    }

    @Override
    public String getPath(String key) {
        // The file name is the hashed key plus a fixed suffix, so the same key always yields the
        // same name.
        return hashKey(key) + HexDecryptUtils.decrypt(new byte[]{}, 0x00000074);
    }

    @Override
    public boolean finishEdit(String key, boolean finish) {
        AnimationHelper.Editor editor = this.editors.get(key);
        // The editor is removed before commit or abort, so an editor that fails is still dropped
        // and a later edit for the key can register again.
        this.editors.remove(key);
        if (editor == null) {
            // No pending editor for the key counts as success.
            return true;
        }
        try {
            if (finish) {
                editor.commit();
            } else {
                editor.abort();
            }
            // A null store yields false even though the editor was already committed or aborted.
            if (this.diskCache == null) {
                return false;
            }
            this.diskCache.flush();
            return true;
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 0x0000005c), HexDecryptUtils.decrypt(new byte[]{}, 0x00000010), e);
            return false;
        }
    }

    @Override
    public String edit(String key) {
        try {
            if (this.diskCache == null) {
                return null;
            }
            AnimationHelper.Editor editor = this.diskCache.edit(hashKey(key));
            // Only the first caller for a key gets a result. While an editor is registered, a
            // second edit returns null.
            if (editor != null && this.editors.putIfAbsent(key, editor) == null) {
                return editor.getString(0);
            }
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 0x00000075), Base64DecryptUtils.decrypt(new byte[]{}, 0x0000005e), e);
        }
        return null;
    }

    @Override
    public String get(String key) {
        String value = null;
        try {
            if (this.diskCache == null) {
                return null;
            }
            AnimationHelper.Snapshot snapshot = this.diskCache.get(hashKey(key));
            if (snapshot != null) {
                // The snapshot is closed and the store flushed after reading. If either throws,
                // the value already read is still returned.
                value = snapshot.getString(0);
                snapshot.close();
                this.diskCache.flush();
            }
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 0x000000b8), Base64DecryptUtils.decrypt(new byte[]{}, 0x0000003c), e);
        }
        return value;
    }

    public final String hashKey(String key) {
        return Md5Util.md5(key);
    }
}
