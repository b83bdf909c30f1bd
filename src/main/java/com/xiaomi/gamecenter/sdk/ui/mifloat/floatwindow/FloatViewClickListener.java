/*
 * Forwards a click on the float view to its float listener's onFloatClick, but only when the view
 * is not busy, its status is not NOTHING_CAN_DO and a listener is set; in any other case the click
 * is dropped after logging.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 负责点击事件的监听
 */
public class FloatViewClickListener implements View.OnClickListener {

    public final MiFloatView floatView;

    /**
     * 构造方法
     *
     * @param floatView
     */
    public FloatViewClickListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // The listener is appended to the log text as it is, so an unset listener shows up as
        // "null".
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 1) + MiFloatView.getFloatListener(floatView));
        // All three checks must pass; because the null check comes last, the listener is fetched
        // once more for the call below.
        if (!MiFloatView.isBusy(floatView) && floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getFloatListener(floatView) != null) {
            MiFloatView.getFloatListener(floatView).onFloatClick();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
