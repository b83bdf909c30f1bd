/*
 * Sets the float view's status to RIGHT_HIDE when an animation starts. When it ends, the icon gets
 * an image looked up by name through ResourceUtils, but only if the icon is visible; a log line is
 * written either way. Because the status changes at the start, it reads RIGHT_HIDE for the whole
 * animation.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * 动画状态的监听
 */
public class RightHideAnimationListener implements Animation.AnimationListener {

    public final MiFloatView floatView;

    /**
     * 构造方法
     *
     * @param floatView
     */
    public RightHideAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This runs with no proxy check, unlike onAnimationEnd.
        floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE).isSupported)
            return;
        // An icon that is invisible or gone keeps its current image.
        if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE) {
            // The name is resolved to a drawable id at run time, and that id is passed to
            // setImageResource without a check.
            int resid = ResourceUtils.getDrawableId(floatView.getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 16));
            MiFloatView.getIconView(floatView).setImageResource(resid);
        }
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 252));
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
