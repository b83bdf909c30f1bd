// Stand-in for the ad SDK's BaseAdData (com.qq.e.comm.plugin.ad.BaseAdData): an ad request's data; holds what it is given
package com.qq.e.comm.plugin.ad;

public class BaseAdData {
    public String posId;
    public int adType;
    public boolean queryDetailEnabled;
    public int reportMode;

    public String getPosId() { return posId; }
    public int getAdType() { return adType; }
    public boolean isQueryDetailEnabled() { return queryDetailEnabled; }
    public int getReportMode() { return reportMode; }
}

