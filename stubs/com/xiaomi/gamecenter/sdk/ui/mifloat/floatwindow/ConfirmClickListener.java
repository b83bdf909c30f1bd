/*
 * Stand-in for the game platform SDK's hide-guide confirm listener: closes the guide and hides the float.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class ConfirmClickListener implements View.OnClickListener {
    public final InitViewsRunnable guide;
    public final View background;
    public final CheckBox checkBox;

    public ConfirmClickListener(InitViewsRunnable guide, View background, CheckBox checkBox) {
        this.guide = guide;
        this.background = background;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        FloatViewUtils.removeFromParent(background);
        FloatViewUtils.removeFromParent(MiFloatManager.getDialogView(guide.manager));
        MiFloatManager.hideFloat(guide.manager);
    }
}
