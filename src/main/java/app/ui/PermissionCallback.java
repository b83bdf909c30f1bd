package app.ui;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
