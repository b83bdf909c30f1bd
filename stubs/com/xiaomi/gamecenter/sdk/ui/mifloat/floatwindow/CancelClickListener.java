/*
 * Stand-in for the game platform SDK's hide-guide cancel listener: closes the guide and keeps the float.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class CancelClickListener implements View.OnClickListener {
    public final InitViewsRunnable guide;
    public final View background;

    public CancelClickListener(InitViewsRunnable guide, View background) {
        this.guide = guide;
        this.background = background;
    }

    @Override
    public void onClick(View v) {
        FloatViewUtils.removeFromParent(background);
        FloatViewUtils.removeFromParent(MiFloatManager.getDialogView(guide.manager));
        MiFloatManager.mFloatView.resetState();
    }
}
