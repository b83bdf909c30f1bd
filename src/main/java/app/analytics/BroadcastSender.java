/*
 * Sends one of four fixed broadcast intents from the application, chosen by start or stop and by
 * the enabled argument; no extras are attached.
 */
package app.analytics;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.common.util.SdkContext;

public class BroadcastSender {
    public static void sendStartBroadcast(boolean enabled) {
        // True and false map to different actions, so receivers tell the two states apart by
        // action alone.
        if (enabled) {
            SdkContext.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 106)));
        } else {
            SdkContext.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 142)));
        }
    }

    public static void sendStopBroadcast(boolean enabled) {
        if (enabled) {
            SdkContext.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 161)));
        } else {
            SdkContext.getApplication().sendBroadcast(new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 252)));
        }
    }
}
