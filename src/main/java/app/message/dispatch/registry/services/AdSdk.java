package app.message.dispatch.registry.services;

import android.content.Context;

import app.ads.platform.common.registry.callback.AnimationHelper;

// A service type that ServiceLocator looks up: the ad SDK's start, its callback and the user's consent
// (ads.banner.ConfigManager)
public interface AdSdk {
    void init(Context context, String appId);

    void registerCallback(int limit, AnimationHelper callback);

    void setConsent(boolean consent, String extra);
}
