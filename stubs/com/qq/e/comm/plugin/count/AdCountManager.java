// Stand-in for the ad SDK's AdCountManager (com.qq.e.comm.plugin.count.AdCountManager): the same counter as com.qq.e.comm.plugin.adcount.AdCountManager, under this package
package com.qq.e.comm.plugin.count;

public class AdCountManager extends com.qq.e.comm.plugin.adcount.AdCountManager {
}
