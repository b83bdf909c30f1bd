/*
 * Stand-in for the game platform SDK's ID check request (protocol.MessageRequestNewVerifyId). The platform's
 * server is not part of this app and no address for it is known, so the request gets no answer (null).
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

public class MessageRequestNewVerifyId {
    private final String appId;
    private final long uid;

    public MessageRequestNewVerifyId(Context context, MiAppInfo appEntry, String appId, long uid, String session,
                                     long fuid) {
        this.appId = appId;
        this.uid = uid;
    }

    public String execute() {
        Logger.d(Logger.DEF_TAG, "ID check for app " + appId + " uid " + uid + ": no server, no answer");
        return null;
    }
}
