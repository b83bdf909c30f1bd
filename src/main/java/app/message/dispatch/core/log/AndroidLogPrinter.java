/*
 * Sends log messages to Android's system log under a fixed tag prefix joined to the caller's tag.
 * A message is written when the printer is enabled or when the system reports that tag loggable at
 * the given priority. Only in the loggable case is the text prefixed with the caller's class,
 * method and line.
 */
package app.message.dispatch.core.log;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AndroidLogPrinter implements LogPrinter {
    public boolean enabled = true;
    public String tag;

    public AndroidLogPrinter() {
        this.tag = HexDecryptUtils.decrypt(new byte[]{}, 160);
    }

    @Override
    public void log(int priority, String tag, String content, Throwable throwable) {
        boolean isLoggerOpen = Log.isLoggable(this.tag, priority);
        if (this.enabled || isLoggerOpen) {
            if (isLoggerOpen) {
                // Prefix the message with the calling class, method and line
                StackTraceElement element = Thread.currentThread().getStackTrace()[5];
                String className = element.getClassName();
                String methodName = element.getMethodName();
                int lineNumber = element.getLineNumber();
                // If the separator is absent, lastIndexOf gives -1, and the +1 keeps the whole
                // class name.
                content = className.substring(className.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 135)) + 1) + HexDecryptUtils.decrypt(new byte[]{}, 150) + methodName + Base64DecryptUtils.decrypt(new byte[]{}, 13) + lineNumber + Base64DecryptUtils.decrypt(new byte[]{}, 32) + content;
            }
            String tag2 = this.tag + tag;
            // Values 2 to 6 are Android's VERBOSE to ERROR; any other value uses Log.i and drops
            // the throwable.
            switch (priority) {
                case 2:
                    Log.v(tag2, content, throwable);
                    return;
                case 3:
                    Log.d(tag2, content, throwable);
                    return;
                case 4:
                    Log.i(tag2, content, throwable);
                    return;
                case 5:
                    Log.w(tag2, content, throwable);
                    return;
                case 6:
                    Log.e(tag2, content, throwable);
                    return;
                default:
                    Log.i(tag2, content);
                    return;
            }
        }
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
