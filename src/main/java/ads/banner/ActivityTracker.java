/*
 * Mirrors a host activity's lifecycle: the activity calls these methods from its own callbacks,
 * the lifecycle ones advance a LifecycleRegistry so observers of getLifecycle follow it, and the
 * create, resume, pause, new-intent and result calls also pass the activity to SdkInitHelper. On
 * resume and on each new intent the intent goes to handleDeeplink, which merges extras and URI
 * query parameters into one map for GameSdkBridge. showAdIfAllowed separately asks AdManager3 to
 * show a pending ad unless the bridge's hide flag forbids it.
 */
package ads.banner;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.manager.core.AdManager3;
import app.config.remote.LaunchConfig;
import app.analytics.report.AnalyticsReporter;
import app.analytics.report.SdkInitHelper;
import app.common.util.AdLogger;

import java.util.HashMap;
import java.util.Set;

public class ActivityTracker {

    public LifecycleRegistry lifecycleRegistry;

    public ActivityTracker(LifecycleOwner owner) {
        lifecycleRegistry = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkInitHelper.handleResume(activity);
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 229));
        // The intent the activity was started with is rechecked on every resume, so the same
        // deeplink map can be sent again each time the activity comes back.
        handleDeeplink(activity.getIntent());
    }

    public void onActivityCreated(Bundle savedInstanceState, Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkInitHelper.handleCreate(activity);
        AnalyticsReporter.setReportLevel(4);
        LaunchConfig.getInstance().applyFullscreen(activity);
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 108));
    }

    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        SdkInitHelper.handleNewIntent(activity, intent);
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 38) + intent);
        // The new intent is parsed directly, but getIntent keeps returning the older one on later
        // resumes unless the activity calls setIntent itself.
        handleDeeplink(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkInitHelper.handleActivityResult(activity, requestCode, resultCode, data);
    }

    // Collects extras and URI query parameters of an intent aimed at the configured activity.
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }

        ComponentName componentName = intent.getComponent();
        // Substring match on the class name, so any component whose name contains the configured
        // title qualifies; intents with no explicit component are skipped.
        if (componentName != null && componentName.getClassName().contains(LaunchConfig.getInstance().getNoticeTitle())) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                // An intent without extras stops here, so its URI query parameters are never read
                // either.
                return;
            }

            Set<String> keys = extras.keySet();
            HashMap<String, String> params = new HashMap<>();
            for (String key : keys) {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 41) + key + Base64DecryptUtils.decrypt(new byte[]{}, 164) + extras.get(key));
                // String.valueOf turns a null extra into the text "null" rather than dropping the
                // key.
                params.put(key, String.valueOf(extras.get(key)));
            }

            Uri data = intent.getData();
            if (data != null) {
                Set<String> queryParameterNames = data.getQueryParameterNames();
                for (String name : queryParameterNames) {
                    String value = data.getQueryParameter(name);
                    // Query parameters are added after extras, so a shared key takes the URI
                    // value: extra id=5 with URI ?id=7 leaves id mapped to "7".
                    params.put(name, value);
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 157) + name + Base64DecryptUtils.decrypt(new byte[]{}, 199) + value);
                }
            }

            if (params.size() > 0) {
                GameSdkBridge.getInstance().setDeeplinkParams(params);
            }
        }
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        SdkInitHelper.handlePause(activity);
    }

    public void showAdIfAllowed(boolean fg) {
        int flag = GameSdkBridge.getInstance().getHideAdFlag();
        // Only flag value 1 hides ads; any other value, such as 0, lets a pending ad show when fg
        // is true.
        boolean isHide = (flag == 1);
        if (!isHide && fg) {
            AdManager3.sharedInstance().tryShowPendingAd();
        }
    }

    public void release() {}
}
