/*
 * Reads the install channel from HumeSDK once, normalizes it, and keeps two forms in public
 * fields. csjChannel holds the normalized value; cachedChannel holds the raw value.
 * getCachedChannel depends on resolveCsjChannel, which calls readChannel, to fill the raw form.
 */
package app.channel2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;

import app.singleton.Singleton;
import app.common.util.AdLogger;

public class ChannelResolver extends Singleton {
    /**
     * Null means not yet resolved. After the first resolveCsjChannel call it is never null (empty
     * on failure), so HumeSDK is queried only once through that path.
     */
    public String csjChannel = null;

    public static ChannelResolver shared() {
        return (ChannelResolver) getInstance(ChannelResolver.class);
    }

    public final String readChannel(Context context) {
        String channel = "";
        if (context == null) {
            return channel;
        }
        try {
            channel = HumeSDK.getChannel(context);
            if (channel.length() <= 0) {
                return channel;
            }
            if (channel.length() > 30) {
                // Values over 30 characters become a fixed marker and are not cached.
                return "error_csj";
            }

            // The raw value is cached before the suffix is stripped. For example, "store_12"
            // leaves cachedChannel as "store_12" but returns "store". "a_b_1" and "a_x" come back
            // unchanged.
            this.cachedChannel = channel;
            // Drop a numeric suffix after a single underscore, e.g. "name_12" -> "name"
            if (channel.contains("_")) {
                String[] split = channel.split("_");
                if (split.length == 2) {
                    try {
                        Integer.parseInt(split[1]);
                        channel = channel.split("_")[0];
                    } catch (Exception e) {
                    }
                }
            }
            return channel;
        } catch (Throwable t) {

            t.printStackTrace();
            return channel;
        }
    }

    public String cachedChannel = null;

    public String getCachedChannel(Context context) {
        if (cachedChannel == null) {
            resolveCsjChannel(context);
            // Stays null after a failed or over-long read, or if csjChannel was resolved earlier.
            // In those cases it falls back to "".
            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = "";
            }
        }
        return cachedChannel;
    }

    public String resolveCsjChannel(Context mContext){
        if(csjChannel == null){
            csjChannel = readChannel(mContext);
            AdLogger.trace("", " csj channel : " + csjChannel);
            if (TextUtils.isEmpty(csjChannel)) {
                csjChannel = "";
            }
        }
        return csjChannel;
    }
}
