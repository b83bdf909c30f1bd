/*
 * Loads mediation template ads into an inflated container and shows them once the app's overlay
 * lays them out. A request is posted to the main thread, which inflates a layout and starts a
 * one-ad load. On success the first ad is wrapped in an OverlayAdView, stored by AdData id, and
 * given destroy and layout listeners. When the overlay lays out, the layout callback records the
 * container and calls showAd with a TemplateAdInteractionHandler. Both SparseArrays are keyed by
 * AdData.getId(), and currentAdId keeps repeated layouts of the same ad from showing it twice.
 */
package ads.rewardvideo;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.manager.core.BannerHost;
import ad.manager.core.AdData;
import ad.manager.core.AdManager2;
import app.ad.video.overlay.BaseOverlay;
import app.ad.video.overlay.OverlayAdView;
import app.ad.video.overlay.OverlayViewHolder;
import app.analytics.report.SdkManager;
import app.nativead.NativeAdManager;
import app.ui2.AdResourceReleaser;
import app.common.util.AdLogger;
import app.util.ThreadUtils;

import java.util.List;

/**
 * 小米模板广告管理器。
 *
 * 负责管理小米广告 SDK 的广告加载和显示逻辑。
 */
public class TemplateAdManager {
    /**
     * Refreshed from SdkManager on every requestTemplateAd call.
     */
    public Activity mActivity;
    /**
     * Holds each loaded ad's overlay from load until showTemplateAd removes it.
     */
    public SparseArray<OverlayAdView> adViewSparseArray = new SparseArray();
    /**
     * Holds the container captured in the layout callback, which release, removeAd and the destroy
     * listener clear.
     */
    public SparseArray<ViewGroup> viewGroups = new SparseArray();
    /**
     * Id of the ad most recently laid out; starting at -2 lets the first layout of any other id go
     * ahead.
     */
    public int currentAdId = -2;
    public NativeAdManager nativeAdManager = new NativeAdManager();

    // Static accessors used from the listeners and runnables
    public static void releaseAdFor(TemplateAdManager manager, AdData adData) {
        manager.releaseAdView(adData);
    }

    public static int getCurrentAdId(TemplateAdManager manager) {
        return manager.currentAdId;
    }

    public static void fillParentLayoutFor(TemplateAdManager manager, AdData adData) {
        manager.fillParentLayout(adData);
    }

    public static int setCurrentAdId(TemplateAdManager manager, int adId) {
        manager.currentAdId = adId;
        return adId;
    }

    public static void requestTemplateAdFor(TemplateAdManager manager, AdData adData) {
        manager.requestTemplateAd(adData);
    }

    public static void showTemplateAdFor(TemplateAdManager manager, AdData adData, ViewGroup container) {
        manager.showTemplateAd(adData, container);
    }

    public static void attachLayoutListenerFor(TemplateAdManager manager, AdData adData,
            OverlayAdView overlayView) {
        manager.attachLayoutListener(adData, overlayView);
    }

    public static SparseArray getAdViewSparseArray(TemplateAdManager manager) {
        return manager.adViewSparseArray;
    }

    public static SparseArray getViewGroups(TemplateAdManager manager) {
        return manager.viewGroups;
    }

    public static void attachDestroyListenerFor(TemplateAdManager manager, AdData adData, MMTemplateAd ad) {
        manager.attachDestroyListener(adData, ad);
    }

