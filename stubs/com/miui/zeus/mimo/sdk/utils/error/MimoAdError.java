/*
 * Stand-in for the ad SDK's error kinds: each has a code and a message.
 */
package com.miui.zeus.mimo.sdk.utils.error;

public enum MimoAdError {
    ERROR_2001(2001, "no ad"),
    ERROR_3000(3000, "ad resource failed to load"),
    ERROR_3001(3001, "ad failed to render"),
    ERROR_3008(3008, "ad failed to show");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code, String message) {
        this.ERROR_CODE = code;
        this.ERROR_MSG = message;
    }
}
