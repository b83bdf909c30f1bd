/*
 * Turns touch gestures on the floating view into actions on a MiFloatManager: drag start and end,
 * press, click, long press and release. Every handler first asks PatchProxy whether a patch takes
 * over the call, and returns early if it does. The handlers share the manager's static mFloatView
 * and the manager's handler. They cancel or post messages 1001, 1002, 1003 and 1011 so that queued
 * timed work does not act in the middle of a gesture. Drag end stores the final coordinates
 * through FloatWindowUtils. Long press can hide the float after checking canHide and the hide
 * prompt.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

/**
 * @category 监听悬浮窗触摸事件的类
 */
public class FloatCallbackImpl implements FloatEventListener {

  /**
   * Patch hook passed to PatchProxy by every method. When a patch claims the call, the method body
   * is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Manager whose static helpers and shared float view these callbacks drive. It is set once, at
   * construction.
   */
  public final MiFloatManager manager;

  public FloatCallbackImpl(MiFloatManager manager) {
    this.manager = manager;
  }

  /**
   * 开始拖动悬浮窗
   */
  @Override
  public void onDragStart() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // The null check comes first because getMenuView can return null. Only a menu that is actually
    // shown gets hidden.
    if (MiFloatManager.getMenuView(this.manager) != null && MiFloatManager.getMenuView(this.manager).isShown()) {
      this.manager.hideMenu();
    }
    // The drag is prepared and the layout refreshed before the view is forced visible and its
    // running animation is stopped.
    MiFloatManager.prepareDrag(this.manager);
    MiFloatManager.updateFloatLayout(this.manager);
    MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
    // Pending 1003 and 1001 messages are dropped so that work queued before the drag cannot act on
    // the view while it moves.
    MiFloatManager.getHandler(this.manager).removeMessages(1003);
    MiFloatManager.getHandler(this.manager).removeMessages(1001);
    MiFloatManager.mFloatView.stopAnimation();
  }

  /**
   * 拖动结束，保存悬浮窗位置
   */
  @Override
  public void onDragEnd(int x, int y) {
    if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false,
        1257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Logs the final x and y, then wraps them in a MiFloatPosition. savePosition persists that
    // position under the manager's context.
    Logger.d(MiFloatManager.getTag(),
        Base64DecryptUtils.decrypt(new byte[0], 250) + x
            + Base64DecryptUtils.decrypt(new byte[0], 106) + y);
    MiFloatPosition miFloatPosition = new MiFloatPosition();
    miFloatPosition.setX(x);
    miFloatPosition.setY(y);
    FloatWindowUtils.savePosition(MiFloatManager.getContext(this.manager), miFloatPosition);
  }

  /**
   * 按下悬浮窗时，若已贴边隐藏则展开
   */
  @Override
  public void onTouchDown() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // A pending 1001 message is cancelled on every press, even when the view is not hidden at an
    // edge.
    MiFloatManager.getHandler(this.manager).removeMessages(1001);
    // Only the two edge-hidden states expand the view. For example, LEFT_HIDE stops the animation
    // and then calls showLeft. NORMAL does nothing beyond the cancel above.
    if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
      MiFloatManager.mFloatView.stopAnimation();
      MiFloatManager.mFloatView.showLeft();
    } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
      MiFloatManager.mFloatView.stopAnimation();
      MiFloatManager.mFloatView.showRight();
    }
  }

  /**
   * 单击触发事件
   */
  @Override
  public void onClick() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // handleFloatTouch runs on every click, before the status is checked.
    MiFloatManager.handleFloatTouch(this.manager);
    // Any status other than NORMAL or DISABLE, such as an edge-hidden one, cancels 1002 and posts
    // 1011 instead of touching the menu.
    if (MiFloatManager.mFloatView.status != MiFloatView.STATUS.NORMAL
        && MiFloatManager.mFloatView.status != MiFloatView.STATUS.DISABLE) {
      MiFloatManager.getHandler(this.manager).removeMessages(1002);
      MiFloatManager.getHandler(this.manager).sendEmptyMessage(1011);
    } else {
      // In NORMAL or DISABLE the click toggles the menu. A shown menu is hidden and the method
      // returns; otherwise showMenu opens it.
      MiFloatManager.getHandler(this.manager).removeMessages(1003);
      MiFloatManager.getHandler(this.manager).removeMessages(1001);
      if (MiFloatManager.getMenuView(this.manager) != null && MiFloatManager.getMenuView(this.manager).isShown()) {
        this.manager.hideMenu();
        return;
      }
      MiFloatManager.showMenu(this.manager);
    }
  }

  /**
   * 长按触发事件
   */
  @Override
  public void onLongClick() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[0], 177));
    // The layout is refreshed and the touch handled before deciding whether the float may hide.
    MiFloatManager.updateFloatLayout(this.manager);
    MiFloatManager.handleFloatTouch(this.manager);
    // When canHide is false nothing more happens. When FloatWindowUtils asks for a prompt, only
    // the prompt is shown and the float stays.
    if (MiFloatManager.canHide(this.manager)) {
      if (FloatWindowUtils.shouldPromptHide(MiFloatManager.getContext(this.manager))) {
        MiFloatManager.showHidePrompt(this.manager);
        return;
      }
      // Clicks and enabling are turned off and the status is set to NOTHING_CAN_DO before
      // hideFloat runs, so later touches find the view inert.
      MiFloatManager.mFloatView.setClickable(false);
      MiFloatManager.mFloatView.setEnabled(false);
      MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
      MiFloatManager.hideFloat(this.manager);
    }
  }

  /**
   * 松开悬浮窗后，菜单未显示时3秒后隐藏
   */
  @Override
  public void onTouchUp() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // The timer is reset only while no menu is shown. Removing 1003 first keeps a single pending
    // copy, so repeated releases restart the 3000 ms wait instead of stacking.
    if (MiFloatManager.getMenuView(this.manager) == null || !MiFloatManager.getMenuView(this.manager).isShown()) {
      MiFloatManager.getHandler(this.manager).removeMessages(1003);
      MiFloatManager.getHandler(this.manager)
          .sendEmptyMessageDelayed(1003, 3000L);
    }
  }
}
