/*
 * Two-outcome callback; PermissionHelper.requestPermission calls onAgreed at once when consent is
 * already stored.
 */
package app.ui;

public interface PermissionCallback {
    void onAgreed();

    void onRefused();
}
