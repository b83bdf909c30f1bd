/*
 * Stand-in for the game platform SDK's hide-guide check box listener: the box is the user's "don't ask again";
 * the confirm button reads it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;

public class CheckBoxClickListener implements View.OnClickListener {
    public final InitViewsRunnable guide;

    public CheckBoxClickListener(InitViewsRunnable guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        Logger.d(MiFloatManager.getTag(), "hide guide: box clicked");
    }
}
