/*
 * Single-method service contract whose implementation shows a dialog.
 */
package app.message.dispatch.registry.services;

public interface MediaPlayerWrapper {
    void showDialog();
}
