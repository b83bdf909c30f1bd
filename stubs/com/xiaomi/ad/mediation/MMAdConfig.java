// Stand-in for the mediation ad SDK's MMAdConfig: the settings of one ad request (sizes, containers, activities)
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public boolean supportDeeplink;
    public int splashAdTimeOut;
    public int sloganColor;
    public Orientation videoOrientation;
    public Activity activity;
    public ViewGroup container;

    public enum Orientation {
        ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL
    }

    public void setRewardVideoActivity(Activity a) {
        activity = a;
    }

    public void setInsertActivity(Activity a) {
        activity = a;
    }

    public void setBannerActivity(Activity a) {
        activity = a;
    }

    public void setSplashActivity(Activity a) {
        activity = a;
    }

    public void setFeedActivity(Activity a) {
        activity = a;
    }

    public void setBannerContainer(ViewGroup c) {
        container = c;
    }

    public void setSplashContainer(ViewGroup c) {
        container = c;
    }

    public void setTemplateContainer(ViewGroup c) {
        container = c;
    }
}
