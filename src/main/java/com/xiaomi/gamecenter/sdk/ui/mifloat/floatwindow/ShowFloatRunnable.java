/*
 * Places the menu view next to the float. It first drops pending handler messages 1000, 1012 and
 * 1001 and posts 1000 again. It then tells the float view the menu is showing and updates its
 * layout. Next it works out the menu's margins from the float's position and the manager's bounds.
 * Finally it adds the background view and the menu to the container, marks the menu showing and
 * reports the show. Any exception is caught and printed, so steps after a failure are skipped.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 在浮标旁显示菜单
 */
public class ShowFloatRunnable implements Runnable {

    public final MiFloatManager manager;
    public final MiFloatView floatView;
    /**
     * The menu view to place; it is detached from any earlier parent before it is added.
     */
    public final View view;

    /**
     * 构造方法
     *
     * @param mFloatManager
     * @param mFloatView
     * @param mMenuView
     */
    public ShowFloatRunnable(MiFloatManager mFloatManager, MiFloatView mFloatView, View mMenuView) {
        this.manager = mFloatManager;
        this.floatView = mFloatView;
        this.view = mMenuView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).isSupported)
            return;
        try {
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            // Message 1000 is removed and then sent with no delay, so exactly one fresh 1000 is
            // queued from this run.
            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);
            int width = MenuConfig.getInstance().getMenuWidth();
            int height = MenuConfig.getInstance().getMenuHeight();
            // onMenuShow is called on this floatView here and again on the static
            // MiFloatManager.mFloatView after the views are added.
            floatView.onMenuShow();
            // The position and size below are read after updateLayout has run.
            floatView.updateLayout();
            int mFloatViewStartX = floatView.getFloatX();
            int mFloatViewTop = floatView.getFloatY();
            int mFloatViewWidth = floatView.getFloatWidth();
            floatView.getFloatHeight();
            int l = manager.bounds.width;
            int t = manager.bounds.height;
            //判断当前mFloatView在左边还是右边；在右边时菜单放在浮标左侧，否则紧挨浮标右侧
            boolean showOnRight = (mFloatViewStartX + mFloatViewWidth / 2) >= (l / 2) || floatView.isAtRight();
            int left = mFloatViewWidth;
            if (showOnRight) {
                // On the right, the menu ends one float width short of the right edge. With bounds
                // width 1080, float width 120 and menu width 400, left is 1080 - 120 - 400 = 560.
                // On the left, left is just the float's width.
                left = l - mFloatViewWidth - width;
            }
            int top = mFloatViewTop;
            // The top is clamped so the menu's bottom fits inside the bounds. With bounds height
            // 1920, float top 1700 and menu height 400, the sum is 2100, so top becomes 1520. A
            // menu taller than the bounds gives a negative top.
            if (top + height >= t) {
                top = t - height;
            }
            // The menu view may still be attached from an earlier show, and addView below would
            // throw if it kept its old parent.
            FloatViewUtils.removeFromParent(view);
            // Margins work here only if the container honours margin layout params, as FrameLayout
            // does.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
            Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 103) + left
                    + Base64DecryptUtils.decrypt(new byte[]{}, 70) + top);
            // The background goes in before the menu so it draws beneath it. Unlike the menu, it
            // is not detached first, so it must have no parent here or addView throws.
            // HideFloatRunnable detaches it.
            MiFloatManager.getContainer(manager).addView(MiFloatManager.getBackgroundView(manager));
            MiFloatManager.getContainer(manager).addView(view, params);

            // The menu is marked showing only after both views are added, so a failure while
            // adding leaves the flag unchanged.
            MiFloatManager.setMenuShowing(manager, true);
            MiFloatManager.mFloatView.onMenuShow();
            MiFloatDataReport.reportMenuShow();
        } catch (Exception ex) {
            // The exception is only printed; views added before the failure stay in the container.
            ex.printStackTrace();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
