/*
 * Sink for one message: priority, tag, text and optional throwable.
 */
package app.message.dispatch.core.log;

public interface LogPrinter {
    void log(int priority, String tag, String content, Throwable t);
}
