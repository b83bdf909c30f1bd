/*
 * Takes down the menu shown beside the float. It detaches the background view and the menu view,
 * drops the manager's reference to the menu view and marks the menu as not showing. It clears the
 * menu only when asked to, and tells the shared float view that its menu is hidden when the
 * manager says the float should show. Any exception is caught and logged with its stack trace, so
 * a failure partway leaves the later steps undone.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 隐藏浮标菜单
 */
public class HideFloatRunnable implements Runnable {

    /**
     * 是否清除菜单
     */
    public final boolean clearMenu;
    public final MiFloatManager manager;

    /**
     * 构造方法
     *
     * @param mFloatManager
     * @param isClearMenu
     */
    public HideFloatRunnable(MiFloatManager mFloatManager, boolean isClearMenu) {
        this.manager = mFloatManager;
        clearMenu = isClearMenu;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported)
            return;
        try {
            FloatViewUtils.removeFromParent(MiFloatManager.getBackgroundView(manager));
            FloatViewUtils.removeFromParent(MiFloatManager.getMenuView(manager));
            // Dropping the reference after detaching means the manager no longer holds a view that
            // is out of the hierarchy.
            MiFloatManager.setMenuView(manager, null);
            MiFloatManager.setMenuShowing(manager, false);
            // clearMenu is fixed at construction; when it is false, MiFloatManager.clearMenu is
            // not called and only the views are taken down.
            if (clearMenu) {
                MiFloatManager.clearMenu(manager);
            }
            if (MiFloatManager.shouldShowFloat(manager)) {
                // This goes to the static MiFloatManager.mFloatView, not to a view passed in, so
                // it reaches whichever float view that field holds at run time.
                MiFloatManager.mFloatView.onMenuHide();
            }
        } catch (Exception e) {
            // Logging the exception ends the runnable; no cleanup is retried.
            Logger.e(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 63) + Logger.getStackTraceString(e));
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
