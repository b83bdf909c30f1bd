// Stand-in for the ad SDK's StatusResult (com.qq.e.comm.plugin.net.status.StatusResult): a server status; holds the code it is given
package com.qq.e.comm.plugin.net.status;

public class StatusResult {
    private final int code;

    public StatusResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

