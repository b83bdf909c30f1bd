/*
 * Lifecycle callbacks that the application and its activities forward to one module; the interface
 * keeps no state and fixes no order of calls.
 */
package app.message.dispatch.registry.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

// The pay module's share of the app's lifecycle (LifecycleAdapter)
public interface ActivityIntentHandler {
    void onAttachBaseContext(Application application, Context context);

    void onCreate(Application application);

    void onInit(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    /**
     * The three values are those Activity.onActivityResult received, passed on unchanged.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void warmUp();
}
