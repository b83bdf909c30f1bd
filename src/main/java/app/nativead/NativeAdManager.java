/*
 * Picks, builds and shows ad views for native, splash and embedded ads, and closes them by ad id
 * or placement. Two integer-keyed registries hold the overlay data and the view for each ad id.
 * dispatchNativeAd chooses a view from the ad's display type and ad type, then posts show to the
 * main thread after 200 ms. show installs a close listener that removes both registry entries for
 * the id, registers the view, and then shows it. The splash view is kept in its own field instead
 * of the view registry, and the previous splash is released before a new one replaces it.
 */
package app.nativead;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.AdLandingActivity;

import app.ads.view.AdEventListener;
import app.ads.view.OnCloseListener;
import app.ads.splash.view.NativeAdBannerView;
import app.ads.splash.view.NativeSimpleView;
import app.ads.splash.view.NativeAdView;
import app.ads.splash.view.SplashAdView;
import app.ads.splash.view.AdLayoutView;
import app.ads.splash.view.SplashAdView2;
import app.ads.splash.view.SplashAdView3;
import app.ads.splash.view.NativeMediaView;
import app.ads.splash.view.AdViewUtils;
import app.ads.splash.view.DualBannerView;
import app.ads.splash.view.NativeBannerAdView;
import app.ad.video.overlay.BaseOverlay;
import app.ad.video.overlay.OverlayAdView;
import ad.manager.core.AdManager2;
import ad.manager.core.AdData;
import ad.manager.core.BannerHost;
import app.common.util.AdLogger;
import app.util.MainThreadHandler;
import app.analytics.report.SdkManager;

import java.util.List;

public class NativeAdManager {
    /**
     * Overlay per ad id. putNativeData keeps the first value stored for an id, and ids below zero
     * are never stored.
     */
    private SparseArray<BaseOverlay> nativeDataArray;

