// Stand-in for the ad SDK's ReportListener (com.qq.e.comm.plugin.listener.ReportListener): the listener of an install report; holds the ad position id it is given
package com.qq.e.comm.plugin.listener;

public class ReportListener {
    public String posId;

    public ReportListener(String posId) {
        this.posId = posId;
    }

    public String getPosId() { return posId; }
}

