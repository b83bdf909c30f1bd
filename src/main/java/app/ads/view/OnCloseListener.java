/*
 * Single-method callback for close events, registered through AdEventListener.setOnCloseListener.
 */
package app.ads.view;

public interface OnCloseListener {
    void onClose();
}
