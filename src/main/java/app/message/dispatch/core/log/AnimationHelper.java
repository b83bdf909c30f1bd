/*
 * Process-wide logging entry point: a lazily created singleton that forwards each message to an
 * optional custom printer and to an AndroidLogPrinter. Long text is split into chunks only for the
 * AndroidLogPrinter.
 */
package app.message.dispatch.core.log;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class AnimationHelper {
    public static volatile AnimationHelper instance = null;
    public static ReentrantLock lock = new ReentrantLock();
    public AndroidLogPrinter androidPrinter;
    public LogPrinter printer;

    public AnimationHelper() {
        this.androidPrinter = new AndroidLogPrinter();
    }

    public static AnimationHelper getInstance() {
        if (instance == null) {
            lock.lock();
            // Checked again under the lock so that two threads racing past the first check create
            // only one instance; volatile makes the published instance visible to other threads.
            if (instance == null) {
                instance = new AnimationHelper();
            }
            lock.unlock();
        }
        return instance;
    }

    public void log(int priority, String tag, String content, Throwable t) {
        if (this.printer != null) {
            this.printer.log(priority, tag, content, t);
        }
        if (this.androidPrinter != null && !TextUtils.isEmpty(content)) {
            // Long messages are split into 3000-character chunks; the last chunk takes the remainder
            int maxLength = content.length() / 3000;
            if (maxLength >= 1) {
                int i = 0;
                while (i < maxLength) {
                    String subStr = i == maxLength - 1 ? content.substring(3000 * i) : content.substring(3000 * i, (i + 1) * 3000);
                    this.androidPrinter.log(priority, tag, subStr, t);
                    i++;
                }
                return;
            }
            this.androidPrinter.log(priority, tag, content, t);
        }
    }

    public void setEnabled(boolean value) {
        if (this.androidPrinter != null) {
            this.androidPrinter.setEnabled(value);
        }
    }
}
