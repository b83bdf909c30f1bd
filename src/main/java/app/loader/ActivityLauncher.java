package app.loader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.lang.ref.WeakReference;

import app.common.util.AdLogger;

// Keeps the game's start activity and launches the debug screen over it
public class ActivityLauncher {
    private static final String TAG = "ActivityLauncher";
    // The debug screen of a debug build; a release build has none
    private static final String DEBUG_ACTIVITY = "com.vi.db.DBDebugActivity";
    private static ActivityLauncher instance;
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static synchronized ActivityLauncher getInstance() {
        if (instance == null) {
            instance = new ActivityLauncher();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void launch() {
        Activity current = activity.get();
        if (current == null) {
            return;
        }
        try {
            current.startActivity(new Intent(current, Class.forName(DEBUG_ACTIVITY)));
        } catch (ClassNotFoundException | ActivityNotFoundException e) {
            AdLogger.warn(TAG, "no debug screen in this build");
        }
    }
}
