/*
 * Turns an ad link and package name into an activity intent and starts it, returning whether any
 * attempt succeeded. launch builds the intent, launchIntent first tries a copy pinned to a
 * resolved package and then the intent as given, and startSafely turns any exception from
 * startActivity into false.
 */
package ad.intent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.AdLogger;
import ads.sdk.reflect.DeviceInfo;

import java.net.URISyntaxException;

public class IntentLauncher implements DeepLinkLauncher {

    @Override
    public boolean launch(Context context, String adUrl, String pkgName) {
        Intent intent = null;
        if (!TextUtils.isEmpty(adUrl)) {
            try {
                intent = Intent.parseUri(adUrl, 0);
                // Clearing component and selector leaves action, data and package to decide which
                // activity opens.
                intent.setComponent(null);
                intent.setSelector(null);
            } catch (URISyntaxException e) {
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 245), e);
            }
        }
        // An installed package narrows the parsed intent, or supplies its launcher intent when no
        // link parsed; an uninstalled package leaves the intent unchanged.
        if (!TextUtils.isEmpty(pkgName) && DeviceInfo.isPackageInstalled(context, pkgName)) {
            if (intent == null) {
                intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            } else {
                intent.setPackage(pkgName);
            }
        }
        if (intent != null) {
            // NEW_TASK lets a context that is not an activity start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return launchIntent(context, intent);
        }
        return false;
    }

    public boolean launchIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            AdLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 50));
            return false;
        }
        boolean result = false;
        // Only intents without a package get the resolved-package attempt; working on a copy keeps
        // the original unpinned for the fallback start below.
        if (TextUtils.isEmpty(intent.getPackage())) {
            Intent newIntent = new Intent(intent);
            IntentUtils.bindPackageFromResolve(newIntent, context);
            result = startSafely(newIntent, context);
        }
        if (!result) {
            result = startSafely(intent, context);
        }
        return result;
    }

    public final boolean startSafely(Intent intent, Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
