/*
 * Counterpart to the disable click. It closes the dialog first and fetches a SensorManager from
 * the context. It then registers the manager's sensor listener on the first accelerometer when one
 * exists, and logs the outcome. Last, it stores true under a fixed preference key and calls the
 * optional dismiss callback. The SensorManager it stores on the manager is the one the disable
 * click later unregisters from.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

public class PromptEnableClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiFloatManager manager;
  public final Dialog dialog;
  public final MiFloatManager.DismissCallback callback;


  public PromptEnableClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DismissCallback mDismissCallback) {
    this.manager = manager;
    this.dialog = dialog;
    this.callback = mDismissCallback;
  }

  @Override
  public void onClick(View view) {
    // Holds the log message for whichever sensor-list case occurs.
    String str;
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1252,
        new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    // The dialog is dismissed before any sensor work, so it is already closed if registration
    // fails.
    this.dialog.dismiss();
    MiFloatManager.setSensorManager(this.manager, (SensorManager) MiFloatManager.getContext(this.manager)
        .getSystemService(Base64DecryptUtils.decrypt(new byte[0], 51)));
    // When getSystemService returns null, sensor setup and logging are skipped, but the preference
    // is still written and the callback still runs.
    if (MiFloatManager.getSensorManager(this.manager) != null) {
      // Type 1 is Sensor.TYPE_ACCELEROMETER. A null list and an empty list each log their own
      // message. Otherwise the first sensor is registered at rate 2, SENSOR_DELAY_UI, and the
      // boolean result is appended to the log.
      List<Sensor> sensor = MiFloatManager.getSensorManager(this.manager).getSensorList(1);
      if (sensor == null) {
        str = HexDecryptUtils.decrypt(new byte[0], 163);
      } else if (sensor.size() != 0) {
        boolean result = MiFloatManager.getSensorManager(this.manager)
            .registerListener(MiFloatManager.getSensorListener(this.manager), sensor.get(0), 2);
        str = HexDecryptUtils.decrypt(new byte[0], 136) + result;
      } else {
        str = HexDecryptUtils.decrypt(new byte[0], 102);
      }
      Logger.e(str);
    }
    // The flag is written as true whether or not registration succeeded.
    SharedPreferences.Editor edit = MiFloatManager.getContext(this.manager)
        .getSharedPreferences(HexDecryptUtils.decrypt(new byte[0], 79), Context.MODE_PRIVATE).edit();
    edit.putBoolean(HexDecryptUtils.decrypt(new byte[0], 187), true);
    edit.apply();
    // The callback may be null, in which case nothing further runs.
    if (this.callback != null) {
      this.callback.onDismiss();
    }
  }
}
