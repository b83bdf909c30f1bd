package app.message.dispatch.registry.services;

import android.app.Activity;
import android.content.Context;

// The social agents' share of the app's lifecycle (SdkLifecycleImpl)
public interface SdkLifecycleListener {
    void initSdk(Context context);

    void onActivityPause(Activity activity);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void warmUp();
}
