package app.config.xml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.message.dispatch.registry.intent.ActivityIntentHandler;

@ServiceImpl
public class LifecycleAdapter implements ActivityIntentHandler {
    @Override
    public void onAttachBaseContext(Application application, Context context) {
        SdkInitializer.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onCreate(Application application) {
        SdkInitializer.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onInit(Context context) {
        SdkInitializer.getInstance().init(context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        SdkInitializer.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        SdkInitializer.getInstance().activityOnResume(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SdkInitializer.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        SdkInitializer.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkInitializer.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void warmUp() {
        SdkInitializer.getInstance();
    }
}
