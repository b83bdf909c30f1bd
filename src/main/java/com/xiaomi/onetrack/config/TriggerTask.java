/*
 * Walks a config array in a JSON payload. Each named config is handled when its remote version is
 * newer than the stored one, CloudConfigManager says it is due, and it is not already pending. For
 * such a config the task sends a message with what 0 carrying the key to CloudConfigManager's
 * handler after a random delay, then marks the key pending in the shared status map.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TriggerTask implements Runnable {

    public final JSONObject payload;

    public TriggerTask(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 59));
        JSONArray configArray = payload.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 247));
        if (configArray != null) {
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject configItem = configArray.optJSONObject(i);
                // A null array item gives an empty key, which the check below skips.
                String configKey = configItem == null ? "" : configItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 54));
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 226), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 53) + configKey);
                if (!TextUtils.isEmpty(configKey)) {
                    int remoteVersion = configItem == null ? 0 : configItem.optInt(HexDecryptUtils.decrypt(new byte[]{}, 109));
                    int localVersion = ConfigStore.getInstance().getIntField(configKey);
                    boolean isConfigExpired = CloudConfigManager.shouldRefresh(configKey);
                    // Checking containsKey first keeps get from returning null before the value is
                    // unboxed.
                    boolean isPending = CloudConfigManager.getStatusMap().containsKey(configKey) && CloudConfigManager.getStatusMap().get(configKey);
                    Logger2.debug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 232) + localVersion + Base64DecryptUtils.decrypt(new byte[]{}, 121) + remoteVersion + HexDecryptUtils.decrypt(new byte[]{}, 236) + isConfigExpired + Base64DecryptUtils.decrypt(new byte[]{}, 87) + isPending);
                    // Example: remote 5, local 3, due and not pending schedules a fetch. A missing
                    // or zero remote version never does.
                    if (remoteVersion > 0 && remoteVersion > localVersion && isConfigExpired && !isPending) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = configKey;
                        // random delay of up to 30 minutes
                        long delay = (long) (Math.random() * 1.8E6);
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 104) + delay + HexDecryptUtils.decrypt(new byte[]{}, 50));
                        CloudConfigManager.getHandler().sendMessageDelayed(message, delay);
                        // Marking the key after sending means a payload that arrives during the
                        // delay sees it as pending and queues no duplicate.
                        CloudConfigManager.getStatusMap().put(configKey, true);
                    }
                }
            }
        }
    }
}
