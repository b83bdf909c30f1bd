/*
 * Keeps one lazily built instance per concrete analytics class and defines every call a module can
 * receive: startup, events, limited events, the OpenGL context, first-launch events, custom and
 * common parameters, and application and activity lifecycle hooks. Every call here has an empty
 * body, so a subclass acts only on the calls it overrides.
 */
package sdk.analytics.common.base.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

// The base of the analytics modules: one shared instance per module class, and the calls a module takes
public abstract class AnalyticsBase {
    /**
     * Keyed by the exact class asked for, so a subclass and its parent each get their own
     * instance. Only the synchronized getInstance touches this map.
     */
    private static final HashMap<Class<?>, AnalyticsBase> instances = new HashMap<>();

    public static synchronized AnalyticsBase getInstance(Class<? extends AnalyticsBase> clazz) {
        AnalyticsBase instance = instances.get(clazz);
        if (instance == null) {
            try {
                // The class needs an accessible no-argument constructor. Any reflective failure,
                // such as an abstract class or a constructor that throws, becomes an
                // IllegalStateException, and nothing is cached, so the next call tries again.
                instance = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void event(Context context, String eventName, String label) {
    }

    public void event(Context context, String eventName, HashMap<String, String> params) {
    }

    public void eventValue(Context context, String eventName, HashMap<String, String> params, int value) {
    }

    public void limitedEvent(Context context, String eventName, HashMap<String, String> params) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    public void trackCustomParameter(String key) {
    }

    public void trackCommonParameter(Map<String, Object> map) {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
