/*
 * Handles the click that turns the prompt's feature off. In order, it stores false under a fixed
 * key in private SharedPreferences, unregisters the manager's sensor listener, closes the dialog
 * and then notifies the optional dismiss callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PromptDisableClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiFloatManager manager;
  public final Dialog dialog;
  public final MiFloatManager.DismissCallback callback;


  public PromptDisableClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DismissCallback mDismissCallback) {
    this.manager = manager;
    this.dialog = dialog;
    this.callback = mDismissCallback;
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1251,
        new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    // apply() writes to disk asynchronously, but later reads through the same preferences see the
    // new value at once.
    SharedPreferences sp = MiFloatManager.getContext(this.manager)
        .getSharedPreferences(HexDecryptUtils.decrypt(new byte[0], 151), Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sp.edit();
    edit.putBoolean(HexDecryptUtils.decrypt(new byte[0], 108), false);
    edit.apply();
    // The listener is removed before the dialog closes, so no further sensor events reach the
    // manager after this click.
    MiFloatManager.getSensorManager(this.manager)
        .unregisterListener(MiFloatManager.getSensorListener(this.manager));
    this.dialog.dismiss();
    // The callback may be null, in which case only the dialog is closed.
    if (this.callback != null) {
      this.callback.onDismiss();
    }
  }
}
