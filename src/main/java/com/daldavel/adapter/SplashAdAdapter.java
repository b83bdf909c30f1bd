/*
 * Plugs into the ad manager as an `AdPlatformAdapter` and forwards most callbacks to the
 * `CacheManager` singleton. Opening, loading, timing out, closing and showing an ad each map to
 * one `CacheManager` call. `loadAdSource` also reads a switch from `SwitchConfig` into the static
 * `isAcBackOpen` flag and triggers a daily stats report. `init` defers to the base class, logs and
 * always returns true, while `checkAD` does nothing.
 */
package com.daldavel.adapter;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.SwitchConfig;

import ads.rewardvideo.CacheManager;
import ad.manager.core.AdData;
import ad.manager.core.AdManager2;
import ad.manager.core.AdPlatformAdapter;
import ad.manager.core.AdSource;
import ad.manager.core.BannerHost;
import app.ad.stats.AdStats;
import app.common.util.AdLogger;

public class SplashAdAdapter extends AdPlatformAdapter {
    /**
     * Both constants are computed once, when the class is initialized.
     */
    public static final String adapterName = HexDecryptUtils.decrypt(new byte[]{}, 187);
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 157);
    /**
     * This flag is static, so every adapter instance shares it. It stays false until
     * `loadAdSource` runs, and each later load overwrites it.
     */
    public static boolean isAcBackOpen;

    public boolean isinitBH = false;

    @Override
    public void openSplash(String sourceId, String channelId, String adfarmUrl, String pkg) {
        CacheManager.getInstance().dispatchParams(sourceId, channelId, adfarmUrl, pkg);
    }

    public void openSplash(AdData adData, String pkg) {
        CacheManager.getInstance().cacheLast(adData, pkg);
    }

    @Override
    public void clearTimeOutAd(AdData adData) {
        CacheManager.getInstance().storeItem(adData);
    }

    @Override
    public void closeAD(AdData adData) {
        CacheManager.getInstance().handleItem(adData);
    }

    @Override
    public void checkAD(AdData adData) {

    }

    @Override
    public void openAD(AdData adData, BannerHost bannerHost) {
        CacheManager.getInstance().refreshItem(adData, bannerHost);
    }

    @Override
    public String getName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 105);
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 136));
        return true;
    }


    @Override
    public void loadAdSource(AdSource adSource) {
        // The source id is passed to the cache before the switch is read, so the cache is keyed
        // even if the lines after it throw.
        CacheManager.getInstance().syncKey(adSource.getSourceId());
        String isAcBack = SwitchConfig.decryptIfEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 253));
        // `equals` is called on the value from `decryptIfEnabled`. If that value were null, this
        // line would throw, the flag would stay as it was, and the daily report below would not
        // run.
        isAcBackOpen = isAcBack.equals(HexDecryptUtils.decrypt(new byte[]{}, 80));
        AdStats.reportDaily();
    }

    @Override
    public void loadAD(AdData adData) {
        CacheManager.getInstance().cacheItem(adData);
    }

    @Override
    public void onDestroy() {
        // The activity that `AdManager2` currently holds is given to the cache before the base
        // class tears down.
        CacheManager.getInstance().attachActivity(AdManager2.getInstance2().getCurrentActivity());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 217));
    }

}
