/*
 * Stand-in for the game platform SDK's real-name check listener (OnRealNameVerifyProcessListener).
 */
package com.xiaomi.gamecenter.sdk;

public interface OnRealNameVerifyProcessListener {
    void closeProgress();

    void onSuccess();

    void onFailure();
}
