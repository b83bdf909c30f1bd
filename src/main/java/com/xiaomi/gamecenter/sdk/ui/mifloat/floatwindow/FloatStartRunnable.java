/*
 * Runnable that builds and then shows the float on whatever thread runs it. It uses the singleton
 * from MiFloatManager.getInstance() with the context taken from the manager it was given.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 创建并显示悬浮窗
 */
public class FloatStartRunnable implements Runnable {

  /**
   * Patch hook checked before run does any work.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public final MiFloatManager manager;

  public FloatStartRunnable(MiFloatManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // Creation comes before showing. Any Throwable from either step is caught and logged with its
    // stack trace, so a failure never leaves run().
    try {
      MiFloatManager.getInstance().createFloatView(MiFloatManager.getContext(this.manager));
      MiFloatManager.getInstance().showFloatView();
    } catch (Throwable th) {
      Logger.e(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[0], 233) + Logger
          .getStackTraceString(th));
    }
  }
}
