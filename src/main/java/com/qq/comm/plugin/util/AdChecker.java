/*
 * Decides whether an ad item may be used by running it through an ordered list of checks, stopping
 * at the first one that rejects it. The static block fills the list with four checks: non-null ad
 * info, an app version range, the shape of a hybrid native ad, and a cache tag or cache lookup.
 * The last three are each switched per ad position by a config integer, and a position whose value
 * is 0 skips that check. Order matters because the later checks call getAdInfo() and use the
 * result without a null test.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.cache.CacheManager;
import com.qq.e.comm.plugin.cache.CacheReporter;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.nativead.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

public class AdChecker {
    /**
     * Ordered list walked by passesAllChecks; the static block appends the checks in the order
     * they run.
     */
    public static final List<Checker> checkers = new ArrayList<>();

    public static final String tag;

    /**
     * Returns false at the first failing check, so later checks never see an item that an earlier
     * one rejected; an empty list would pass every item.
     */
    public static boolean passesAllChecks(AdItem adItem) {
        for (Checker checker : checkers) {
            if (!(checker.check(adItem))) {
                return false;
            }
        }
        return true;
    }

    static {
        // Added first because the checks after it dereference getAdInfo() directly.
        checkers.add(new NotNullChecker());
        checkers.add(new RangeChecker());
        checkers.add(new HybridChecker());
        checkers.add(new ReportChecker());
        // Tag used for HybridChecker's debug logging and returned by getTag().
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 113);
    }

    public static String getTag() {
        return tag;
    }

    public interface Checker {
        boolean check(AdItem ad);
    }

    public static class NotNullChecker implements Checker {

        @Override
        public boolean check(AdItem ad) {
            return ad.getAdInfo() != null;
        }
    }

    public static class RangeChecker implements Checker {

        @Override
        public boolean check(AdItem ad) {
            // The switch defaults to 0, so the version range is enforced only on positions where
            // config turns it on.
            if (ConfigManager.getInstance().getConfigResolver().getPositionInt(Base64DecryptUtils.decrypt(new byte[]{}, 103), ad.getPosId(), 0) != 0) {
                AdInfo adContainer = ad.getAdInfo();
                int maxVersion = adContainer.getMaxVersion();
                int minVersion = adContainer.getMinVersion();
                int version = ConfigManager.getInstance().getAppInfo().getVersionCode();
                // A maxVersion of 0 or less means no upper bound, while minVersion always applies.
                // Example: with min 100 and max 0, app version 250 passes; with max 200 it fails;
                // version 50 fails either way.
                if (version < minVersion || maxVersion > 0
                        && version > maxVersion) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class HybridChecker implements Checker {

        @Override
        public boolean check(AdItem ad) {
            if (ConfigManager.getInstance().getConfigResolver().getPositionInt(Base64DecryptUtils.decrypt(new byte[]{}, 223), ad.getPosId(), 0) != 0) {
                // Only hybrid items that are NativeAdItem instances are inspected; every other
                // item passes.
                if (ad.getAdInfo().isHybrid() && ad instanceof NativeAdItem) {
                    String title = ((NativeAdItem) ad).getTitle();
                    if (TextUtils.isEmpty(title)) {
                        return false;
                    }
                    String description = ((NativeAdItem) ad).getDescription();
                    int type = ((NativeAdItem) ad).getType();
                    boolean srcEmpty = !((NativeAdItem) ad).hasSource();
                    boolean special = AdUtils.isTypeSpecialAd(((NativeAdItem) ad).getAdData());
                    boolean pageRecall = ((NativeAdItem) ad).getAdData() != null && ((NativeAdItem) ad).getAdData().isPageRecall();
                    Logger2.debugWithTag(tag, HexDecryptUtils.decrypt(new byte[]{}, 37) + title + Base64DecryptUtils.decrypt(new byte[]{}, 72) + type
                            + Base64DecryptUtils.decrypt(new byte[]{}, 178) + description + HexDecryptUtils.decrypt(new byte[]{}, 161) + srcEmpty + HexDecryptUtils.decrypt(new byte[]{}, 228) + special);
                    // A hybrid native item passes only if its type is 30 or 1000, its description
                    // is empty, it has a source, it is not a special type and it is not a page
                    // recall. Example: type 30 with an empty description and a source passes, but
                    // the same item with a description fails.
                    if ((type != 30 && type != 1000) || !TextUtils.isEmpty(description) || srcEmpty || special || pageRecall) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    public static class ReportChecker implements Checker {

        @Override
        public boolean check(AdItem ad) {
            // Unlike the other switched checks, this one defaults to 1, so it runs on positions
            // with no setting.
            if (ConfigManager.getInstance().getConfigResolver().getPositionInt(HexDecryptUtils.decrypt(new byte[]{}, 176), ad.getPosId(), 1) != 0) {
                AdInfo adContainer = ad.getAdInfo();
                String gnc = adContainer.getCacheTag();
                // A non-empty cache tag decides the result on its own and fails only when it
                // equals one fixed value; the cache is not consulted.
                if (!TextUtils.isEmpty(gnc)) {
                    return !HexDecryptUtils.decrypt(new byte[]{}, 62).equals(gnc);
                } else {
                    boolean result = false;
                    // Report 0 is sent before each lookup and report 1 only after a miss, so a
                    // miss produces both reports and a hit only the first.
                    CacheReporter.report(0, ad.getAdPosition(), adContainer);
                    if (CacheManager.getInstance().find(adContainer) != null) {
                        result = true;
                    }
                    if (!result) {
                        CacheReporter.report(1, ad.getAdPosition(), adContainer);
                    }
                    return result;
                }
            }
            return true;
        }
    }
}
