/*
 * Formats and writes Android log output, gated by a single static level. Each public call checks
 * logLevel against the level it needs (0 error, 1 warn, 2 info, 3 debug). It then builds a tag
 * through buildMessage from logPrefix, the caller's tag, the optional moduleName and userId, and
 * the current thread. The text goes out either in 3000-character pieces through logChunked or,
 * when a Throwable is given, as one entry via formatThrowable. The many short methods are aliases
 * that forward to these.
 */
package app.common.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdLogger {
    public static String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 228);
    /**
     * The default of 1 lets error and warn through; setDebugEnabled(true) raises it to 1000 so
     * every level passes.
     */
    public static int logLevel = 1;
    public static String moduleName;
    /**
     * Captured once at class load so buildMessage can recognise the main thread by its id.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();
    /**
     * volatile so a value set on one thread is seen by loggers running on others.
     */
    public static volatile String userId;

    /**
     * The result is used as the Log tag, not the message body. The main thread gets a fixed label;
     * other threads get their name, or their numeric id if the name is empty.
     */
    public static String buildMessage(String tag) {
        String threadName = mainThreadId == Thread.currentThread().getId() ? HexDecryptUtils.decrypt(new byte[]{}, 181) : TextUtils.isEmpty(Thread.currentThread().getName()) ? String.valueOf(Thread.currentThread().getId()) : Thread.currentThread().getName();
        StringBuilder message = new StringBuilder();
        message.append(logPrefix);
        message.append(HexDecryptUtils.decrypt(new byte[]{}, 113));
        message.append(tag);
        message.append(Base64DecryptUtils.decrypt(new byte[]{}, 229));
        // The moduleName and userId segments appear only when set, so the shape of the tag varies
        // with them.
        if (!TextUtils.isEmpty(moduleName)) {
            message.append(moduleName);
            message.append(Base64DecryptUtils.decrypt(new byte[]{}, 142));
        }
        if (!TextUtils.isEmpty(userId)) {
            message.append(HexDecryptUtils.decrypt(new byte[]{}, 230));
            message.append(userId);
            message.append(HexDecryptUtils.decrypt(new byte[]{}, 13));
            message.append(HexDecryptUtils.decrypt(new byte[]{}, 193));
        }
        message.append(HexDecryptUtils.decrypt(new byte[]{}, 220));
        message.append(threadName);
        message.append(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        return message.toString();
    }

    public static void error(String tag, String message) {
        if (logLevel >= 0) {
            logChunked(buildMessage(tag), message, 0);
        }
    }

    public static void debug(String tag, String message) {
        if (logLevel >= 3) {
            logChunked(buildMessage(tag), message, 3);
        }
    }

    // Writes the message in pieces of at most 3000 characters
    public static void logChunked(String tag, String longMessage, int logLevel) {
        if (TextUtils.isEmpty(longMessage)) {
            return;
        }
        int chunkSize = 3000;
        // The loop runs length/3000 + 1 times. For example, 7000 chars gives chunks [0,3000),
        // [3000,6000) and [6000,7000), while 6000 chars makes a third, empty range that start <
        // end skips.
        for (int i = 0; i <= longMessage.length() / chunkSize; i++) {
            int start = i * chunkSize;
            int end = Math.min(longMessage.length(), (i + 1) * chunkSize);
            if (start < end) {
                String chunk = longMessage.substring(start, end);
                // This logLevel is the parameter, not the field; values outside 0 to 4 write
                // nothing.
                switch (logLevel) {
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

    public static void error(String tag, String message, Throwable throwable) {
        if (logLevel >= 0) {
            // The Throwable variants write one entry without chunking.
            Log.e(buildMessage(tag), formatThrowable(message, throwable));
        }
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (logLevel >= 3) {
            Log.d(buildMessage(tag), formatThrowable(message, throwable));
        }
    }

    public static void info(String tag, String message) {
        if (logLevel >= 2) {
            logChunked(buildMessage(tag), message, 2);
        }
    }

    public static void info(String tag, String message, Throwable throwable) {
        if (logLevel >= 2) {
            Log.i(buildMessage(tag), formatThrowable(message, throwable));
        }
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (logLevel >= 1) {
            Log.w(buildMessage(tag), formatThrowable(message, throwable));
        }
    }

    public static void debugObjects(String tag, Object... objects) {
        // Objects are joined with no separator and nulls are skipped; the level is tested first so
        // nothing is built when debug is off.
        if (logLevel >= 3 && objects != null) {
            StringBuilder message = new StringBuilder();
            for (Object object : objects) {
                if (object != null) {
                    message.append(object.toString());
                }
            }
            debug(tag, message.toString());
        }
    }

    // IP addresses in the stack trace are masked
    public static String formatThrowable(String msg, Throwable tr) {
        // Log.getStackTraceString yields an empty string for a null throwable, leaving just the
        // message and the separator.
        String stackTrace = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(tr)).replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 68));
        return msg + HexDecryptUtils.decrypt(new byte[]{}, 104) + stackTrace;
    }

    public static void warn(String tag, String message) {
        if (logLevel >= 1) {
            logChunked(buildMessage(tag), message, 1);
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        // Disabling returns to the default of 1, so warnings and errors still print.
        logLevel = enabled ? 1000 : 1;
    }

    public static void trace(String tag, String message) {
        debug(tag, message);
    }

    public static void printDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void debugFormat(String format, Object... args) {
        // Logs under moduleName. With no args the format text is logged verbatim, so a literal
        // percent sign needs no escaping.
        debug(moduleName, args == null || args.length == 0 ? format : String.format(format, args));
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        debug(tag, message, throwable);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void errorWithCause(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void exception(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void log(String tag, Object message) {
        // String.valueOf turns a null message into the text null rather than dropping it.
        debug(tag, String.valueOf(message));
    }
}
