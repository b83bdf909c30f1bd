// Stand-in for the ad SDK's ReportListener (com.qq.e.comm.plugin.base.ReportListener): the caller of an ad request (position and id); also the install-report listener its callers hand on; holds what it is given
package com.qq.e.comm.plugin.base;

public class ReportListener extends com.qq.e.comm.plugin.listener.ReportListener {
    public AdPosition position;

    public ReportListener(String posId, AdPosition position) {
        super(posId);
        this.position = position;
    }

    public AdPosition getPosition() { return position; }
}

