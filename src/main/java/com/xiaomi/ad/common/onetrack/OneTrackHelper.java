/*
 * A lazily created singleton that sets up one OneTrack instance in init and forwards events to it.
 * init has to run before track, because track uses the oneTrack field directly and that field
 * stays null until init runs. The configuration enables network access and exception catching,
 * uses SDK mode, turns off automatic activity tracking, marks the privacy policy accepted, and
 * takes its debug mode from AdReporter.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import ad.sdk.core.config.AdReporter;

import java.util.Map;

public class OneTrackHelper {

    public OneTrack oneTrack;
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built helper to
     * other threads.
     */
    public static volatile OneTrackHelper instance;

    public static OneTrackHelper getInstance() {
        if (instance == null) {
            synchronized (OneTrackHelper.class) {
                if (instance == null) {
                    instance = new OneTrackHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);
        Configuration configuration = new Configuration.Builder()
                .setExceptionCatcherEnable(true)
                .setMode(OneTrack.Mode.SDK)
                .setChannel(HexDecryptUtils.decrypt(new byte[]{}, 29))
                .setAutoTrackActivityAction(false)
                .setAppId(HexDecryptUtils.decrypt(new byte[]{}, 215)).build();
        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        // Set right after the instance is created, before any event is tracked.
        oneTrack.setCustomPrivacyPolicyAccepted(true);
        OneTrack.setDebugMode(AdReporter.getInstance().debugMode);
        // Each init call explicitly enables tracking and turns test mode off, whatever earlier
        // calls set.
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 153));
    }

    public void track(String event, Map<String, Object> properties) {
        oneTrack.track(event, properties);
        // The log line is written only after the event has been handed to OneTrack.
        String message = HexDecryptUtils.decrypt(new byte[]{}, 231) + event;
        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 184), message);
    }
}
