/* Stand-in for the game platform SDK's exit listener (its own spelling). */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
