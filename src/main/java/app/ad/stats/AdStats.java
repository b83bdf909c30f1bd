/*
 * Static reporting helpers for ads. recordAdInfo copies slot, vendor and source from an AdData
 * into a shared parameter map and sends that map through ReportUtils. reportDaily compares a
 * formatted timestamp with one stored in KeyValueStore, and only on a change does it log two
 * stored counters, zero two int keys and store the new timestamp.
 */
package app.ad.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.manager.core.AdData;
import app.analytics.report.SdkManager;
import app.util.KeyValueStore;
import app.common.util.AdLogger;
import app.util.ReportUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AdStats {
    public static void recordAdInfo(AdData reporter) {
        // The map is the static BaseAdInfo.adInfoMap and is changed in place, so the entries
        // written here stay in it for anyone else using the map; when it is null, nothing is
        // recorded or reported.
        final HashMap<String, Object> params = BaseAdInfo.adInfoMap;
        if (params != null) {
            // reporter is dereferenced without a check, so a null AdData throws here, but only
            // when the map exists.
            final String slot = reporter.getSlot();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 43), slot);

            // String.valueOf stores the vendor as text whatever type getVendor returns.
            final String vendor = String.valueOf(reporter.getVendor());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 44), vendor);

            final String source = reporter.getSource();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 124), source);
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 21),  Base64DecryptUtils.decrypt(new byte[]{}, 148) + params);
            // The report uses the context held by the SdkManager singleton and sends the whole
            // shared map, including any entries other code put there.
            ReportUtils.report(SdkManager.getSdkManager().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 79), params);
        }
    }

    // Logs the stored counters and resets them once per day
    public static void reportDaily() {
        // The pattern decides how often the body runs: the guard below fires whenever the
        // formatted text of the current time differs from the stored text.
        final SimpleDateFormat sdf = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 186));
        final Date now = new Date();
        final String current = sdf.format(now);
        // An absent key yields the empty-string default, which the comparison treats like any
        // other stored value.
        final String last = KeyValueStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 224), "");
        if (!current.equals(last)) {
            // The log line is built from two stored ints, each defaulting to 0 when its key is
            // absent.
            final String format =
                    Base64DecryptUtils.decrypt(new byte[]{}, 62)
                            + KeyValueStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 109), 0) +
                            Base64DecryptUtils.decrypt(new byte[]{}, 13)
                            + KeyValueStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 146), 0);
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 219), format);
            // Two int keys are set to 0 before the new timestamp is stored, so the counters are
            // zeroed even if the write below fails to happen.
            KeyValueStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 6), 0);
            KeyValueStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 45), 0);
            final String cou = sdf.format(new Date());
            // Storing the newly formatted time makes later calls skip the body until the formatted
            // text changes again.
            KeyValueStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 216), cou);
            AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 116));
        }
    }
}
