/*
 * Sets the float view's status to NORMAL when its animation starts and logs when it ends; repeats
 * are ignored. Apart from proxy code 1315 and its log text, it acts the same as
 * NormalAnimationListener.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 动画状态的监听
 */
public class ResetAnimationListener implements Animation.AnimationListener {

    public final MiFloatView floatView;

    /**
     * 构造方法
     *
     * @param floatView
     */
    public ResetAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This runs with no proxy check, so the status change happens at the start of the
        // animation even when the proxy would take onAnimationEnd.
        floatView.status = MiFloatView.STATUS.NORMAL;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1315, new Class[]{Animation.class}, Void.TYPE).isSupported)
            return;
        // The end callback only logs; the status was already set at the start.
        Logger.i(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 5));
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
