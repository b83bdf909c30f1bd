/*
 * Downloads images with OkHttp, saves each one as a file in an app-private directory named by the
 * MD5 of its URL, and keeps the URL-to-path mapping in an LRU map. load2 is the entry point. A URL
 * whose file already decodes is read back on a TaskExecutor worker, a URL already in flight joins
 * its pending callback set, and any other URL starts a new request. The response handler either
 * downsamples and recompresses the image or stores the raw bytes, then notifySuccess or
 * notifyFailure posts to the main thread, serves every waiting Callback and drops the pending
 * entry. pendingCallbacks is the state that links one request to all of its listeners.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;

import app.message.dispatch.core.task.TaskExecutor;
import app.message.dispatch.core.task.Task;

import app.singleton.Singleton;

import app.common.util.AdLogger;
import app.util.MainThreadHandler;
import app.common.util.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageCache extends Singleton
{
    /**
     * One client serves every download; enqueue runs the response handlers on OkHttp's background
     * threads, not the main thread.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * Maps a URL key to the absolute path of its file, and only saveToDisk fills it; LruCache
     * counts each entry as 1 by default, so 500 is a limit on entries, not bytes.
     */
    public LruCache<String, String> memoryCache = new LruCache<>(500);
    /**
     * A key here means a request for that URL is in flight, so a second load2 waits on it instead
     * of sending another request; notifySuccess and notifyFailure remove the key once they have
     * delivered.
     */
    public ConcurrentHashMap<String, Set<Callback>> pendingCallbacks = new ConcurrentHashMap<>();

    public static ImageCache getDefault() {
        return (ImageCache) Singleton.getInstance(ImageCache.class);
    }

    /**
     * @param bytes Number of bytes in a file.
     * @return The size, scaled by powers of 1024 and formatted with its suffix.
     */
    public static String formatBytes(long bytes) {
        DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 18));
        String ret = Base64DecryptUtils.decrypt(new byte[]{}, 135);
        // Zero bytes skips every branch and returns the initial string; otherwise the unit is
        // chosen by comparing with 1024, 1024², 1024³ (1073741824 still fits in an int). For
        // example, 1536 is neither below 1024 nor at or above 1048576, so it becomes 1536/1024 =
        // 1.5 formatted by df plus the second suffix.
        if (bytes != 0) {
            if (bytes < 1024) {
                ret = df.format((double) bytes) + HexDecryptUtils.decrypt(new byte[]{}, 18);
            } else if (bytes < 1024 * 1024) {
                ret = df.format((double) bytes / 1024) + HexDecryptUtils.decrypt(new byte[]{}, 7);
            } else if (bytes < 1024 * 1024 * 1024) {
                ret = df.format((double) bytes / 1048576) + HexDecryptUtils.decrypt(new byte[]{}, 152);
            } else {
                ret = df.format((double) bytes / 1073741824) + HexDecryptUtils.decrypt(new byte[]{}, 92);
            }
        }
        return ret;
    }

    @Deprecated
    public ImageCache() {
        new LruCache<>(500);
    }

    /**
     * Callbacks are normally invoked on the main thread through notifySuccess/notifyFailure; on
     * the disk-cache path a failure is reported directly on the calling thread or the worker
     * thread.
     */
    public void load2(Context context, String url_o, Callback callback){
        final String url=url_o;
        // Check if Bitmap was already loaded
        if (isBitmapCached(url)) {
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 181) + url);
            fetchFromCache(url, callback);
            return;
        }

        // Add callback to pending list
        if (pendingCallbacks.containsKey(url)) {
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 33) + url);
            Set<Callback> pending = pendingCallbacks.get(url);
            if (pending == null) {
                pending = new HashSet<>();
            }
            pending.add(callback);
            return;
        }

        // Prepare request
        // (URL-encode the filename where it matches the pattern)
        try {
            String requestUrl = url;
            // lastIndexOf gives -1 when the separator is absent, so filenameStart becomes 0 and
            // the name is left unchanged; with the separator at index 20, the filename is the
            // substring from index 21.
            int filenameStart = url.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 160)) + 1;
            if (filenameStart > 0) {
                String filename = url.substring(filenameStart);
                // Only a filename in which matchesRegex finds a match is URL-encoded; the part of
                // the URL before it is never encoded.
                String encodedFilename = matchesRegex(filename)
                        ? URLEncoder.encode(filename, HexDecryptUtils.decrypt(new byte[]{}, 135)) : filename;
                requestUrl = url.substring(0, filenameStart) + encodedFilename;
            }

            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.url(requestUrl);
            Request request = builder.build();
            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 109) + url);
            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 47) + requestUrl);

            // Add callback to pending list
            Set<Callback> callbacks = new HashSet<>();
            callbacks.add(callback);
            // The entry is stored before enqueue so that a concurrent load2 for the same URL joins
            // it, and so that notifySuccess/notifyFailure, which do nothing without an entry, can
            // reach this callback.
            pendingCallbacks.put(url, callbacks);

            // Execute request
            httpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyFailure(url, Base64DecryptUtils.decrypt(new byte[]{}, 210) + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Read byte data
                        byte[] data = response.body().bytes();

                        // First decode with inJustDecodeBounds=true to check dimensions
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode fills outWidth/outHeight without allocating pixels;
                        // roundSampleSize reads them next.
                        options.inJustDecodeBounds = true;
                        ByteArrayInputStream bais = new ByteArrayInputStream(data);
                        BitmapFactory.decodeStream(bais, null, options);
                        bais.close();

                        // Get image size in steps of 80 KB, minus one
                        int sampleByteSize = data.length / (80 * 1024) - 1;
                        // Get sampleSize
                        int sampleSize = ImageCache.roundSampleSize(options, -1, 256 * 1024);
                        // The pixel budget is 262144 with no minimum side. For a 2000x1500 image,
                        // 3,000,000/262144 ≈ 11.44, sqrt ≈ 3.38, ceil gives 4, and rounding keeps
                        // 4, so the decode yields 500x375.
                        options.inSampleSize = sampleSize;

                        // Get scaled image size
                        if (sampleSize > 1) {
                            // This estimates the stored size in 80 KB steps after scaling: 409600
                            // bytes at sampleSize 2 gives 409600/4/81920 - 1 = 0, against
                            // 409600/81920 - 1 = 4 before scaling. Data under 81920 bytes gives
                            // -1.
                            sampleByteSize = data.length / (sampleSize * sampleSize) / (80 * 1024) - 1;
                        }
                        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 64) + ImageCache.formatBytes(data.length));
                        // Add log
                        if (sampleByteSize > 1) {
                            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 108) + options.inSampleSize);
                        }

                        // Try to make bitmap from byte data
                        Bitmap bitmap = null;
                        options.inJustDecodeBounds = false;
                        // With sampleSize 1, the raw-bytes branch runs only for data under 81920
                        // bytes. For example, a 50 KB 300x300 image gives 90000 pixels, lowerBound
                        // 1, sampleSize 1 and sampleByteSize -1, so it is stored unchanged.
                        if (sampleSize >= 2 || sampleByteSize >= 0) {
                            // Create scaled bitmap, then compress it to disk
                            bais = new ByteArrayInputStream(data);
                            bitmap = BitmapFactory.decodeStream(bais, null, options);
                            bais.close();

                            if (bitmap != null) {
                                AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 16));
                                // compressBitmap re-encodes and saves the image; the bitmap passed
                                // to notifySuccess is the one decoded here, not compressBitmap's
                                // return value.
                                compressBitmap(context, 90, url, bitmap);
                                if (bitmap != null) {
                                    notifySuccess(url, bitmap);
                                    return;
                                }
                            }
                        } else {
                            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 185));
                            // The bytes are written as received, and this also fills memoryCache
                            // with the path that the following trace and decodeFile read.
                            saveToDisk(context, url, data);
                            AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 151) + memoryCache.get(url));
                            File f = new File(memoryCache.get(url));
                            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 159), f.exists() + Base64DecryptUtils.decrypt(new byte[]{}, 243) + memoryCache.get(url) + HexDecryptUtils.decrypt(new byte[]{}, 128) + f.getTotalSpace());

                            if (BitmapFactory.decodeFile(memoryCache.get(url)) == null) {
                                AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 248));
                                decodeBitmap(data);
                            }
                            bais = new ByteArrayInputStream(data);
                            // The full-size decode has no options; a null result falls through to
                            // Glide.
                            bitmap = BitmapFactory.decodeStream(bais);

                            bais.close();

                            // Have a bitmap? Notify callbacks, cleanup
                            if (bitmap != null) {
                                notifySuccess(url, bitmap);
                                return;
                            }

                            // Glide loads the same URL again; Future.get blocks this OkHttp thread
                            // until Glide completes, and any error leaves bitmap null so the code
                            // reaches notifyFailure.
                            Future<Bitmap> future = Glide.with(context)
                                    .asBitmap()
                                    .load(url)
                                    .submit();
                            try {
                                bitmap = future.get();
                            }catch (Throwable t){
                                t.printStackTrace();
                            }
                            if (bitmap != null) {
                                notifySuccess(url, bitmap);
                                return;
                            }
                        }

                        // Reached when every decode attempt for this response gave null.
                        notifyFailure(url, Base64DecryptUtils.decrypt(new byte[]{}, 136));

                    } catch (Throwable e) {
                        e.printStackTrace();
                        notifyFailure(url, Base64DecryptUtils.decrypt(new byte[]{}, 189) + e.getMessage());
                    }
                }
            });
        } catch (Throwable t) {
            // Errors from rewriting the URL or from building the request land here.
            notifyFailure(url, HexDecryptUtils.decrypt(new byte[]{}, 108) + t.getMessage());
        }
    }

    /**
     * Decodes at full size (inSampleSize 1) and returns null when the bytes are not a decodable
     * image.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        final ByteArrayInputStream sourceBitmapStream = new ByteArrayInputStream(
                data);
        Bitmap source_bitmap = new SoftReference<Bitmap>(BitmapFactory
                .decodeStream(sourceBitmapStream, null, options)).get();
        try {
            sourceBitmapStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return source_bitmap;
    }

    /**
     * The pattern is compiled on every call; find() succeeds on a match anywhere in the filename,
     * not only on a whole-string match.
     */
    public boolean matchesRegex(String input){//input is filename
        Pattern p = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 149));
        Matcher m = p.matcher(input);
        if (m.find()) {
            return true;
        }
        return false;
    }
    /**
     * The file name is md5(key), so saving the same URL again overwrites one file.
     * prepareDirectory empties the folder whenever memoryCache is empty, which means leftover
     * files are removed by the first save of a process.
     */
    public final void saveToDisk(Context context, String key, byte[] data) {
        // Open or create cache folder
        File path = context.getDir(Base64DecryptUtils.decrypt(new byte[]{}, 155)     , Context.MODE_PRIVATE);
        prepareDirectory(path);

        try {
            // Create file
            String filename = Md5Util.md5(key);
            File file = new File(path.getAbsolutePath(), filename);

            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 139) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);

            // Write data
            fos.write(data);

            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 137) + ImageCache.formatBytes(file.length()));


            // Cleanup
            fos.flush();
            fos.close();

            // Store path
            memoryCache.put(key, file.getAbsolutePath());

        } catch (IOException e) {
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 219) + e.getMessage());
        }
    }

    /**
     * Writes a JPEG or PNG encoding through saveToDisk and returns the bitmap it encoded, which is
     * either the input or a smaller RGB_565 copy.
     */
    public final Bitmap compressBitmap(Context context, int quality, String key, Bitmap bitmap) {

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();

            // Specify compress format and percentage
            CompressFormat format;
            if (!bitmap.hasAlpha()) {
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 62));
                format = CompressFormat.JPEG;
                // Lower the quality in steps of 5 until the data fits
                while (baos.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90) {
                    baos.reset();
                    bitmap.compress(format, quality, baos);
                    quality -= 5;
                }
            } else {
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 141));
                format = CompressFormat.PNG;

                // Create compressed binary stream
                bitmap.compress(format, quality, baos);
                // PNG is lossless and Android ignores quality for it, so size can only be reduced
                // by downsampling.
                if (baos.toByteArray().length > 80 * 1024) {

                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 166) + ImageCache.formatBytes(baos.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // Decode a smaller RGB_565 copy and compress that instead
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    // The budget is 65536 pixels. For 800x600, 480000/65536 ≈ 7.32, sqrt ≈ 2.7,
                    // ceil 3, rounded to 4, giving 200x150. RGB_565 has no alpha channel. The
                    // result is compressed once and its size is not checked again.
                    options.inSampleSize = ImageCache.roundSampleSize(options, -1, 64 * 1024);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap newBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    bitmap = newBitmap;
                    baos.reset();
                    newBitmap.compress(format, quality, baos);
                }
            }

            // Save compressed data
            saveToDisk(context, key, baos.toByteArray());

            baos.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();

            return bitmap;
        }
    }

    /**
     * Rounds up to a power of two up to 8, and to a multiple of 8 above that: 3→4, 5→8, 9→16,
     * 17→24.
     */
    public static int roundSampleSize(BitmapFactory.Options options,
                                      int minSideLength, int maxNumOfPixels) {

        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * lowerBound is the smallest factor that brings w*h under maxNumOfPixels; upperBound comes
     * from the shorter side, or 128 without a minimum side. With minSideLength -1, as in every
     * call here, the result is always lowerBound. Zero or tiny dimensions from a failed bounds
     * decode give 0 or 1, which roundSampleSize turns into 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {

        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));

        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }



    /**
     * On the main thread, each listener gets its own mutable RGB_565 copy, so recycling the shared
     * bitmap afterwards cannot affect what listeners hold. A null copy or an exception becomes
     * onFailure for that listener only.
     */
    public final void notifySuccess(final String key, final Bitmap bitmap) {
        if (pendingCallbacks.containsKey(key) == true) {
            MainThreadHandler.getMainHandler().post(new Runnable() {
                public void run() {
                    Set<Callback> callbacks = pendingCallbacks.get(key);

                    if (callbacks != null && callbacks.size() > 0) {
                        for (Callback pendingCallback : callbacks) {

                            try {
                                Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.RGB_565, true);

                                if (bitmapCopy != null) {

                                    pendingCallback.onSuccess(key, bitmapCopy);
                                } else {
                                    pendingCallback.onFailure(key, Base64DecryptUtils.decrypt(new byte[]{}, 50));
                                }
                            } catch (Exception e) {
                                pendingCallback.onFailure(key, Base64DecryptUtils.decrypt(new byte[]{}, 216));
                            }
                        }

                        callbacks.clear();

                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }

                    // Removing the entry after delivery lets the next load2 for this URL go
                    // through the disk-cache check again.
                    removePending(key);
                }
            });
        }
    }

    /**
     * Delivers the same reason string to every waiting callback on the main thread, then drops the
     * pending entry as notifySuccess does.
     */
    public final void notifyFailure(final String key, final String reason) {
        if (pendingCallbacks.containsKey(key) == true) {
            MainThreadHandler.getMainHandler().post(new Runnable() {
                public void run() {
                    Set<Callback> callbacks = pendingCallbacks.get(key);

                    if (callbacks != null && callbacks.size() > 0) {
                        for (Callback pendingCallback : callbacks) {
                            pendingCallback.onFailure(key, reason);
                        }

                        callbacks.clear();
                    }

                    removePending(key);
                }
            });
        }
    }

    public final void removePending(String key) {
        pendingCallbacks.remove(key);
    }

    /**
     * The result of mkdirs is not checked. An existing folder is emptied only while memoryCache
     * has no entries, so files that are still mapped are kept.
     */
    public final void prepareDirectory(File path) {
        // Create directory
        if (path.exists() == false) {
            path.mkdirs();
        }

        // Clear directory while nothing is cached
        else if (memoryCache.size() == 0) {
            File[] files = path.listFiles();

            if (files != null && files.length > 0) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    /**
     * A mapped path is decoded on the executor's cached pool; with no mapping, onFailure runs at
     * once on the caller's thread.
     */
    public final void fetchFromCache(final String key, Callback callback) {
        // Load from disk async
        if (memoryCache != null && memoryCache.get(key) != null) {
            TaskExecutor.getInstance().executeCached(new LoadFromDiskTask(this, key, callback));
        } else {
            callback.onFailure(key, HexDecryptUtils.decrypt(new byte[]{}, 31));
        }
    }

    private class LoadFromDiskTask extends Task {

        private final ImageCache imageCache;

        private final String key;
        private final Callback callback;

        public LoadFromDiskTask(ImageCache imageCache, String key, Callback callback) {
            this.imageCache = imageCache;
            this.key = key;
            this.callback = callback;
        }

        @Override
        public void doWork() {
            // The path is looked up again when the task runs, not when it is created.
            File f = new File(imageCache.memoryCache.get(key));
            if (f.exists()) {
                try {
                    AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 235) + imageCache.memoryCache.get(key));
                    Bitmap bitmap = BitmapFactory.decodeFile(imageCache.memoryCache.get(key));

                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 52) + (bitmap == null));
                    AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 114) + bitmap.getByteCount() + HexDecryptUtils.decrypt(new byte[]{}, 188) + ImageCache.formatBytes(bitmap.getByteCount()));

                    if (bitmap != null) {
                        // Success is posted to the main thread; the failure calls in this method
                        // run on the worker thread.
                        MainThreadHandler.getMainHandler().post(new PostBitmapRunnable(this, bitmap));
                    }

                } catch (Throwable e) {
                    callback.onFailure(key, Base64DecryptUtils.decrypt(new byte[]{}, 76));
                    e.printStackTrace();
                }
            } else {
                callback.onFailure(key, Base64DecryptUtils.decrypt(new byte[]{}, 99));
            }
        }

        /**
         * Catches anything the listener's onSuccess throws, so it does not propagate through the
         * main looper.
         */
        private class PostBitmapRunnable implements Runnable {

            private final LoadFromDiskTask task;
            private final Bitmap bitmap;

            public PostBitmapRunnable(LoadFromDiskTask task, Bitmap bitmap) {
                this.task = task;
                this.bitmap = bitmap;
            }

            public void run() {
                try {

                    task.callback.onSuccess(task.key, bitmap);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The key passed as filename is the URL in load2; the result is true only if a path is mapped
     * and that file decodes.
     */
    public final boolean isBitmapCached(String filename) {
        return (memoryCache.get(filename) != null && BitmapFactory.decodeFile(memoryCache.get(filename)) != null);
    }

    /**
     * onSuccess gets a bitmap that belongs to the listener: a copy from notifySuccess, or a fresh
     * decode from the disk task.
     */
    public interface Callback {
        void onFailure(String key, String reason);

        void onSuccess(String key, Bitmap bitmap);
    }

}
