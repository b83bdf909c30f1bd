/*
 * Follows the physical rotation of the device through an OrientationEventListener and switches a
 * weakly held Activity between portrait, landscape and reverse landscape, telling an optional
 * OrientationCallback of each switch. Sensor readings are acted on only while the system setting
 * read in the listener equals 1. orientationState holds the orientation last applied (0 portrait,
 * 1 landscape, 2 reverse landscape). lockedFlag, set by toggleOrientation, makes readings only
 * clear the lock, without rotating the screen, once they match the toggled side or a pending flag
 * allows it. The listener is built in the constructor but listens only after setEnabled(true);
 * stop disables it and drops the Activity.
 */
package com.qq.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public class ActivityOrientationSensor {
    public OrientationEventListener sensorListener;
    public WeakReference<Activity> activityRef;
    /**
     * Set to 1 after a sensor-driven switch to portrait and to 0 after either landscape.
     */
    public int lastState;
    /**
     * 0 portrait, 1 landscape, 2 reverse landscape; it starts at 0, so a first portrait reading
     * does nothing.
     */
    public int orientationState;
    public OrientationCallback callback;
    public boolean enabled;
    /**
     * Set when a landscape or reverse-landscape reading clears a lock, and cleared when
     * toggleOrientation switches to landscape.
     */
    public boolean pendingLandscapeFlag;
    /**
     * Set when a portrait reading clears a lock, and cleared when toggleOrientation switches to
     * portrait.
     */
    public boolean pendingPortraitFlag;
    /**
     * True after a manual toggle; while set, sensor readings never rotate the screen.
     */
    public boolean lockedFlag;

    public ActivityOrientationSensor(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        // The listener gets the application context; the Activity itself is reached only through
        // activityRef.
        initSensorListener(activity.getApplicationContext());
    }

    private void initSensorListener(final Context context) {
        if (sensorListener == null) {
            sensorListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {

                    // Read again on every reading. If the setting is absent it defaults to 0, so
                    // the event is ignored, and that includes clearing a lock.
                    boolean autoRotateOn = (Settings.System.getInt(context.getContentResolver(),
                            HexDecryptUtils.decrypt(new byte[]{}, 235), 0) == 1);

                    if (!autoRotateOn) {
                        return;
                    }

                    // Bands: 0–30 or 330 and above is portrait, 240–300 is landscape, and 61–119
                    // is reverse landscape; readings between them, and the -1 the listener reports
                    // when the device lies flat, change nothing. Example: 270 picks landscape, and
                    // 90 picks reverse landscape.
                    if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {  //竖屏
                        if (lockedFlag) {
                            // While locked, a portrait reading only unlocks, and only when the
                            // toggled state is portrait or pendingLandscapeFlag is set; the
                            // requested orientation is not touched here.
                            if (orientationState <= 0 || pendingLandscapeFlag) {
                                pendingPortraitFlag = true;
                                lockedFlag = false;
                                orientationState = 0;
                            }
                            return;
                        } else {
                            // Already portrait, so repeated readings in the same band do not fire
                            // the callback again.
                            if (orientationState <= 0) {
                                return;
                            }
                            lastState = 1;
                            if (null != callback) {
                                callback.onPortrait();
                            }
                            // orientationState moves on only while the Activity is still
                            // reachable, so the same switch is tried again on the next reading if
                            // it is not.
                            if (null != activityRef && null != activityRef.get()) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                orientationState = 0;
                            }
                        }
                    } else if (orientation >= 240 && orientation <= 300) { //横屏
                        if (lockedFlag) {
                            // Unlocks when the toggle chose landscape or an earlier portrait
                            // reading left pendingPortraitFlag set.
                            if (orientationState == 1 || pendingPortraitFlag) {
                                pendingLandscapeFlag = true;
                                lockedFlag = false;
                                orientationState = 1;
                            }
                            return;
                        } else {
                            if (orientationState == 1) {
                                return;
                            }
                            lastState = 0;
                            if (null != callback) {
                                callback.onLandscape();
                            }
                            if (null != activityRef && null != activityRef.get()) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏度数240-300
                                orientationState = 1;
                            }
                        }
                    } else if (orientation > 60 && orientation < 120) { //反向横屏
                        if (lockedFlag) {
                            // toggleOrientation only ever sets 0 or 1, so a locked
                            // reverse-landscape reading unlocks through pendingPortraitFlag.
                            if (orientationState == 2 || pendingPortraitFlag) {
                                pendingLandscapeFlag = true;
                                lockedFlag = false;
                                orientationState = 2;
                            }
                            return;
                        } else {
                            if (orientationState == 2) {
                                return;
                            }
                            lastState = 0;
                            if (null != callback) {
                                callback.onReverseLandscape();
                            }
                            if (null != activityRef && null != activityRef.get()) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                orientationState = 2;
                            }
                        }
                    } else {
                        return;
                    }
                    // Only the unlocked switching paths get here; every locked branch returns
                    // above.
                    lockedFlag = false;
                }
            };
        }
    }

    /**
     * After this, toggleOrientation only logs and returns, because activityRef is null.
     */
    public void stop() {
        if (sensorListener != null) {
            sensorListener.disable();
            activityRef = null;
        }
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    /**
     * sensorListener is created in the constructor, so this can be called right after
     * construction.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        if (enabled) {
            sensorListener.enable();
        } else {
            sensorListener.disable();
        }
    }

    /**
     * Manual switch, chosen by orientationState: 0 goes to landscape, and any other value, reverse
     * landscape included, goes to portrait. It sets lockedFlag so that sensor readings stop
     * rotating the screen until one matches, and it clears the pending flag of the chosen side.
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 3));
            return;
        }
        // Set even when the Activity is gone and nothing gets switched.
        lockedFlag = true;
        if (orientationState == 0) {
            if (null != activityRef && null != activityRef.get()) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (null != callback) {
                    callback.onLandscape();
                }
                orientationState = 1;
                pendingLandscapeFlag = false;
            }
        } else {
            if (null != activityRef && null != activityRef.get()) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (null != callback) {
                    callback.onPortrait();
                }
                orientationState = 0;
                pendingPortraitFlag = false;
            }
        }
    }

    /**
     * For sensor switches the callback runs before the new orientation is requested; for
     * toggleOrientation it runs after.
     */
    public interface OrientationCallback {

        void onLandscape();

        void onPortrait();

        void onReverseLandscape();
    }
}
