/*
 * Removes the shared float view from the manager's container and adds it back with layout params
 * sized to the manager's bounds. It then restores the manager's saved state into the view and
 * schedules handler message 1008 for 500 ms later, replacing any one still queued.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 将FloatView移除后重新加入视图，并在500毫秒后再次发送同一消息
 */
public class ReattachViewRunnable implements Runnable {

    public final MiFloatManager manager;

    /**
     * 构造方法
     *
     * @param floatManager
     */
    public ReattachViewRunnable(MiFloatManager floatManager) {
        manager = floatManager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported)
            return;
        // ViewGroup.removeView does nothing when the view is not a child of this container, so a
        // float view held by another parent stays there and is only reported by the check below.
        MiFloatManager.getContainer(manager).removeView(MiFloatManager.mFloatView);
        // The params take the bounds as they are; for example, bounds of 1080 by 1920 give the
        // re-added view a layout of 1080 wide and 1920 high.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(manager.bounds.width, manager.bounds.height);
        if (MiFloatManager.mFloatView.getParent() != null) {
            Logger.e(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 110));
        }
        MiFloatManager.getContainer(manager).addView(MiFloatManager.mFloatView, params);
        MiFloatManager.mFloatView.restoreState(MiFloatManager.getSavedState(manager));
        // Removing the message before sending keeps at most one 1008 message queued on this
        // handler.
        MiFloatManager.getHandler(manager).removeMessages(1008);
        MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1008, 500);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
