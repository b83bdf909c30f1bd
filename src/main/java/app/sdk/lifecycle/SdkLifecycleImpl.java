/*
 * Service implementation of SdkLifecycleListener that forwards SDK start-up and activity lifecycle
 * events to the AgentManager singleton. Each callback makes one call.
 */
package app.sdk.lifecycle;

import android.app.Activity;
import android.content.Context;

import com.lj.agent.AgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.message.dispatch.registry.services.SdkLifecycleListener;

@ServiceImpl
public class SdkLifecycleImpl implements SdkLifecycleListener {

    @Override
    public void initSdk(Context context) {
        // The context argument is not passed on; init takes no arguments.
        AgentManager.getInstance().init();

    }

    @Override
    public void onActivityPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void warmUp() {
        // Only obtains the instance, so it is created before initSdk runs.
        AgentManager.getInstance();
    }
}
