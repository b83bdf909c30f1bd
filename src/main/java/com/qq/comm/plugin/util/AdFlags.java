/*
 * Builds the integer bit mask of feature flags by OR-ing fixed bits with bits chosen from config,
 * environment type, device, preview state and user data. buildFlagsFor sets the bits shared by
 * both paths. buildFlags adds per-ad bits taken from BaseAdData, and buildSettingFlags adds its
 * bits without an ad. isSupportedAdType parses a config list of ad types on its first call and
 * keeps it in a static set that later calls reuse without reading config again.
 */
package com.qq.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdPosition;
import com.qq.e.comm.plugin.ad.BaseAdData;
import com.qq.e.comm.plugin.context.ConfigManager;
import com.qq.e.comm.plugin.device.DeviceUtils;
import com.qq.e.comm.plugin.intersitial3.Interstitial3Utils;
import com.qq.e.comm.plugin.preview.PreviewUtils;
import com.qq.e.comm.plugin.splash.SplashUtils;

import java.util.HashSet;
import java.util.Map;

public class AdFlags {

    /**
     * Each constant is a distinct bit, so flags combine with | and are tested with &;
     * buildFlagsFor also sets 0x80 and 0x200, which have no named constant.
     */
    public static final int FLAG_BIT_CLICKLOG = 1;
    public static final int FLAG_BIT_QUERYDETAIL = 2;
    public static final int FLAG_BIT_CRYPTO = 4;
    public static final int FLAG_BIT_REPORT = 8;
    public static final int FLAG_BIT_REPORT_PLAY = 0x10;
    public static final int FLAG_BIT_REPORT_PLAY_RAW = 0x20;
    public static final int FLAG_BIT_VIDEO_REPORT_V2 = 0x40;
    public static final int FLAG_BIT_IS_KF_USER = 0x400;
    public static final int FLAG_BIT_REPORT_ROUTE_V2 = 0x800;
    public static final int FLAG_BIT_CHECK_VIDEO_CACHE_FILE = 0x1000;
    public static final int FLAG_BIT_SPLASH_APK_MD5_CHECK = 0x2000;
    public static final int FLAG_BIT_CHECK_IMG_DOWNLOAD_RESULT = 0x4000;
    public static final int FLAG_BIT_X86_REPORT_ENABLED = 0x8000;
    public static final int FLAG_EXT_BIT_PREVIEW_ENABLED = 0x10000;
    /**
     * Null until the first isSupportedAdType call.
     */
    public static HashSet<Integer> configuredTypes = null;

    public static boolean isSupportedAdType(int adType) {

        if (configuredTypes == null) {
            // The set is created before parsing, so a parse failure still leaves it non-null and
            // config is not reread; entries parsed before the failing one stay in the set.
            configuredTypes = new HashSet<Integer>();
            try {
                String values = ConfigManager.getInstance().getConfigResolver().getString(
                        Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 1));
                for (String s : values.split(Base64DecryptUtils.decrypt(new byte[]{}, 229))) {
                	configuredTypes.add(Integer.parseInt(s));
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage(), e);
            }
        }

