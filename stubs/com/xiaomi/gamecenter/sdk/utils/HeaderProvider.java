/*
 * Stand-in for the game platform SDK's report header refresher (utils.HeaderProvider): the data SDK runs it before
 * each event; it brings ReportData's header up to date.
 */
package com.xiaomi.gamecenter.sdk.utils;

public class HeaderProvider implements Runnable {

    @Override
    public void run() {
        if (ReportData.header != null) {
            ReportData.initHeader();
        }
    }
}
