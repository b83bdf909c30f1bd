/*
 * Handles package broadcasts: it takes the package name from the intent's data URI and removes the
 * matching pending ad info from SdkConfig. If an entry existed and the install arrives within the
 * download timeout, the entry is queued with the current time; otherwise the broadcast is dropped.
 */
package ad.info;

import com.adsdk.core.internal.ad.info.SdkConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.common.util.AdLogger;
import app.common.util.TimeUtils;

public class PackageInstallReceiver extends BroadcastReceiver {
    public static final long downloadTimeout = TimeUtils.DOWNLOAD_TIMEOUT;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // For a package URI, the scheme-specific part is the package name.
        String packageName = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 72), packageName);
        BaseAdInfo baseAdInfo = SdkConfig.getInstance().removeInfo(packageName);
        if (baseAdInfo == null) {
            return;
        }
        // For example, a download started at 1000 is dropped once now exceeds 1000 plus the
        // timeout.
        long now = System.currentTimeMillis();
        // Ignore installs that finish too long after the download started
        if (now - baseAdInfo.getDownloadStartTime() > downloadTimeout) {
            return;
        }
        SdkConfig.getInstance().enqueue(baseAdInfo, now);
    }
}