    /**
     * View per ad id, filled by show through putBaseNativeView and emptied by the close listener
     * that show installs.
     */
    private SparseArray<AdEventListener> nativeViewArray;
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 206);

    /**
     * The current splash view from showNatSplash. The close listener sets it to null when the ad
     * id is -1.
     */
    private SplashAdView nativeSplashView;

    public NativeAdManager() {
        this.nativeDataArray = new SparseArray<>();
        this.nativeViewArray = new SparseArray<>();
    }

    // Creates the view for the ad's open type; returns null when no view applies.
    private AdEventListener getMsgViewByOpentype(Context paramContext, AdData paramAdData, OverlayAdView paramOverlayAdView) {
        AdEventListener adView = null;
        AdData adData = paramAdData;

        // getAdType must not return null, because hashCode is called on it directly.
        String type = adData.getAdType();
        int subType = adData.getAdSubType();
        int index = -1;
        // A two-stage string switch: the hashCode picks a candidate and equals confirms it,
        // because different strings can share a hash. Any mismatch leaves index at -1, which
        // yields a null view.
        switch (type.hashCode()) {
            case -1396342996:
                if (! type.equals(HexDecryptUtils.decrypt(new byte[]{}, 61))) {
                    index = -1;
                    break;
                }

                index = 2;
                break;

            case -985760068:
                if (! type.equals(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
                    index = -1;
                    break;
                }

                index = 3;
                break;

            case -895866265:
                if (! type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
                    index = -1;
                    break;
                }

                index = 4;
                break;

            case 108417:
                if (! type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 55))) {
                    index = -1;
                    break;
                }

                index = 1;
                break;

            case 3226745:
                if (! type.equals(HexDecryptUtils.decrypt(new byte[]{}, 143))) {
                    index = -1;
                    break;
                }

                index = 0;
                break;

            case 112202875:
                if (! type.equals(HexDecryptUtils.decrypt(new byte[]{}, 82))) {
                    index = -1;
                    break;
                }

                index = 5;
                break;
            default:
                index = -1;
                break;
        }

        switch (index) {
            default:
                adView = null;
                break;

            case 0:
                adView = new NativeSimpleView(paramContext, paramOverlayAdView);
                break;

            case 5:
                // This open type starts an activity instead of building a view, passing the ad id
                // as an extra. FLAG_ACTIVITY_NEW_TASK is needed because the caller passes an
                // Application context, not an Activity. The method then returns null.
                Intent localIntent = new Intent(paramContext, AdLandingActivity.class);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 191), adData.getAdId());
                paramContext.startActivity(localIntent);
                adView = null;
                break;

            case 1:
                adView = new NativeAdBannerView(paramContext, paramOverlayAdView);
                break;

            case 4:
                adView = new SplashAdView(paramContext, paramOverlayAdView);
                break;

            case 2:
                // Sub-type ranges: 5 gives SplashAdView3, 6 to 8 give NativeMediaView, and
                // anything else gives AdViewUtils. For example, 4 or 9 both reach AdViewUtils.
                if (subType == 5) {
                    adView = new SplashAdView3(paramContext, paramOverlayAdView);
                } else if (subType > 5 && subType < 9) {
                    adView = new NativeMediaView(paramContext, paramOverlayAdView);
                } else {
                    adView = new AdViewUtils(paramContext, paramOverlayAdView);
                }
                break;

            case 3:
                // Sub-types 16, 17 and 18 fall through to AdLayoutView. Sub-type 27 takes the list
                // branch, and every other sub-type gets NativeAdView.
                if (subType != 27) {
                    switch (subType) {
                        case 16: // '\020'

                        case 17: // '\021'

                        case 18: // '\022'
                            adView = new AdLayoutView(paramContext, paramOverlayAdView);
                            break;
                        default:
                            adView = new NativeAdView(paramContext, paramOverlayAdView);
                            break;
                    }
                } else {
                    // The extra JSON is parsed before its emptiness is checked. Exactly two parsed
                    // entries give a DualBannerView and fewer than two give a NativeAdView. A null
                    // list or more than two entries leaves the view null.
                    String adListJson = adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 83));
                    List<AdData> list = AdManager2.getInstance2().parseAdList(adListJson);
                    if (! TextUtils.isEmpty(adListJson) && list != null && list.size() == 2) {
                        adView = new DualBannerView(paramContext, adListJson);
                    } else if (list != null && list.size() < 2) {
                        adView = new NativeAdView(paramContext, paramOverlayAdView);
                    }
                }
                break;
        }

        return adView;
    }

    private AdEventListener getMsgViewByOpentype(Context paramContext, List<AdData> paramList, List<OverlayAdView> paramList1) {
        for (int i = 0; i < paramList.size(); i++) {
            AdData adData = paramList.get(i);
            if (! adData.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                return null;
            }
        }
        return null;
    }

    private void show(final AdData adData, final BannerHost adhost, AdEventListener adEventListener) {
        // The close listener is set before the view is registered or shown.
        adEventListener.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                // For an id other than -1, both registry entries are dropped. For -1, only the
                // splash field is cleared, and neither registry is touched.
                if (adData.getAdId() != - 1){
                    removeBaseNativeView(adData.getAdId());
                    removeNativeData(adData.getAdId());
                    return;
                }
                nativeSplashView = null;
            }
        });
        // putBaseNativeView ignores negative ids, so a view shown with a negative id cannot be
        // found through getBaseNativeViewById.
        putBaseNativeView(adData.getAdId(), adEventListener);
        // A non-null host is used directly. Otherwise AdManager2 builds a listener for this ad and
        // the view is shown to that.
        if (adhost != null) {
            adEventListener.show(adhost);
            return;
        }
        adEventListener.show(AdManager2.getInstance2().createAdListener(adData));
    }

    public boolean closeEmbeddedAd(AdData adData) {
        // The cancel and release happen only if AdManager2 still knows the ad id. The registry
        // entries are not removed here.
        BaseOverlay controller = AdManager2.getInstance2().getAdById(adData.getAdId());
        if (controller != null) {
            AdManager2.getInstance2().cancelAdById(adData.getAdId());

            AdEventListener targetView = nativeViewArray.get(adData.getAdId());
            if (targetView != null) {
                targetView.release();
            }
        }

        return false;
    }

    /**
     * Closes the first registered ad whose placement equals the argument.
     */
    public void closeNativeAD(String paramString) {
        try {
            // The loop has no condition of its own. An entry that does not match continues to the
            // next index. The first match is closed and the method returns, so at most one ad
            // closes per call. Once i reaches size, the method returns.
            for (int i = 0; ; i++) {
                if (i < this.nativeDataArray.size()) {
                    AdData adData = this.nativeDataArray.valueAt(i).getController();
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                    String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 64) + adData.getPlacement();
                    AdLogger.debug(tag, logMessage);
                    if (! TextUtils.equals(adData.getPlacement(), paramString) || this.nativeViewArray.get(adData.getAdId()) == null) {
                        continue;
                    }
                    String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 0);
                    // Reusing paramString for the log text is harmless here, because the method
                    // returns right after closing.
                    paramString = HexDecryptUtils.decrypt(new byte[]{}, 152) + adData.getAdId();
                    AdLogger.printDebug(logTag, paramString);
                    closeNativeAdById(adData.getAdId());
                }
                return;
            }
        } catch (Exception exception) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 69);
            paramString = Base64DecryptUtils.decrypt(new byte[]{}, 234);
            AdLogger.debugWithThrowable(tag, paramString, exception);
        }
    }

    public void closeNativeAdById(int paramInt) {
        // Only releases the view. Any registry cleanup depends on the close listener set in show.
        AdEventListener baseNativeView = getBaseNativeViewById(paramInt);
        if (baseNativeView != null) {
            baseNativeView.release();
        }
    }

    public boolean dispatchNativeAd(AdData paramAdData, BannerHost adhost) {
        AdLogger.trace(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 80) + paramAdData.getAdId());
        final String displayType = paramAdData.getDisplayType();
        // The source is cast to OverlayAdView, so a source of any other type throws
        // ClassCastException. A missing source returns false before any view is chosen.
        OverlayAdView overlayAdView = (OverlayAdView) AdManager2.getInstance2().findAdSource(paramAdData);
        final Application application = SdkManager.getSdkManager().getApplication();

        String source = paramAdData.getSource();
        if (overlayAdView == null) {
            AdLogger.trace(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 66));
            return false;
        }
        AdEventListener  viewWidget = null;

        int i = -1;
        // Same hashCode-then-equals pattern as in getMsgViewByOpentype. An unknown display type
        // ends up at index -1.
        switch (displayType.hashCode()) {
            case 115328330:
                if (! displayType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 176))) {
                    i = -1;
                    break;
                }

                i = 0;
                break;

            case -1643404568:
                if (! displayType.equals(HexDecryptUtils.decrypt(new byte[]{}, 31))) {
                    i = -1;
                    break;
                }

                i = 1;
                break;

            case 108417:
                if (! displayType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 89))) {
                    i = -1;
                    break;
                }

                i = 2;
                break;
            default:
                i = -1;
                break;
        }

        switch (i) {
            default:
                // For an unknown display type, the ad's status text records the source, its
                // overlay data is removed, and false is returned.
                paramAdData.setStatusText(HexDecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 226) + source);

                AdLogger.trace(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 141) + source);
                removeNativeData(paramAdData.getAdId());
                return false;

            case 0:
                // If the ad type does not match, the ad gets SplashAdView2. One extra is copied
                // under another key and a second extra is set to a fixed value. If it matches, the
                // view is chosen by open type.
                if (! paramAdData.getAdType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                    viewWidget = new SplashAdView2(application, overlayAdView);
                    paramAdData.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 141), paramAdData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 169)));
                    paramAdData.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 118));
                    break;
                }
                viewWidget = getMsgViewByOpentype(application, paramAdData, overlayAdView);
                break;

            case 1:
                viewWidget = new SplashAdView(application, overlayAdView);
                break;

            case 2:
                viewWidget = getMsgViewByOpentype(application, paramAdData, overlayAdView);
                // A null view counts as success only when the ad type equals the checked string.
                // Otherwise the null view falls to the failure branch below.
                if (viewWidget == null && Base64DecryptUtils.decrypt(new byte[]{}, 94).equals(paramAdData.getAdType())) {
                    return true;
                }
                break;
        }
        final AdEventListener view = viewWidget;

        // No view could be built: the status text is set, the overlay data is removed, and false
        // is returned.
        if (viewWidget == null) {
            paramAdData.setStatusText(HexDecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 209));

            AdLogger.trace(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 184));
            removeNativeData(paramAdData.getAdId());
            return false;
        }

        // show runs on the main thread 200 ms later, after true has already been returned.
        // Anything that goes wrong inside show is not reflected in the return value.
        MainThreadHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                show(paramAdData, adhost, view);
            }
        },200L);

        return true;
    }

    public void eventCallBack(int paramInt1, int paramInt2, Object paramObject) {
        AdEventListener adEventListener = this.nativeViewArray.get(paramInt1);
        // Only event code 1 does anything: it forwards a click to the registered view. Other
        // codes, and ids with no view, are ignored.
        if (paramInt2 == 1 && adEventListener != null) {
            adEventListener.onClick();
            return;
        }
    }

    public AdEventListener getBaseNativeViewById(int paramInt) {
        // Negative ids return null without a lookup. The same applies to getNativeDataById.
        return (paramInt >= 0) ? this.nativeViewArray.get(paramInt) : null;
    }

    public Object getNativeDataById(int paramInt) {
        return (paramInt >= 0) ? this.nativeDataArray.get(paramInt) : null;
    }

    // Embedded ad: renders the given ad into the supplied host. Returns false if showing failed.
    public boolean openEmbeddedAd(BaseOverlay adData, BannerHost adhost) {
        try {
            BaseOverlay sdkOverlay = adData;
            BannerHost bannerHost = adhost;
            AdEventListener adEventListener = new NativeBannerAdView(SdkManager.getSdkManager().getApplication(), (OverlayAdView) sdkOverlay);
            show(sdkOverlay.getController(), bannerHost, adEventListener);
            return true;
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int paramInt, AdEventListener paramAdEventListener) {
        // Negative ids are silently ignored. An existing entry for the id is overwritten.
        if (paramInt >= 0)
            this.nativeViewArray.put(paramInt, paramAdEventListener);
    }

    public void putNativeData(int paramInt, Object paramObject) {
        // The first value stored for an id wins, and later calls with the same id are ignored. A
        // value that is not a BaseOverlay throws ClassCastException.
        if (paramInt >= 0 && this.nativeDataArray.get(paramInt) == null)
            this.nativeDataArray.put(paramInt, (BaseOverlay) paramObject);
    }

    public void removeBaseNativeView(int paramInt) {
        if (paramInt >= 0) {
            this.nativeViewArray.remove(paramInt);
            return;
        }
    }

    public void removeNativeData(int paramInt) {
        // Sizes are logged before and after removal. An id with no entry only produces a log line,
        // and nothing changes.
        AdLogger.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 110));
        if (this.nativeDataArray.get(paramInt) != null) {
            AdLogger.debug(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 211) + paramInt + HexDecryptUtils.decrypt(new byte[]{}, 250) + this.nativeDataArray.size());

            this.nativeDataArray.remove(paramInt);
            AdLogger.debug(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 209) + this.nativeDataArray.size());
            return;
        }
        AdLogger.debug(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 99) + paramInt);
    }

    /** 开屏广告. */
    public void showNatSplash(BaseOverlay baseOverlay) {
        // The previous splash is released before being replaced, so only one splash view is held
        // at a time.
        SplashAdView nativeSplashView = this.nativeSplashView;
        if (nativeSplashView != null) {
            nativeSplashView.release();
        }
        AdData adData = baseOverlay.getController();
        this.nativeSplashView = new SplashAdView(SdkManager.getSdkManager().getApplication(), (OverlayAdView)baseOverlay);
        // The listener from createAdListener is passed as the host, so show uses its host branch
        // whenever that listener is non-null.
        show(adData, AdManager2.getInstance2().createAdListener(adData), this.nativeSplashView);
    }
}
