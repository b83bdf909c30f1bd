// Stand-in for the ad SDK's AdItem (com.qq.e.comm.plugin.model.AdItem): one ad of a response; holds what it is given
package com.qq.e.comm.plugin.model;

import android.content.Context;

import com.qq.e.comm.plugin.base.AdPosition;

public class AdItem {
    public String posId;
    public AdPosition position;
    public AdInfo adInfo;
    public String adKey;
    public int adType;
    public int sourceType;
    public String category;
    public String configKey;
    public String styleKey;
    public Context context;
    public String extraJson;
    public String resultUrl;
    public String exposureUrl;
    public String reportUrl;
    public long timestamp;
    public boolean timeLimited;
    public int ttl;
    public boolean apkDownload;
    public AdInfo apkInfo;
    public boolean videoAd;
    public int mediaWidth;
    public int mediaHeight;
    public boolean report;
    public int adCount;
    public String placementId;
    public String descriptor;
    public boolean pageRecall;

    public String getPosId() { return posId; }
    public AdPosition getPosition() { return position; }
    public AdPosition getAdPosition() { return position; }
    public AdInfo getAdInfo() { return adInfo; }
    public String getAdKey() { return adKey; }
    public int getAdType() { return adType; }
    public int getSourceType() { return sourceType; }
    public String getCategory() { return category; }
    public String getConfigKey() { return configKey; }
    public String getStyleKey() { return styleKey; }
    public Context getContext() { return context; }
    public String getExtraJson() { return extraJson; }
    public String getResultUrl() { return resultUrl; }
    public String getExposureUrl() { return exposureUrl; }
    public String getReportUrl() { return reportUrl; }
    public long getTimestamp() { return timestamp; }
    public boolean isTimeLimited() { return timeLimited; }
    public int getTtl() { return ttl; }
    public boolean isApkDownload() { return apkDownload; }
    public AdInfo getApkInfo() { return apkInfo; }
    public boolean isVideoAd() { return videoAd; }
    public int getMediaWidth() { return mediaWidth; }
    public int getMediaHeight() { return mediaHeight; }
    public boolean shouldReport() { return report; }
    public void setAdCount(int adCount) { this.adCount = adCount; }
    public String getPlacementId() { return placementId; }
    public String getDescriptor() { return descriptor; }
    public boolean isPageRecall() { return pageRecall; }
}

