/*
 * Builds analytics AdAction events and sends them through a tracker taken from the Analytics
 * instance. createAdAction starts an action named after the AdEvent, adds the common app and
 * device params through addCommonParams, then optional touch and size values from an SdkConfig and
 * an optional pass-back string. trackAction then hands the finished action to the tracker named by
 * trackerId. Both subclasses call the two in that order, on ThreadPools.executor.
 */
package ads.monitor.report;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import ads.sdk.reflect.DeviceInfo;
import ads.sdk.util.NetworkUtils;

public class AnimationHelper {

    /**
     * Application context, kept instead of the caller's context so that no shorter-lived context
     * such as an activity is retained; used for package name, network state and version lookups.
     */
    public Context appContext;

    /**
     * Name of the tracker fetched from analytics on each trackAction call.
     */
    public String trackerId;
    public Analytics analytics;

    /**
     * Optional namespace for Actions.newAdAction; when null or empty, the action is created from
     * the event name alone.
     */
    public String eventNamespace;

    public AnimationHelper(Context context, String trackerId) {
        appContext = context.getApplicationContext();
        analytics = Analytics.getInstance(context);
        this.trackerId = trackerId;
    }

    public AdAction createAdAction(String eventNamespace, AdEvent event, SdkConfig config, String exitUrls) {
        AdAction action;
        if (TextUtils.isEmpty(eventNamespace)) {
            action = Actions.newAdAction(event.name());
        } else {
            action = Actions.newAdAction(eventNamespace, event.name());
        }

        //add default params
        addCommonParams(action);

        // With no config, as from UrlEventTracker, no touch or size params are added.
        if (config != null) {
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0xA3), config.clickX);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 0xFB), config.width);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0x80), config.downX);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0x8D), config.downY);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 0xC9), config.upX);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0xD9), config.upY);
        }
        // The event name is added as a parameter as well as naming the action.
        action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0x62), event.name());
        // The pass-back string is attached only when it is non-empty.
        if (!TextUtils.isEmpty(exitUrls)) {
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0xDE), exitUrls);
        }
        return action;
    }


    /**
     * Looks up the tracker by trackerId on every call and tracks the action under a fixed
     * decrypted event key.
     */
    public void trackAction(AdAction action) {
        analytics.getTracker(trackerId)
                .track(HexDecryptUtils.decrypt(new byte[]{}, 0xD9), action);
    }




    /**
     * Adds the network state name, package name, version code, version name and current wall-clock
     * time in milliseconds; addParam returns the action, so the calls chain.
     */
    public void addCommonParams(Action action) {
        String packageName = this.appContext.getPackageName();
        String netState = NetworkUtils.getNetStateName(this.appContext);
        action
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0xDC), netState)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 0x2D), packageName)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 0x36), DeviceInfo.getVersionCode(this.appContext))
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 0x7B), DeviceInfo.getAppVersionName(this.appContext))
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 0x79), System.currentTimeMillis());
    }
}
