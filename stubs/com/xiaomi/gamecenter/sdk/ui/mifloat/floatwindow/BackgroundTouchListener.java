/*
 * Stand-in for the game platform SDK's hide-guide background listener: the guide's background takes every touch,
 * so the game underneath gets none while the guide shows.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

public class BackgroundTouchListener implements View.OnTouchListener {
    public final InitViewsRunnable guide;

    public BackgroundTouchListener(InitViewsRunnable guide) {
        this.guide = guide;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
