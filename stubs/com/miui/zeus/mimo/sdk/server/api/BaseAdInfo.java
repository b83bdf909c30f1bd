/*
 * Stand-in for the ad SDK's ad record, as the ad server's JSON is read into it; holds the fields the project reads.
 */
package com.miui.zeus.mimo.sdk.server.api;

public class BaseAdInfo {
    private long refreshInterval;
    private int circulationMaxTime;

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
}
