/*
 * Stand-in for the game platform SDK's screen change listener (ui.mifloat.floatwindow.FloatScreenListener).
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

public interface FloatScreenListener {
    void onScreenHeightChanged(int orientation);

    void onConfigurationChanged(Configuration newConfig);

    void onScreenWidthChanged(int orientation);
}
