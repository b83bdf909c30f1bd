/*
 * Runnable that shows a long toast with a fixed message under the manager's context.
 * Toast.makeText needs a thread with a Looper, so run must execute on one, such as the main
 * thread.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * @category Toast信息实现类
 */
public class FloatToastRunnable implements Runnable {

  /**
   * Patch hook checked before the toast is built.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Supplies the context for the toast.
   */
  public final MiFloatManager manager;


  public FloatToastRunnable(MiFloatManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    Toast.makeText(MiFloatManager.getContext(this.manager),
        HexDecryptUtils.decrypt(new byte[0], 194), Toast.LENGTH_LONG).show();
  }
}
