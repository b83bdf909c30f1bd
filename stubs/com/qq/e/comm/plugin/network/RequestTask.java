// Stand-in for the ad SDK's RequestTask (com.qq.e.comm.plugin.network.RequestTask): a queued request's priority
package com.qq.e.comm.plugin.network;

public class RequestTask {
    public enum Priority { High, Low }
}