        // Types in the configured set are supported, and so are six ad positions whatever the
        // config holds.
        return (!configuredTypes.isEmpty() && configuredTypes.contains(adType))
                || adType == AdPosition.EXPRESS2.getType()
                || adType == AdPosition.NATIVEUNIFIEDAD.getType()
                || adType == AdPosition.UNIFIED_INTERSTITIAL_FULLSCREEN.getType()
                || adType == AdPosition.INTERSTITIAL3_FULL.getType()
                || adType == AdPosition.REWARDVIDEOAD.getType()
                || adType == AdPosition.REWARDVIDEOAD2.getType();
    }

    public static int buildFlags(BaseAdData adData) {
    	
        // Starts from the bits shared with settings requests, then adds bits that depend on this
        // ad.
        int adFlags = buildFlagsFor(adData.getPosId());
        // When this switch is 1, the click log bit is set whenever the outer switch (default 1)
        // allows it; otherwise that bit also needs a matching environment type.
        boolean clickLogForced = ConfigManager.getInstance().getConfigResolver().getInt(
                HexDecryptUtils.decrypt(new byte[]{}, 129), 0) == 1;
        if (ConfigManager.getInstance().getConfigResolver().getInt(
                Base64DecryptUtils.decrypt(new byte[]{}, 82), 1) == 1) {
            if (!clickLogForced) {
                String reportSettingType = ConfigManager.getInstance().getEnvironment().getType();
                if (Base64DecryptUtils.decrypt(new byte[]{}, 171).equals(reportSettingType)) {
                    adFlags |= FLAG_BIT_CLICKLOG;
                }
            } else {
                adFlags |= FLAG_BIT_CLICKLOG;
            }
        }
        if (adData.isQueryDetailEnabled()) {
            adFlags |= FLAG_BIT_QUERYDETAIL;
        }
        if (isSupportedAdType(adData.getAdType())) {
            adFlags |= FLAG_BIT_VIDEO_REPORT_V2;
        }
        // Route v2 is set only for splash ads, and only when the user is not marked with the extra
        // user type.
        if (SplashUtils.isSplash(adData) && isNotExtraUser()) {
            adFlags |= FLAG_BIT_REPORT_ROUTE_V2;
        }
        return adFlags;
    }

    public static int buildFlagsFor(String pkg) {
        // Every result has these four bits plus 0x200, 0x400, 0x2000 and 0x4000, so the smallest
        // possible value is 0x663C.
        int adFlags = FLAG_BIT_CRYPTO | FLAG_BIT_REPORT | FLAG_BIT_REPORT_PLAY | FLAG_BIT_REPORT_PLAY_RAW;

        // Per-position switch that defaults to 1, so positions without a setting get bit 0x80.
        if (isFlagEnabled(pkg)) {
            adFlags |= 0x80;
        }

        adFlags |= 0x200 | FLAG_BIT_IS_KF_USER;

        if (Interstitial3Utils.isCacheCheckEnabled(pkg)) {
            adFlags |= FLAG_BIT_CHECK_VIDEO_CACHE_FILE;
        }
        adFlags |= FLAG_BIT_SPLASH_APK_MD5_CHECK;

        adFlags |= FLAG_BIT_CHECK_IMG_DOWNLOAD_RESULT;

        if(DeviceUtils.isX86(true)){
            adFlags |= FLAG_BIT_X86_REPORT_ENABLED;
        }

        // Preview is switched on by PreviewUtils using the context held by ConfigManager.
        if(PreviewUtils.isPreviewEnabled(ConfigManager.getInstance().getContext())){
            adFlags |=FLAG_EXT_BIT_PREVIEW_ENABLED;
        }
        return adFlags;
    }

    public static int buildSettingFlags(String pkg) {
        // Unlike buildFlags, video report v2 is always set here, and click log depends only on the
        // environment type, with no config switch.
        int adFlags = buildFlagsFor(pkg);
        String reportSettingType = ConfigManager.getInstance().getEnvironment().getType();
        if (Base64DecryptUtils.decrypt(new byte[]{}, 77).equals(reportSettingType)) {
            adFlags |= FLAG_BIT_CLICKLOG;
        }
        adFlags |= FLAG_BIT_VIDEO_REPORT_V2;

        if (isNotExtraUser()) {
            adFlags |= FLAG_BIT_REPORT_ROUTE_V2;
        }
        return adFlags;
    }

    public static boolean isNotExtraUser() {
        Map<String, ?> extraUserData = GlobalSetting.getExtraUserData();
        // A missing key gives null, which never equals the marker string, so such users count as
        // not extra.
        String userType = (String) extraUserData.get(HexDecryptUtils.decrypt(new byte[]{}, 81));
        return !Base64DecryptUtils.decrypt(new byte[]{}, 228).equals(userType);
    }

    public static boolean isFlagEnabled(String pkg) {
        // Defaults to 1, so the flag is on for any position without its own setting.
        return ConfigManager.getInstance().getConfigResolver().getPositionInt(
                Base64DecryptUtils.decrypt(new byte[]{}, 85), pkg,
                1) == 1;
    }
}
