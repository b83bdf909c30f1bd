/*
 * Lazily created singleton that forwards SDK setup and consent to
 * ServiceLocator.connectivityMonitor, doing nothing beyond a debug log when that monitor has not
 * been set.
 */
package ads.banner;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.message.dispatch.registry.ServiceLocator;
import app.ads.platform.common.registry.callback.AnimationHelper;
import app.common.util.AdLogger;

public class ConfigManager {
    public static ConfigManager instance;

    public int limit = 100;
    public String deeplink = null;

    public ConfigManager() {
        HexDecryptUtils.decrypt(new byte[]{}, 252);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void initSdk(Context context, String str) {
        if(ServiceLocator.connectivityMonitor!=null) {
            ServiceLocator.connectivityMonitor.init(context, str);
            // The callback is registered with limit, which is 100 unless changed before this call,
            // since the field is read at call time.
            ServiceLocator.connectivityMonitor.registerCallback(limit, new AnimationHelper() {
            });
        }else{
            // Without a monitor, init is skipped and no error reaches the caller.
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 123));
        }
    }

    public void applyConsent(boolean y, String str) {
        if(ServiceLocator.connectivityMonitor!=null) {
            // Consent is dropped silently when no monitor is registered.
            ServiceLocator.connectivityMonitor.setConsent(y, str);
        }
    }

    public void setCallback(final Callback callback) {
    }

    public String getDeeplink() {
        return deeplink;
    }

    public interface Callback {
    }
}
