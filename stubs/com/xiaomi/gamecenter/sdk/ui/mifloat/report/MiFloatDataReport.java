/*
 * Stand-in for the game platform SDK's float window reports (ui.mifloat.report.MiFloatDataReport): hands a page
 * view for the float and for its menu to the platform's collector.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

public class MiFloatDataReport {

    public static void reportShow() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName("float")
                .curpageEventName("show").build());
    }

    public static void reportMenuShow() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName("float")
                .curpageEventName("menu_show").build());
    }
}