    /**
     * True only when the placement id contains a fixed marker and SdkManager's activity is in
     * landscape; fillParentLayout then leaves the banner size alone.
     */
    public final boolean isLandscapeOnly(AdData info) {
        String placementId = info.getPlacementId();
        int direction = SdkManager.getSdkManager().getActivity().getResources().getConfiguration().orientation;
        return placementId.contains(HexDecryptUtils.decrypt(new byte[]{}, 235))
                && direction == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Drops both map entries for the ad; any exception, including one from a null adData, is
     * ignored.
     */
    public void removeAd(AdData adData) {
        try {
            int adId = adData.getId();
            adViewSparseArray.remove(adId);
            viewGroups.remove(adId);
        } catch (Exception exception) {
        }
    }

    /**
     * Each call builds a fresh MMAdTemplate, calls onCreate before load, asks for one 1080x1920 ad
     * and renders it into the given container.
     */
    public final void loadTemplateAd(Activity activity, AdData adData, ViewGroup container) {
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 220));
        MMAdTemplate mTemplateAd = new MMAdTemplate(activity, adData.getAdCode());
        mTemplateAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        //广告加载数量
        adConfig.adCount = 1;
        // A one-pixel padding is set on every side before the SDK gets the container.
        container.setPadding(1, 1, 1, 1);
        adConfig.setTemplateContainer(container);
        mTemplateAd.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                String errorInfo = HexDecryptUtils.decrypt(new byte[]{}, 211) + error.errorCode
                        + Base64DecryptUtils.decrypt(new byte[]{}, 237) + error.externalErrorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 60) + error.errorMessage;
                AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 179), errorInfo);

                adData.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 12), "",
                        String.valueOf(error.errorCode),
                        HexDecryptUtils.decrypt(new byte[]{}, 220) + error.externalErrorCode
                                + Base64DecryptUtils.decrypt(new byte[]{}, 119) + error.errorMessage);

                // On a failed load the container entry is released as well, so nothing is left for
                // a later layout.
                releaseAdFor(TemplateAdManager.this,adData);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {

                // Marked loaded before the list is checked, so an empty or null result still
                // counts as loaded but then reports a load error and stores nothing.
                adData.markLoaded();

                if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                    AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 190),
                            Base64DecryptUtils.decrypt(new byte[]{}, 43));
                    adData.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 51),
                            Base64DecryptUtils.decrypt(new byte[]{}, 76), "", "");
                    return;
                }

                // Only the first ad is used even if more come back.
                MMTemplateAd ad = ads.get(0);
                OverlayAdView overlayView = new OverlayAdView(SdkManager.getSdkManager().getApplication(), adData);
                Resources resources = SdkManager.getSdkManager().getApplication().getResources();
                Bitmap pic = BitmapFactory.decodeResource(resources, R.drawable.mi_adlogo);
                // The logo is copied into a mutable RGB_565 bitmap, which uses 2 bytes per pixel
                // and no alpha.
                Bitmap src = pic.copy(Bitmap.Config.RGB_565, true);
                overlayView.setImage(src);
                // The SDK ad rides on the overlay's tag; showTemplateAd reads it back from there.
                overlayView.setTag(ad);
                overlayView.setPlacementId(HexDecryptUtils.decrypt(new byte[]{}, 64));
                overlayView.setView(container);
                // Stored and given both listeners before the overlay is handed to adData, so a
                // layout triggered from there finds the entry in place.
                adViewSparseArray.put(adData.getId(), overlayView);
                attachDestroyListenerFor(TemplateAdManager.this, adData, ad);
                attachLayoutListenerFor(TemplateAdManager.this, adData, overlayView);
                adData.setOverlayView(overlayView);

                String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 213) + adData.getId();
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 156), logMsg);
            }
        });

    }

    /**
     * A null info only logs. Otherwise the stored container is released and its entry removed.
     */
    public final void releaseAdView(AdData info) {
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 169));
        if (info != null) {
            ViewGroup container = viewGroups.get(info.getId());
            AdResourceReleaser.releaseView(container);
            viewGroups.remove(info.getId());
        }

    }

    public void releaseAd(AdData adData) {
        releaseAdView(adData);
    }

    /**
     * Posts the request so that inflation and the SDK load run on the main thread.
     */
    public void postRequestTemplateAd(AdData adData) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TemplateAdManager.requestTemplateAdFor(TemplateAdManager.this,adData);
            }
        });
    }

    /**
     * Without a current activity it reports a render error and stops; nothing is inflated or
     * loaded.
     */
    public final void requestTemplateAd(AdData adData) {
        mActivity = SdkManager.getSdkManager().getActivity();
        if (mActivity == null) {
            AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 40));
            adData.reportRenderError(Base64DecryptUtils.decrypt(new byte[]{}, 55),
                    Base64DecryptUtils.decrypt(new byte[]{}, 110), "", "");
            return ;
        }

        String msg2 = HexDecryptUtils.decrypt(new byte[]{}, 142) + adData.getAdCode();
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 87), msg2);
        LayoutInflater inflater = this.mActivity.getLayoutInflater();
        // Inflated with no parent and not attached; only the inner vgf view is passed on as the ad
        // container.
        View container = inflater.inflate(R.layout.mi_template_msg, null, false);
        ViewGroup vgf = (ViewGroup) container.findViewById(R.id.vgf);
        //广告模块
        loadTemplateAd(this.mActivity, adData, vgf);
    }

    /**
     * Needs the overlay stored by onTemplateAdLoaded. The entry is removed before showing, so each
     * load can be shown once and a second call for the same id finds nothing.
     */
    public final void showTemplateAd(AdData adData, ViewGroup container) {
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 95));
        OverlayAdView overlayView = adViewSparseArray.get(adData.getId());
        adViewSparseArray.remove(adData.getId());
        MMTemplateAd ad = (MMTemplateAd) overlayView.getTag();
        ad.showAd(new TemplateAdInteractionHandler(this, adData));
    }

    /**
     * On destroy the container entry is dropped and the native ad is closed by the same id. The
     * SDK ad is then destroyed; each step is skipped when its object is null.
     */
    public final void attachDestroyListener(AdData adData, MMTemplateAd mmTemplateAd) {
        adData.addDestroyListener(new AdData.AdSlotListener() {
            @Override
            public void onDestroy() {
                if (adData != null){
                    viewGroups.remove(adData.getId());
                    nativeAdManager.closeNativeAdById(adData.getId());
                }
                if (mmTemplateAd != null){
                    mmTemplateAd.destroy();
                }
            }
        });
    }

    /**
     * Unless the slot equals a fixed key or isLandscapeOnly holds, the slot's banner container is
     * stretched to MATCH_PARENT both ways. Its layout params must be FrameLayout.LayoutParams.
     */
    public final void fillParentLayout(AdData adData) {
        String adSlot = adData.getSlotKey();
        String bannerId = Base64DecryptUtils.decrypt(new byte[]{}, 233);
        if (!bannerId.equals(adSlot) && !isLandscapeOnly(adData)) {
            FrameLayout bannerAdView = AdManager2.getInstance2().createBannerContainer(adSlot);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerAdView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bannerAdView.setLayoutParams(params);
        }
    }

    // The loaded ad is shown in a native view, which puts the network's view in through its layout callback
    public void onAdAttached(AdData adData, BannerHost callback) {
        // Reads the overlay stored at load time; once showTemplateAd has removed it, this lookup
        // returns null.
        nativeAdManager.openEmbeddedAd(adViewSparseArray.get(adData.getId()), callback);
    }

    /**
     * The callback may run on every layout pass, so it acts only when this ad's id differs from
     * currentAdId. For example, with currentAdId at -2, the first layout of ad 5 stretches the
     * banner, sets 5, stores the container and shows it. Later layouts of ad 5 do nothing until
     * another ad lays out.
     */
    public final void attachLayoutListener(AdData adData, OverlayAdView overlayAdView) {
        overlayAdView.setLayoutCallback(new BaseOverlay.LayoutCallback() {
            @Override
            public void layout(OverlayViewHolder holder, List<View> childrenViews, FrameLayout.LayoutParams parentParams) {
                AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 231));
                if (currentAdId != adData.getId()) {
                    fillParentLayoutFor(TemplateAdManager.this,adData);
                    // Set before showing, so a layout pass triggered during show sees the id
                    // already recorded and is skipped.
                    currentAdId = adData.getId();
                    ViewGroup container = (ViewGroup) holder.getView();
                    viewGroups.put(adData.getId(), container);
                    showTemplateAdFor(TemplateAdManager.this,adData, container);
                }
            }
        });
    }

    /**
     * Returns true for any arguments, none included.
     */
    public boolean allowAll(String... pages) {
        return true;
    }
}
