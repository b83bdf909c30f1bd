/*
 * Runs a one-time startup step driven by two ConfigManager flags. When the landing flag is set, it
 * opens RealNameLoginActivity; otherwise, if the delayed-show flag is set and nothing is showing,
 * it schedules LaunchController after one second. A static inited flag means only the first call
 * in the process acts, although every call logs first.
 */
package com.velrenex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.realname.login.RealNameLoginActivity;

import app.core.feature.launch.LaunchState;
import app.core.feature.launch.LaunchController;
import app.util.MainThreadHandler;
import app.common.util.AdLogger;
import app.core.common.config.settings.ConfigManager;

public class AppInitializer {

    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 32);

    public static boolean inited;

    public void init(Context context){
        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 247);
        String decrypt1 = HexDecryptUtils.decrypt(new byte[]{}, 185);
        AdLogger.d(decrypt, decrypt1 +inited);

        if (inited) {
            return;
        }
        // The flag is set before any work, so a later call does not retry an activity start that
        // failed.
        inited=true;

        boolean s = ConfigManager.getInstance().isLandingEnabled();
        boolean clickable = ConfigManager.getInstance().isDelayedShowEnabled();

        String decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 246);
        String decrypt3 = Base64DecryptUtils.decrypt(new byte[]{}, 143);
        String decrypt4 = HexDecryptUtils.decrypt(new byte[]{}, 75);

        AdLogger.d(decrypt2, decrypt3 +clickable + decrypt4 +s);

        if (s) {
            try {
                Intent intent=new Intent();
                intent.setClassName(context, RealNameLoginActivity.class.getName());
                // From an Activity the screen opens with no transition; any other Context needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
        else if (!LaunchState.isShowing() && clickable) {
            MainThreadHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    try {
                        LaunchController.getInstance().show(context);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            },1000);
        }
    }
}
