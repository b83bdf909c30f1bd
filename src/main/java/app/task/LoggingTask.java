/*
 * Runnable base that runs a subclass's work and logs any Throwable with the task's tag and
 * description instead of letting it escape the executing thread.
 */
package app.task;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.AdLogger;
import app.common.util.StringUtils;

public abstract class LoggingTask implements Runnable {
    public LoggingTask(String tag, String description) {
        this(tag, description, false);
    }

    public String tag;
    public String description;
    public boolean silent;

    public LoggingTask(String tag, String description, boolean silent) {
        // Tag and description pass through nullToEmpty before they are stored for later logging.
        this.tag = StringUtils.nullToEmpty(tag);
        this.description = StringUtils.nullToEmpty(description);
        this.silent = silent;
    }

    public abstract void work() throws Exception;

    @Override
    public final void run() {
        try {
            work();
        } catch (Throwable e) {
            final String msg = String.format(HexDecryptUtils.decrypt(new byte[]{}, 208), description);
            AdLogger.error(this.tag, msg, e);
        }
    }
}
