/*
 * Stand-in for the game platform SDK's anti-addiction account (anti.bean.UserInfo).
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

public class UserInfo {
    public final String uid;
    public final String fuid;
    public final String session;
    private String guid;
    private boolean adult;

    public UserInfo(String uid, String fuid, String session) {
        this.uid = uid;
        this.fuid = fuid;
        this.session = session;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public boolean isAdult() {
        return adult;
    }
}
