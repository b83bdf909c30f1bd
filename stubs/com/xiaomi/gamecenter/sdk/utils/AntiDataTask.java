/*
 * Stand-in for the game platform SDK's anti-addiction report task (utils.AntiDataTask): hands the play time, the
 * reason and the track id to the data SDK as an "anti" event.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

public class AntiDataTask implements Runnable {
    private final long duration;
    private final String reason;
    private final String trackId;

    public AntiDataTask(long duration, String reason, String trackId) {
        this.duration = duration;
        this.reason = reason;
        this.trackId = trackId;
    }

    @Override
    public void run() {
        PageBean page = new PageBean(reason, trackId, null, String.valueOf(duration), null, null, null);
        DataSDK.track(new EventBean("anti", page, null));
    }
}
