/*
 * Stand-in for the ad SDK's click areas of an ad view; typeOf reads an area from its name.
 */
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_PICTURE, TYPE_VIDEO, TYPE_BUTTON, TYPE_ICON, TYPE_BRAND, TYPE_SUMMARY, TYPE_ADMARK, TYPE_COUNTDOWN,
    TYPE_FORWARD, TYPE_OTHER;

    public String getDescribe() {
        return name();
    }

    public static ClickAreaType typeOf(String name) {
        for (ClickAreaType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return TYPE_OTHER;
    }

    // the value a view of this area is tagged with
    public Object getTag() {
        return this;
    }
}
