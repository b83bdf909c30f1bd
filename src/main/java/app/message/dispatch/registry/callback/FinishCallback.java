/*
 * A callback with one no-argument, no-result method, onFinish.
 */
package app.message.dispatch.registry.callback;

public interface FinishCallback {
    void onFinish();
}
