/*
 * Stand-in for the game platform SDK's float touch listener (ui.mifloat.floatwindow.FloatEventListener): what the
 * float view reports of the user's touches.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

public interface FloatEventListener {
    void onDragStart();

    void onDragEnd(int x, int y);

    void onTouchDown();

    void onClick();

    void onLongClick();

    void onTouchUp();
}
