/*
 * Stand-in for the game platform's payment core callback (com.xiaomi.hy.dj.PayResultCallback): a payment's answer.
 */
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String message);

    void onError(int errCode, String errMsg);
}
