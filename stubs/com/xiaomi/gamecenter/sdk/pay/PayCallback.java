/*
 * Stand-in for the game platform SDK's pay answer (pay.PayCallback): the code and message an order ends with.
 */
package com.xiaomi.gamecenter.sdk.pay;

public interface PayCallback {
    void onResult(int code, String message);
}
