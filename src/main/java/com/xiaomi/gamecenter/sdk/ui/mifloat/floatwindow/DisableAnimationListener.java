/*
 * Runs the float view through its disable animation. While the animation plays, the view is marked
 * animating, its status is set to DISABLE, and it is made neither enabled nor clickable. When the
 * animation ends, the view is enabled again and set back to NORMAL. Its float listener is then
 * told through onDisableAnimationEnd, and the background is cleared. Each callback first asks
 * PatchProxy and returns at once when the result is supported.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 动画状态的监听
 */
public class DisableAnimationListener implements Animation.AnimationListener {

    /**
     * The view whose flags and status both callbacks change; it is fixed at construction and
     * shared with the view's own code.
     */
    public final MiFloatView floatView;

    /**
     * 构造方法
     *
     * @param floatView
     */
    public DisableAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // When the proxy reports the call as supported, nothing is logged and no state changes
        // here.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE).isSupported)
            return;
        Logger.i(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 177));
        MiFloatView.setAnimating(floatView, true);
        floatView.status = MiFloatView.STATUS.DISABLE;
        // Both flags are dropped so the view ignores taps while the animation plays;
        // onAnimationEnd restores only the enabled flag.
        floatView.setEnabled(false);
        floatView.setClickable(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE).isSupported)
            return;
        Logger.i(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 120));
        floatView.setEnabled(true);
        MiFloatView.setAnimating(floatView, false);
        floatView.status = MiFloatView.STATUS.NORMAL;
        // Unlike FloatViewClickListener, this does not check the listener for null, so a float
        // listener must be set before this animation ends.
        MiFloatView.getFloatListener(floatView).onDisableAnimationEnd();
        // Color 0 is fully transparent in ARGB, so this leaves the view with a clear background.
        floatView.setBackgroundColor(0);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
