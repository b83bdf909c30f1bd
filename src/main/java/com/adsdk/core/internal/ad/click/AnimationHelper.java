/*
 * Starts a VIEW intent for an ad's deeplink from the held context, limited to one package when one
 * is given. The answer is true only when an activity was found and started; a null context, an
 * empty link, no handler or any thrown error all give false.
 */
package com.adsdk.core.internal.ad.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.common.util.AdLogger;

// Opens an ad's deeplink in its app; answers whether an activity took it
public class AnimationHelper {

    public Context context;

    public AnimationHelper(Context context) {
        this.context = context;
    }

    public boolean tryDeeplink(String validationInfo, String packageName, String deeplink) {
        if (context == null || TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // NEW_TASK lets the start work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdLogger.error("AnimationHelper", "deeplink failed: " + deeplink, e);
            return false;
        }
    }
}
