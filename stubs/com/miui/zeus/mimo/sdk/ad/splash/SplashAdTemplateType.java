/*
 * Stand-in for the ad SDK's splash templates (portrait, landscape, by the activity's orientation). Their layouts
 * are the SDK's own resources, which this app does not ship: a template's layout id is 0.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;
import android.content.res.Configuration;

public enum SplashAdTemplateType {
    PORTRAIT, LANDSCAPE;

    public static SplashAdTemplateType typeOf(Activity activity) {
        if (activity != null && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            return LANDSCAPE;
        }
        return PORTRAIT;
    }

    public int getLayoutId() {
        return 0;
    }
}
