/*
 * Stand-in for the game platform SDK's ID check answer (verifyid.MessageVerifyId): read from the server's JSON.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

public class MessageVerifyId {
    private final int code;
    private final boolean adult;
    private final String guid;

    public MessageVerifyId(JSONObject json) {
        code = json.optInt("code", -1);
        adult = json.optBoolean("adult");
        guid = json.optString("guid");
    }

    public int getCode() {
        return code;
    }

    public boolean isAdult() {
        return adult;
    }

    public String getGuid() {
        return guid;
    }
}
