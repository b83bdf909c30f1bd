/*
 * Decides, from remote config and stored preferences, whether an ad feature is on for a key and
 * population pair, and which ad types to try for an AdItem. Config values above 10000 are not used
 * directly. They name a counter in AdCountManager, looked up by position id and the value as a
 * string, or send the lookup to a SharedPreferences entry. saveAdState writes the resolved value
 * under buildPrefKey, and isAdEnabled reads a preferences entry under the same key.
 * buildPriorityQueue combines getAdSourceType, isSpecialScene and needsFallbackRequest into a
 * deque of type codes, reporting counter values along the way.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.adcount.AdCountManager;
import com.qq.e.comm.plugin.adtype.AdTypeChecker;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.context.service.ServiceLocator;
import com.qq.e.comm.plugin.context.service.StatsService;
import com.qq.e.comm.plugin.json.JsonExtractor;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdContext;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStateUtil {

    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 239);
    /**
     * Process-wide record of the last counter value buildPriorityQueue reported; Integer.MIN_VALUE
     * means none yet, which suppresses the change report on the first call.
     */
    public static int lastAdCount = Integer.MIN_VALUE;

    /**
     * A config value up to 10000 is stored as is; a larger one is replaced by its counter. For
     * example, 10005 stores getCount(posId, "10005", 0). adItem is touched only on that path. An
     * empty key or population id only logs a warning and writes nothing.
     */
    public static void saveAdState(String adkey, String populationId, AdItem adItem) {
        if (!TextUtils.isEmpty(populationId) && !TextUtils.isEmpty(adkey)) {
            int adState = ConfigManager.getInstance().getConfig().getIntConfig(adkey, populationId, 0);
            if (adState > 10000) {
                adState = AdCountManager.getInstance().getCount(adItem.getPosId(), String.valueOf(adState), 0);
            }
            ConfigManager.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 182), Context.MODE_PRIVATE).edit().putInt(buildPrefKey(adkey, populationId), adState).apply();
            return;
        }
        Logger2.warn(logTag, HexDecryptUtils.decrypt(new byte[]{}, 11) + populationId + HexDecryptUtils.decrypt(new byte[]{}, 194) + adkey);
    }

    /**
     * Returns true only when the resolved status is exactly 1. For example, config 1 gives true,
     * while config 10005 with a stored value of 3 gives false. Empty arguments log a warning and
     * give false.
     */
    public static boolean isAdEnabled(String adkey, String populationId) {
        boolean enable = false;
        if (TextUtils.isEmpty(adkey) || TextUtils.isEmpty(populationId)) {
            Logger2.warn(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 55) + adkey + Base64DecryptUtils.decrypt(new byte[]{}, 137) + populationId);
            return false;
        }
        int status = ConfigManager.getInstance().getConfig().getIntConfig(adkey, populationId, 0);
        if (status > 10000) {
            status = ConfigManager.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 233), Context.MODE_PRIVATE).getInt(buildPrefKey(adkey, populationId), 0);
        }
        if (status == 1) {
            enable = true;
        }
        return enable;
    }

    public static String buildPrefKey(String adkey, String populationId) {
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 127), adkey, populationId);
    }

    /**
     * An item is custom when its source-type config is above 10000, meaning the value refers to a
     * counter rather than being used directly.
     */
    public static boolean isCustomAd(AdItem adItem) {
        return getAdSourceType(adItem) > 10000;
    }

    /**
     * Type-four items are checked before type-three ones, each against its own config key looked
     * up by the item's ad key, with a default of 1. Any other item gets 0.
     */
    public static int getAdSourceType(AdItem adItem) {
        String adkey;
        if (AdTypeChecker.isTypeFour(adItem)) {
            adkey = Base64DecryptUtils.decrypt(new byte[]{}, 168);
        } else if (AdTypeChecker.isTypeThree(adItem)) {
            adkey = HexDecryptUtils.decrypt(new byte[]{}, 175);
        } else {
            return 0;
        }
        return ConfigManager.getInstance().getConfig().getIntConfig(adkey, adItem.getAdKey(), 1);
    }

    // Ad types to try, most preferred on top; 10 always stays at the bottom.
    public static Deque<Integer> buildPriorityQueue(AdItem adItem) {
        boolean isNewUser = isSpecialScene(adItem);
        boolean enableIp = needsFallbackRequest(adItem);
        int cid = getAdSourceType(adItem);
        // Reports only when the source type refers to a counter that is positive. Sample bits are:
        // 1 always, 2 when fallback is needed, 4 in the special scene. Both true gives 3|4 = 7;
        // only the special scene gives 1|4 = 5. Event 9411104 then sends 0 if the count matches
        // the previous call and 1 if it changed.
        if (cid > 10000) {
            int count = AdCountManager.getInstance().getCount(adItem.getPosId(), String.valueOf(cid), 0);
            if (count > 0) {
                int sample = 1;
                if (enableIp) {
                    sample = 3;
                }
                if (isNewUser) {
                    sample |= 4;
                }
                Logger2.debug(logTag, HexDecryptUtils.decrypt(new byte[]{}, 219), new Object[]{Integer.valueOf(count), Integer.valueOf(sample)});
                ReportManager.report(9411106, AdContext.of(adItem), Integer.valueOf(count), Integer.valueOf(sample), null);
                if (lastAdCount != Integer.MIN_VALUE) {
                    ReportManager.report(9411104, AdContext.of(adItem), Integer.valueOf(lastAdCount == count ? 0 : 1));
                }
                lastAdCount = count;
            }
        }
        Deque<Integer> types = new LinkedList<>();
        // push adds at the head, so 10 is pushed first and any later type sits above it; the deque
        // never holds more than two entries.
        types.push(10);
        // With both conditions true, the resolved value picks the type. For example, cid 10005
        // with counter 3 sets the item's count to 3, records 10005*100+3 = 1000503, and returns
        // [3, 10]. A value other than 2 or 3 falls through and returns [10].
        if (isNewUser && enableIp) {
            int cid2 = cid;
            if (cid > 10000) {
                cid2 = AdCountManager.getInstance().getCount(adItem.getPosId(), String.valueOf(cid), 0);
                if (cid2 > 0) {
                    adItem.setAdCount(cid2);
                    ServiceLocator.get(adItem.getContext(), StatsService.class).record((cid * 100) + cid2);
                }
            }
            if (cid2 == 3) {
                types.push(3);
                return types;
            } else if (cid2 == 2) {
                types.push(2);
                return types;
            }
        } else if (isSpecialScene(adItem)) {
            types.push(3);
            return types;
        } else if (needsFallbackRequest(adItem)) {
            types.push(2);
            return types;
        }
        return types;
    }

    public static boolean isSpecialScene(AdItem adItem) {
        return AdChecker.passesAllChecks(adItem);
    }

    /**
     * Without extra JSON, the answer comes from a config key that differs for type-four items
     * (default 1) and needs a device that is not low-end, so config 1 on a low-end device gives
     * false. With extra JSON, the answer comes only from hasValidExtra.
     */
    public static boolean needsFallbackRequest(AdItem adItem) {
        boolean hasExtra = true;
        String ip = adItem.getExtraJson();
        if (TextUtils.isEmpty(ip)) {
            boolean ipEnable;
            String cgiIp;
            if (AdTypeChecker.isTypeFour(adItem)) {
                cgiIp = HexDecryptUtils.decrypt(new byte[]{}, 62);
            } else {
                cgiIp = Base64DecryptUtils.decrypt(new byte[]{}, 231);
            }
            if (ConfigManager.getInstance().getConfig().getIntConfig(cgiIp, adItem.getAdKey(), 1) == 1) {
                ipEnable = true;
            } else {
                ipEnable = false;
            }
            if (ipEnable && !DeviceUtil2.isLowEndDevice()) {
                hasExtra = true;
            } else {
                hasExtra = false;
            }
        } else {
            hasExtra = hasValidExtra(adItem);
        }
        return hasExtra;
    }

    /**
     * Parses the extra JSON, passes it through JsonExtractor, then parses two nested string fields
     * in turn; only a non-empty innermost object gives true. A missing field yields "" from
     * optString, which fails to parse, so it returns false like any other JSONException.
     */
    public static boolean hasValidExtra(AdItem adItem) {
        String jsonStr = adItem.getExtraJson();
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        try {
            return new JSONObject(new JSONObject(JsonExtractor.getInstance().extract(new JSONObject(jsonStr)).optString(HexDecryptUtils.decrypt(new byte[]{}, 224))).optString(Base64DecryptUtils.decrypt(new byte[]{}, 111))).length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }
}
