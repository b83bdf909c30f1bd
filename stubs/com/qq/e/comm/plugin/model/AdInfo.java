// Stand-in for the ad SDK's AdInfo (com.qq.e.comm.plugin.model.AdInfo): an ad's facts (app, versions, cache tag); holds what it is given
package com.qq.e.comm.plugin.model;

public class AdInfo extends AdInfo2 {
    public int code;
    public int maxVersion;
    public int minVersion;
    public boolean hybrid;
    public String cacheTag;
    public AdInfoItem adInfoItem;
    public String packageName;
    public int rating;
    public long downloadCount;
    public double price;
    public String appName;
    public String iconUrl;
    public long packageSize;
    public int apkStatus;

    public int getMaxVersion() { return maxVersion; }
    public int getMinVersion() { return minVersion; }
    public boolean isHybrid() { return hybrid; }
    public String getCacheTag() { return cacheTag; }
    public String getPackageName() { return packageName; }
    public void setAdInfoItem(AdInfoItem adInfoItem) { this.adInfoItem = adInfoItem; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setRating(int rating) { this.rating = rating; }
    public void setDownloadCount(long downloadCount) { this.downloadCount = downloadCount; }
    public void setPrice(double price) { this.price = price; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setDescription(String description) { this.description = description; }
    public void setPackageSize(long packageSize) { this.packageSize = packageSize; }
    public void setApkStatus(int apkStatus) { this.apkStatus = apkStatus; }
}

