/*
 * Pins an Activity to the landscape or portrait orientation it is showing now by setting its
 * requested orientation, and later puts back what it had requested before. applyLock reads the
 * current configuration and the display rotation, picks a fixed orientation (reversed where the
 * rotation calls for it), and records the earlier request in savedOrientations. restoreAll replays
 * those saved values and empties the map. lockActivity and restoreSafely wrap the two and log an
 * IllegalStateException instead of throwing it. Only activities whose requested orientation is in
 * ALLOWED_ORIENTATIONS are locked, so an orientation the app already fixed is left alone and not
 * recorded.
 */
package com.qq.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 用于锁定Activity横竖屏方向，采取设置ActivityInfo#screenOrientation的方式定向到横屏或者竖屏，会锁住Activity的方向，不管用户如何旋转手机
 */
public class ActivityOrientationLock {
  /**
   * Requested-orientation values treated as free to rotate and so eligible for locking; FULL_USER
   * is added only when running on JELLY_BEAN_MR2 or later.
   */
  public static final Set<Integer> ALLOWED_ORIENTATIONS;
  /**
   * Maps each locked Activity to the orientation it requested before locking; weak keys let a
   * finished Activity drop out without restoreAll. A second applyLock on a locked Activity records
   * nothing, because the locked value is not in ALLOWED_ORIENTATIONS, so the first saved value is
   * kept.
   */
  public Map<Activity, Integer> savedOrientations = new WeakHashMap<Activity, Integer>(1);

  static {
    ALLOWED_ORIENTATIONS = Collections.unmodifiableSet(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? new HashSet<Integer>(Arrays
        .asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_FULL_USER)) : new HashSet<Integer>(Arrays
        .asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR)));
  }

  /**
   * 判断当前系统是否支持反向横屏/反向竖屏（系统版本需高于FROYO）
   * @return 是否支持反向方向
   */
  private boolean isAutoRotateSupported() {
    // On FROYO or older the reverse constants are never chosen and the plain landscape or portrait
    // is used instead.
    return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
  }

  /**
   * Same as applyLock, but an IllegalStateException thrown while locking is logged and swallowed.
   */
  public void lockActivity(Activity activity) {
    try {
      applyLock(activity);
    } catch (IllegalStateException e) {
      Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 178), e);
    }
  }

  public void restoreSafely() {
    try {
      restoreAll();
    } catch (IllegalStateException e) {
      Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 57), e);
    }
  }

  public void applyLock(Activity activity) {
    // Read before anything is changed so restoreAll can put it back.
    int origin = activity.getRequestedOrientation();
    if (ALLOWED_ORIENTATIONS.contains(origin)) {
      int configOri = activity.getResources().getConfiguration().orientation;
      final Display screenContext = activity.getWindowManager().getDefaultDisplay();
      final int rotation = screenContext.getRotation();
      Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 203) + (configOri == Configuration.ORIENTATION_LANDSCAPE
          ? Base64DecryptUtils.decrypt(new byte[]{}, 95) : Base64DecryptUtils.decrypt(new byte[]{}, 112))
          + Base64DecryptUtils.decrypt(new byte[]{}, 31) + rotation, new Object[0]);

      // Example: a landscape configuration with rotation ROTATION_270 gives REVERSE_LANDSCAPE,
      // while ROTATION_0 or ROTATION_90 gives LANDSCAPE.
      if (configOri == Configuration.ORIENTATION_LANDSCAPE) {
        if (isAutoRotateSupported() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)) {// 反向横屏
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
      } else {
        // In any non-landscape configuration, rotation 90 or 180 gives REVERSE_PORTRAIT, and 0 or
        // 270 gives PORTRAIT.
        if (isAutoRotateSupported() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_90)) {// 反向竖屏
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
      }
      // Recorded only for activities that passed the allowed-orientation check, after the new
      // request has been set.
      savedOrientations.put(activity, origin);
    }
  }

  /**
   * Restores every recorded Activity and then empties the map, so a second call does nothing until
   * applyLock records again.
   */
  public void restoreAll() {
    if (savedOrientations == null) {
      Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 140));
      return;
    }
    // More than one entry is only logged; every entry is still restored.
    if (savedOrientations.size() > 1) {
      Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 2));
    }
    for (Activity activity : savedOrientations.keySet()) {
      if (activity == null) {
        continue;
      }
      // The stored Integer is unboxed here.
      activity.setRequestedOrientation(savedOrientations.get(activity));
    }
    // Cleared after the loop rather than inside it, so the key set is not changed while it is
    // being iterated.
    savedOrientations.clear();
  }
}
