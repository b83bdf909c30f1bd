/*
 * Sends an ad event with an optional pass-back string and no SdkConfig, so only the common params,
 * the event name and the pass-back are attached. Building and tracking run on
 * ThreadPools.executor, so sendEventUrl returns before the event is sent.
 */
package ads.monitor.report;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.common.util.ThreadPools;

public class UrlEventTracker extends AnimationHelper {

    public UrlEventTracker(Context context, String trackerId) {
        super(context, trackerId);
    }

    public void sendEventUrl(final AdEvent event, final String exitUrls) {
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                AdAction action = createAdAction(eventNamespace, event, null, exitUrls);

                //send event
                trackAction(action);
            }
        });
    }

}
