/*
 * Builds a full-screen confirmation overlay on the manager's container. The dialog layout is
 * inflated once and reused, then detached from any earlier parent. A fresh full-screen background
 * view goes in first and the dialog on top of it. The checkbox, cancel and ok views are wired to
 * listeners that each receive this runnable; cancel and ok also get the background view, and ok
 * gets the checkbox too. Finally a frame animation in the dialog's image starts, and handler
 * messages 1000 and 1012 are dropped.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * 创建覆盖全屏的确认视图
 */
public class InitViewsRunnable implements Runnable {

    public final MiFloatManager manager;

    /**
     * 构造方法
     *
     * @param floatManager
     */
    public InitViewsRunnable(MiFloatManager floatManager) {
        this.manager = floatManager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported)
            return;
        // Inflation happens only on the first run; later runs reuse the same dialog view, which is
        // why it is detached on the next step.
        if (MiFloatManager.getDialogView(manager) == null) {
            LayoutInflater inflater = LayoutInflater.from(MiFloatManager.getContext(manager));
            MiFloatManager.setDialogView(manager, inflater.inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 149)), null));
        }
        // Android lets a View have only one parent, so without this the addView of the reused
        // dialog below would throw IllegalStateException.
        FloatViewUtils.removeFromParent(MiFloatManager.getDialogView(manager));
        //全屏的背景界面
        final View bgView = new View(MiFloatManager.getContext(manager));
        // MATCH_PARENT in both directions makes the background cover the whole container.
        ViewGroup.LayoutParams bgViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgView.setLayoutParams(bgViewLayoutParams);
        bgView.setBackgroundResource(ResourceUtils.getBackgroundId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 47)));
        // The background's touch listener receives this runnable, like the click listeners below.
        bgView.setOnTouchListener(new BackgroundTouchListener(this));

        //将背景添加到根布局中，覆盖当前画面
        //这个要放在之前，不然会覆盖之后的View。
        MiFloatManager.getContainer(manager).addView(bgView);
        //将创建的视图添加到根布局中
        MiFloatManager.getContainer(manager).addView(MiFloatManager.getDialogView(manager));
        //复选控件
        final CheckBox checkBox = (CheckBox) MiFloatManager.getDialogView(manager).findViewById(//
                ResourceUtils.getViewId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{}, 194)));
        // The dialog view is reused, so the checkbox is reset to unchecked each time; otherwise it
        // would keep the state from the last time it was shown.
        checkBox.setChecked(false);
        checkBox.setOnClickListener(new CheckBoxClickListener(this));
        View cancel = MiFloatManager.getDialogView(manager).findViewById(//
                ResourceUtils.getViewId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 182)));
        cancel.setOnClickListener(new CancelClickListener(this, bgView));
        View ok = MiFloatManager.getDialogView(manager).findViewById(//
                ResourceUtils.getViewId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 186)));
        // The confirm listener receives the checkbox as well as the background view, while cancel
        // receives only the background.
        ok.setOnClickListener(new ConfirmClickListener(this, bgView, checkBox));
        //设置动画
        ImageView animationImage = (ImageView) MiFloatManager.getDialogView(manager).findViewById(//
                ResourceUtils.getViewId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 149)));
        animationImage.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 225)));
        // The cast requires the drawable resource to be an AnimationDrawable; any other drawable
        // type throws ClassCastException here and stops the rest of the run.
        AnimationDrawable animationDrawable = (AnimationDrawable) animationImage.getDrawable();
        animationDrawable.start();
        // ShowFloatRunnable removes these same two message codes; here they are only removed and
        // not sent again.
        MiFloatManager.getHandler(manager).removeMessages(1000);
        MiFloatManager.getHandler(manager).removeMessages(1012);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
