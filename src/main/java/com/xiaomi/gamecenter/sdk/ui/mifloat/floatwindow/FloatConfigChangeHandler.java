/*
 * Keeps the manager's screenSize in step with the display and repositions the float after a
 * configuration change. onScreenHeightChanged and onScreenWidthChanged each recompute one
 * dimension of manager.screenSize from ScreenUtils. onConfigurationChanged asks the manager to
 * refresh its size, then reschedules handler work for the float and the menu. All three methods
 * share the manager's screenSize object, its handler and the static mFloatView. Each begins with a
 * PatchProxy guard that skips the body when a patch handles the call.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

/**
 * 屏幕尺寸与配置变化监听
 */
public class FloatConfigChangeHandler implements FloatScreenListener {

  /**
   * Patch hook checked at the start of each method.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public final MiFloatManager manager;
  /**
   * Context used for every ScreenUtils measurement and for updateScreenSize.
   */
  public final Context context;

  public FloatConfigChangeHandler(MiFloatManager manager, Context context) {
    this.manager = manager;
    this.context = context;
  }


  @Override
  public void onScreenHeightChanged(int orientation) {
    if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false,
        1261, new Class[]{int.class}, Void.TYPE).isSupported) {
      return;
    }
    // Logs the orientation and the raw width and height before the height is computed.
    Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[0], 153));
    Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[0], 234) + orientation);
    int screenWidth = ScreenUtils.getScreenWidth(this.context);
    int screenHeight = ScreenUtils.getScreenHeight(this.context);
    Logger.d(MiFloatManager.getTag(),
        HexDecryptUtils.decrypt(new byte[0], 156) + screenWidth
            + Base64DecryptUtils.decrypt(new byte[0], 168) + screenHeight);
    // The notch and navigation bar results are not used here. Only the status bar height and the
    // full-screen flag affect the height.
    ScreenUtils.hasNotch(this.context);
    ScreenUtils.hasNavigationBar(this.context);
    int statusBarHeight = ScreenUtils.getStatusBarHeight(this.context);
    // Outside full-screen mode the status bar is subtracted: a 2340-pixel screen with an 80-pixel
    // status bar gives a height of 2260. In full screen the whole 2340 is kept.
    if (!ScreenUtils.isFullScreen(this.context)) {
      manager.screenSize.height = screenHeight - statusBarHeight;
    } else {
      manager.screenSize.height = screenHeight;
    }
    // Logs the updated screenSize and then a closing marker.
    Logger.d(MiFloatManager.getTag(),
        Base64DecryptUtils.decrypt(new byte[0], 160) + manager.screenSize);
    Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[0], 218));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260,
        new Class[]{Configuration.class}, Void.TYPE).isSupported) {
      return;
    }
    // The size is refreshed first, so the layout updates below see the new dimensions.
    MiFloatManager.updateScreenSize(this.manager, this.context);
    // Only a showing float has its messages reset. 1000 and 1012 are cancelled, 1002 is posted at
    // once, 1003 and 1001 are cancelled, and the animation is stopped, so earlier timers and
    // motion do not carry over.
    if (MiFloatManager.isFloatShowing(this.manager)) {
      MiFloatManager.getHandler(this.manager).removeMessages(1000);
      MiFloatManager.getHandler(this.manager)
          .removeMessages(1012);
      MiFloatManager.getHandler(this.manager).sendEmptyMessage(1002);
      MiFloatManager.getHandler(this.manager).removeMessages(1003);
      MiFloatManager.getHandler(this.manager).removeMessages(1001);
      MiFloatManager.mFloatView.stopAnimation();
      // The left side is checked before the right. A float on the left gets 1009, one on the right
      // gets 1010, and one on neither side gets no side message.
      if (MiFloatManager.mFloatView.isOnLeftSide()) {
        MiFloatManager.getHandler(this.manager).sendEmptyMessage(1009);
      } else if (MiFloatManager.mFloatView.isOnRightSide()) {
        MiFloatManager.getHandler(this.manager).sendEmptyMessage(1010);
      }
      // The float layout is refreshed last, after the messages are queued.
      MiFloatManager.updateFloatLayout(this.manager);
    }
    // The menu layout is updated whenever the manager has a menu, even when the float is not
    // showing.
    if (MiFloatManager.hasMenu(this.manager)) {
      MiFloatManager.updateMenuLayout(this.manager);
    }
  }

  @Override
  public void onScreenWidthChanged(int orientation) {
    if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false,
        1262, new Class[]{int.class}, Void.TYPE).isSupported) {
      return;
    }
    // Logs the orientation and the raw width and height before the width is computed.
    Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[0], 59));
    Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[0], 68) + orientation);
    int deviceWidth = ScreenUtils.getScreenWidth(this.context);
    int deviceHeight = ScreenUtils.getScreenHeight(this.context);
    Logger.d(MiFloatManager.getTag(),
        HexDecryptUtils.decrypt(new byte[0], 113) + deviceWidth
            + Base64DecryptUtils.decrypt(new byte[0], 169) + deviceHeight);
    // Notch, navigation bar, screen measurement, status bar height and side margin are all
    // queried, but none of their return values reach screenSize.
    boolean isNotchInScreen = ScreenUtils.hasNotch(this.context);
    boolean virtualKey = ScreenUtils.hasNavigationBar(this.context);
    ScreenUtils.measureScreen(this.context);
    if (isNotchInScreen || virtualKey) {
      ScreenUtils.getStatusBarHeight(this.context);
    }
    ScreenUtils.getSideMargin(this.context);
    if (MiFloatManager.getContainer(this.manager) != null) {
      Logger.d(MiFloatManager.getTag(),
          Base64DecryptUtils.decrypt(new byte[0], 141) + MiFloatManager.getContainer(this.manager)
              .getMeasuredHeight());
      Logger.d(MiFloatManager.getTag(),
          HexDecryptUtils.decrypt(new byte[0], 206) + MiFloatManager.getContainer(this.manager)
              .getMeasuredWidth());
    }
    // A positive measured width on the container overrides the device width. With a container
    // measuring 2200 on a 2340-wide screen, the width becomes 2200. With no container, or a
    // measured width of 0 as Android reports before layout, the ScreenUtils width is kept.
    int measuredWidth = MiFloatManager.getContainer(this.manager) != null ? MiFloatManager
        .getContainer(this.manager).getMeasuredWidth() : 0;
    if (measuredWidth > 0) {
      deviceWidth = measuredWidth;
    }
    manager.screenSize.width = deviceWidth;
    Logger.d(MiFloatManager.getTag(),
        Base64DecryptUtils.decrypt(new byte[0], 171) + manager.screenSize);
    Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[0], 182));
  }
}
