/*
 * Listens to one shown template ad and forwards its SDK callbacks to the AdData it was built with.
 * Clicks notify the data and a show records stats. A dismissal is posted to the main thread, and
 * render failures and SDK errors become render-error reports. The manager argument is not stored.
 */
package ads.rewardvideo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.manager.core.AdData;
import app.ad.stats.AdStats;
import app.common.util.AdLogger;
import app.util.ThreadUtils;

public class TemplateAdInteractionHandler implements MMTemplateAd.TemplateAdInteractionListener {
    public final AdData adData;

    public TemplateAdInteractionHandler(TemplateAdManager manager, AdData adData) {
        this.adData = adData;
    }

    @Override
    public void onAdClicked() {
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 39));
        adData.notifyClicked();
    }

    @Override
    public void onAdDismissed() {
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 5));
        // The dismissal work is handed to the main thread; DismissRunnable reads adData back
        // through this handler's public field.
        ThreadUtils.runOnMainThread(new DismissRunnable(this));
    }

    @Override
    public void onAdLoaded() {
        // Only logs; the loaded state is set earlier, in the manager's onTemplateAdLoaded.
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 112));
    }

    @Override
    public void onAdRenderFailed() {
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 82));
        // The last two detail arguments are empty because this callback carries no error object.
        adData.reportRenderError(Base64DecryptUtils.decrypt(new byte[]{}, 161),
                Base64DecryptUtils.decrypt(new byte[]{}, 144), "", "");
    }

    @Override
    public void onAdShow() {
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 106));
        AdStats.recordAdInfo(adData);
    }

    @Override
    public void onError(MMAdError error) {
        // Joins the SDK error code, external code and message into one log line.
        String e = HexDecryptUtils.decrypt(new byte[]{}, 24) + error.errorCode
                + HexDecryptUtils.decrypt(new byte[]{}, 81) + error.externalErrorCode
                + Base64DecryptUtils.decrypt(new byte[]{}, 26) + error.errorMessage;
        AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 64), e);
        // The numeric code goes in on its own as a string, while the external code and message are
        // joined into the last argument.
        adData.reportRenderError(Base64DecryptUtils.decrypt(new byte[]{}, 116), "",
                String.valueOf(error.errorCode),
                Base64DecryptUtils.decrypt(new byte[]{}, 65) + error.externalErrorCode
                        + Base64DecryptUtils.decrypt(new byte[]{}, 250) + error.errorMessage);
    }
}
