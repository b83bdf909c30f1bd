/*
 * Receives broadcasts and, when the intent's action equals one of two fixed action strings, writes
 * a debug log naming which of them arrived. Any other action is ignored, and the receiver keeps no
 * state between calls.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 148)) ||
                action.equals(HexDecryptUtils.decrypt(new byte[]{}, 62))) {
            String action_name;

            // Chooses the label to log: a match on this string gives the first label, and every
            // other accepted action gives the second.
            if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 28))) {
                action_name = HexDecryptUtils.decrypt(new byte[]{}, 118);
            } else {
                action_name = Base64DecryptUtils.decrypt(new byte[]{}, 93);
            }

            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 155), action_name);
        }

    }

}
