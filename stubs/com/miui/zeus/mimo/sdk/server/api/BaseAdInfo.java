/*
 * Stand-in for the ad SDK's ad record, as the ad server's JSON is read into it; holds the fields the project reads.
 */
package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;
import android.text.SpannableString;

import org.json.JSONArray;

import java.util.List;

public class BaseAdInfo {
    // The SDK's values of the ad last shown, which the app's ad stats add to; the stand-in keeps none (null)
    public static java.util.HashMap<String, Object> adInfoMap;
    private long id;
    private String upId;
    private String templateType;
    private String summary;
    private String adMark;
    private String bannerText;
    private List<String> imgUrls;
    private transient String imgLocalPath;
    private boolean useMsaDiskLruCache;
    private boolean useAppElements;
    private String appName;
    private String appDeveloper;
    private String appVersion;
    private String appPrivacy;
    private String appPermission;
    private transient JSONArray dspWeight;
    private long refreshInterval;
    private int circulationMaxTime;
    private transient Activity launchActivity;
    private List<String> viewMonitorUrls;
    private List<String> clickMonitorUrls;
    private List<String> playMonitorUrls;
    private List<String> stopMonitorUrls;
    private List<String> finishMonitorUrls;
    private String adPassBack;
    private String packageName;
    private String brand;
    private String iconUrl;
    private String deeplink;
    private String actionUrl;
    private String validationInfo;
    private String downloadStartActivityClassName;
    private long downloadStartTime;
    private boolean popupActivate;
    private Parameters parameters;
    private String landingPageUrl;
    private String floatCardData;
    private String jumpTargetType;
    private boolean aa;
    private String templateAppName;
    private String buttonName;
    private transient com.miui.zeus.mimo.sdk.click.ClickEventType clickEventType;

    // The post-install popup's settings of an app ad, as the server sends them
    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public long getId() {
        return id;
    }

    public String getUpId() {
        return upId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getSummary() {
        return summary;
    }

    public String getAdMark() {
        return adMark;
    }

    public CharSequence getAdMarkSpannable() {
        return adMark == null ? null : new SpannableString(adMark);
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getAssetImageUrl() {
        return imgUrls == null || imgUrls.isEmpty() ? null : imgUrls.get(0);
    }

    public String getFirstAssetUrl() {
        return getAssetImageUrl();
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public boolean isUseMsaDiskLruCache() {
        return useMsaDiskLruCache;
    }

    public boolean isUseAppElements() {
        return useAppElements;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDeveloper() {
        return appDeveloper;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppPrivacy() {
        return appPrivacy;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public JSONArray getDspWeight() {
        return dspWeight;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public int getCirculationMaxTime() {
        return circulationMaxTime;
    }

    public void setCirculationMaxTime(int circulationMaxTime) {
        this.circulationMaxTime = circulationMaxTime;
    }

    public void setLaunchActivity(Activity launchActivity) {
        this.launchActivity = launchActivity;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    public String getAdPassBack() {
        return adPassBack;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBrand() {
        return brand;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public String getDownloadStartActivityClassName() {
        return downloadStartActivityClassName;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    public boolean isPopupActivate() {
        return popupActivate;
    }

    public Parameters getParameters() {
        return parameters;
    }

    // A copy made through the record's JSON form (what is transient is not copied)
    public BaseAdInfo cloneByJson() {
        com.google.gson.Gson gson = com.miui.zeus.mimo.sdk.utils.GsonHolder.b();
        return gson.fromJson(gson.toJson(this), BaseAdInfo.class);
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getFloatCardData() {
        return floatCardData;
    }

    public String getJumpTargetType() {
        return jumpTargetType;
    }

    // An app ad names the app it brings (installed, or downloaded when not)
    public boolean isAppDownloadAd() {
        return !android.text.TextUtils.isEmpty(packageName);
    }

    // Whether the app is opened once installed
    public boolean isAA() {
        return aa;
    }

    public com.miui.zeus.mimo.sdk.click.ClickEventType getClickEventType() {
        return clickEventType;
    }

    public void setClickEventType(com.miui.zeus.mimo.sdk.click.ClickEventType clickEventType) {
        this.clickEventType = clickEventType;
    }

    public String getTemplateAppName() {
        return templateAppName;
    }

    public String getButtonName() {
        return buttonName;
    }

    // Native, feed, template, interstitial and reward ads' fields, as the server sends them; local paths are the
    // cached creatives' files
    private String title;
    private int adStyle;
    private int targetType;
    private String videoUrl;
    private String h5Template;
    private List<String> appScreenshotUrls;
    private transient String videoLocalPath;
    private transient String iconLocalPath;
    private transient java.util.Map<String, String> appScreenshotsLocalPath;

    public String getTitle() {
        return title;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getTargetType() {
        return targetType;
    }

    public List<String> getImageList() {
        return imgUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isVideoAd() {
        return !android.text.TextUtils.isEmpty(videoUrl);
    }

    public String getH5Template() {
        return h5Template;
    }

    public List<String> getAppScreenshotUrls() {
        return appScreenshotUrls;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getIconLocalPath() {
        return iconLocalPath;
    }

    public void setIconLocalPath(String iconLocalPath) {
        this.iconLocalPath = iconLocalPath;
    }

    public void setAppScreenshotsLocalPath(java.util.Map<String, String> appScreenshotsLocalPath) {
        this.appScreenshotsLocalPath = appScreenshotsLocalPath;
    }

    // A video ad's skip settings, as the server sends them: the skip mode (0: the video can't be skipped, so
    // its end shows the end page) and whether the ad closes by itself when the video ends
    private int skipMode;
    private boolean autoSkip;

    public static int getSkipMode(BaseAdInfo adInfo, int defaultMode) {
        return adInfo == null ? defaultMode : adInfo.skipMode;
    }

    public boolean rewardAutoSkip() {
        return autoSkip;
    }

    // the skip button shows once the shortest watch time has passed (or the video is over)
    public boolean isShowSkipButton(long position, long duration, int minSeconds, boolean minPassed) {
        return minPassed || (duration > 0 && position >= duration);
    }
}
