/*
 * Starts RealNameLoginActivity from the given context. It does nothing while LaunchState reports
 * the screen as showing, a flag the activity sets itself.
 */
package app.core.feature.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.realname.login.RealNameLoginActivity;

/**
 * Opens the real-name screen unless it is already on show.
 */
public class LaunchController {
    private static LaunchController instance;

    public static synchronized LaunchController getInstance() {
        if (instance == null) {
            instance = new LaunchController();
        }
        return instance;
    }

    public void show(Context context) throws InterruptedException {
        if (LaunchState.isShowing()) {
            return;
        }
        Intent intent = new Intent(context, RealNameLoginActivity.class);
        if (!(context instanceof Activity)) {
            // A non-activity context, such as the application, has no task to start into, so the
            // new-task flag is needed there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
