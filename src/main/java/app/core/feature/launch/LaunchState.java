package app.core.feature.launch;

/**
 * Whether the real-name screen is on show; RealNameLoginActivity sets it while it lives.
 */
public class LaunchState {
    private static volatile boolean showing;

    public static boolean isShowing() {
        return showing;
    }

    public static void setShowing(boolean value) {
        showing = value;
    }
}
