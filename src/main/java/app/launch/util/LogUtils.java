/*
 * Writes Android log entries gated by a global level, tagging each one with a prefix, the caller's
 * label and the current thread. logDebug and logError go through logChunked, so long messages are
 * split into pieces. logException writes a single error entry with the stack trace after masking
 * IP addresses.
 */
package app.launch.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LogUtils {
    public static String logTag;
    /**
     * Entries are written only when logLevel reaches a threshold: 0 for errors and exceptions and
     * 3 for debug, so the default of 1 keeps debug output off.
     */
    public static int logLevel = 1;
    /**
     * Logcat truncates very long single entries, so messages are written in pieces of this many
     * characters.
     */
    private static final int chunkSize = 3000;
    /**
     * Captured once at class load; formatMessage compares against it to label main-thread entries.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();

    static {
        logTag = HexDecryptUtils.decrypt(new byte[]{}, 218);
    }

    /**
     * Builds the tag from logTag, msg and a thread label, joined by fixed separators. The main
     * thread gets one fixed label; other threads use their name, or their numeric id when the name
     * is empty.
     */
    public static String formatMessage(String msg){

        String threadLabel;
        if (mainThreadId == Thread.currentThread().getId()){
            threadLabel = HexDecryptUtils.decrypt(new byte[]{}, 157);
        }else {
            if (!TextUtils.isEmpty(Thread.currentThread().getName())) {
                String currentName = Thread.currentThread().getName();
                threadLabel = currentName;
            }else {
                String currentName = String.valueOf(Thread.currentThread().getId());
                threadLabel = currentName;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(logTag);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 203));
        builder.append(msg);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 68));
        String className = null;
        if (!TextUtils.isEmpty(className)){
            builder.append(className);
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 20));
        }
        String methodName = null;
        if (!TextUtils.isEmpty(methodName)){
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 182));
            builder.append(methodName);
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 241));
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 208));
        }
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 3));
        String threadName = threadLabel;
        builder.append(threadName);
        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 199));
        String str = builder.toString();
        return str;
    }

    public static void logChunked(String tag, String msg, int priority){
        if (TextUtils.isEmpty(msg)){
            return;
        }else {
            // Length divided by chunkSize plus one covers the remainder. For example, 6500
            // characters give 3 chunks, 0 to 3000, 3000 to 6000 and 6000 to 6500. Exactly 6000
            // also gives 3, but the third has start equal to end and is skipped by the check
            // below.
            int numberOfChunks = (msg.length() / chunkSize) + 1;
            for (int i = 0; i < numberOfChunks; ++i){
                int start = i * chunkSize;
                int end = Math.min(msg.length(), (i + 1) * chunkSize);
                if (start < end){
                    String chunk = msg.substring(start, end);
                    // Priorities 0 to 4 map to error, warn, info, debug and verbose, and any other
                    // value writes nothing.
                    switch (priority) {
                        case 0:
                            Log.e(tag, chunk);
                            break;
                        case 1:
                            Log.w(tag, chunk);
                            break;
                        case 2:
                            Log.i(tag, chunk);
                            break;
                        case 3:
                            Log.d(tag, chunk);
                            break;
                        case 4:
                            Log.v(tag, chunk);
                            break;
                    }
                }
            }
        }
    }

    public static void logException(String clsName, String methodName, Throwable throwable){
        if (logLevel >= 0){
            String tag = formatMessage(clsName);
            // IP addresses in the stack trace are replaced by a fixed string before logging. The
            // trace goes out as one Log.e call, not through logChunked, so a very long trace is
            // not split.
            String stackTrace = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(throwable))
                    .replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 83));
            Log.e(tag, methodName + HexDecryptUtils.decrypt(new byte[]{}, 136) + stackTrace);
        }
    }

    /**
     * Concatenates the string form of each non-null argument with no separator, so the arguments
     * a, null, 5 become a5, and logs the result at debug priority. The level check comes first, so
     * nothing is stringified when debug is off.
     */
    public static void logDebugValues(String clsName, Object... args){
        if (logLevel >= 3){
            String methodName = "";
            StringBuilder builder = new StringBuilder();
            for (Object arg : args){
                if (arg != null){
                    builder.append(arg.toString());
                }
            }
            methodName = builder.toString();
            logDebug(clsName, methodName);
        }
    }

    public static void logDebug(String clsName, String methodName){
        if (logLevel >= 3){
            String tag = formatMessage(clsName);
            logChunked(tag, methodName, 3);
        }
    }

    /**
     * Same path as logDebug, but at error priority and with threshold 0, so it is written at the
     * default level.
     */
    public static void logError(String clsName, String methodName){
        if (logLevel >= 0){
            String tag = formatMessage(clsName);
            logChunked(tag, methodName, 0);
        }
    }
}
