/*
 * Manages banner ads in three SparseArrays keyed by the request's ad id: the SDK banner object,
 * its FrameLayout container and the pending AdData request. initBannerHeight should run before
 * requestBanner, otherwise bannerHeight is still 0 when the view width is computed. requestBanner,
 * called directly or through loadWithDelay, attaches a bottom-centered container to the host and
 * starts the SDK load. On success, showBanner displays the first returned ad and, once it is
 * shown, settles the request pool; destroyBanner and destroyAll release containers and drop map
 * entries.
 */
package ads.rewardvideo;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import ad.manager.core.AdData;
import ad.manager.core.BannerHost;
import app.ad.stats.AdStats;
import app.analytics.report.SdkManager;
import app.ui2.AdResourceReleaser;
import ads.sdk.reflect.DeviceInfo;
import app.common.util.AdLogger;
import app.util.DeviceInfo2;
import app.util.IntPair;
import app.util.MainThreadHandler;

import java.util.List;

/**
 * 横幅广告控制器
 */
public class BannerAdController {

    /**
     * banner广告显示列表
     */
    public SparseArray<MMAdBanner> banners;

    /**
     * banner容器存储列表
     */
    public SparseArray<FrameLayout> containers;

    /**
     * 广告请求池
     */
    public SparseArray<AdData> requests;

    /**
     * 加载延时时长
     */
    public int delayMillis;

    /**
     * 横幅广告宽度基准(dp),取屏幕宽高中的较小值
     */
    public int bannerHeight;

    /**
     * 构造函数
     */
    public BannerAdController() {
        // All three maps start empty, and a delayMillis of 0 makes loadWithDelay post with no
        // delay.
        banners = new SparseArray<>();
        containers = new SparseArray<>();
        requests = new SparseArray<>();
        delayMillis = 0;
    }

    /**
     * 保存广告请求并重置其状态
     *
     * @param adData       广告Provider数据
     */
    public void loadAd(AdData adData) {
        //销毁已有的广告
        destroyAll();

        //Banner广告
        if (adData != null) {
            // Any banner held under this id is dropped before the request is stored, so the id
            // maps only to the new request.
            MMAdBanner loadingBanner = banners.get(adData.getAdId());
            if (loadingBanner != null) {
                banners.remove(adData.getAdId());
            }

            //保存请求
            requests.put(adData.getAdId(), adData);

            //重置
            adData.reset();
        }
    }

    /**
     * 销毁横幅广告
     *
     * @param adData 广告请求数据
     */
    public void destroyBanner(AdData adData) {
        // A null adData or any thrown exception is swallowed and the method returns quietly; if
        // releaseView throws, the later removals from containers and requests are skipped.
        try {
            int adId = adData.getAdId();

            //销毁广告控件
            banners.remove(adId);

            //销毁广告容器
            FrameLayout container = containers.get(adId);
            if (container != null) {
                AdResourceReleaser.releaseView(container);
                containers.remove(adId);
            }

            //移除请求
            requests.remove(adId);
        } catch (Exception e) {
        }
    }

    /**
     * 请求广告
     *
     * @param adData 广告请求参数
     * @param host   广告容器宿主
     */
    public void requestBanner(final AdData adData, final BannerHost host) {
        Activity activity = host.getActivity();
        // With no activity there is nothing to build views with, so the failure is logged and
        // reported and nothing is stored in the maps.
        if (activity == null) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 0xd9);
            AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0x58), msg);

            adData.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 0x13), HexDecryptUtils.decrypt(new byte[]{}, 0xb3), "", "");
            return;
        }

        String msg = HexDecryptUtils.decrypt(new byte[]{}, 0xb0);
        AdLogger.trace(msg, HexDecryptUtils.decrypt(new byte[]{}, 0xd3));

        //Banner容器
        final MMAdConfig adConfig = new MMAdConfig();
        // The container fills the width, wraps its height and sits at the bottom center, and it is
        // attached to the host before the load starts.
        FrameLayout bannerContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        bannerContainer.setLayoutParams(layoutParams);
        host.attachBanner(bannerContainer, Base64DecryptUtils.decrypt(new byte[]{}, 0x9d));

        //广告配置
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        // bannerHeight, the smaller screen side stored by initBannerHeight, is converted from dp
        // to pixels and used as the view width.
        adConfig.viewWidth = DeviceInfo.dpToPx(activity, bannerHeight);
        // The height keeps a 360:54 ratio using integer division, e.g. a width of 1080 px gives
        // 1080 * 54 / 360 = 162 px.
        adConfig.viewHeight = adConfig.viewWidth * 54 / 360;
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity(activity);

        //请求广告
        final MMAdBanner mmAdBanner = new MMAdBanner(activity, adData.getPlacementId());
        mmAdBanner.onCreate();
        mmAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // The SDK error code, external code and message are logged, then reported as the
                // failure code and a combined detail string.
                String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 0x32) + error.errorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 0x15) + error.externalErrorCode
                        + Base64DecryptUtils.decrypt(new byte[]{}, 0x88) + error.errorMessage;
                AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 0x95), errorMsg);

                //上报统计
                adData.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 0x53), "",
                        error.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 0xd3) +
                        error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 0x61) +
                        error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> bannerAdList) {
                // onBannerLoaded runs first; only a request still in STATE_LOADING is shown, and
                // any other state is reported as a failure.
                adData.onBannerLoaded();

                if (adData.getState() == AdData.STATE_LOADING) {
                    // Only the first ad of a non-empty list is shown; a null or empty list is
                    // reported as a failure.
                    if (bannerAdList != null && bannerAdList.size() > 0) {
                        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 0x22);
                        AdLogger.trace(msg, HexDecryptUtils.decrypt(new byte[]{}, 0x14));

                        //显示广告
                        showBanner(adData, bannerAdList.get(0));
                    } else {
                        //上报统计信息
                        AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 0x3e),
                                HexDecryptUtils.decrypt(new byte[]{}, 0x96));
                        adData.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 0xe8),
                                HexDecryptUtils.decrypt(new byte[]{}, 0xa), "", "");
                    }
                } else {
                    //上报统计信息
                    adData.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 0xe4),
                            Base64DecryptUtils.decrypt(new byte[]{}, 0xe), "", "");
                }
            }
        });

        //加入列表
        banners.put(adData.getAdId(), mmAdBanner);
        // The banner and its container are stored as soon as the load starts, before any callback,
        // so destroyBanner and destroyAll can release them mid-load; a later request with the same
        // id overwrites both entries.
        containers.put(adData.getAdId(), bannerContainer);
    }

    /**
     * 延时加载广告
     *
     * @param adData 广告请求参数
     * @param host   广告容器宿主
     */
    public void loadWithDelay(final AdData adData, final BannerHost host) {
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 0xe1), Base64DecryptUtils.decrypt(new byte[]{}, 0xdc));
        // requestBanner is posted to the main thread after delayMillis, using the adData and host
        // captured at call time.
        MainThreadHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                BannerAdController.this.requestBanner(adData, host);
            }
        }, delayMillis);
    }

    /**
     * 显示广告
     *
     * @param adData      广告请求数据
     * @param bannerAd    广告数据
     */
    public final void showBanner(final AdData adData, MMBannerAd bannerAd) {
        // Every callback acts on the same adData: clicks call onClick, dismissal and render
        // failure reset it, and onAdShow marks it shown and settles the request pool.
        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 0x5c);
                AdLogger.trace(msg, Base64DecryptUtils.decrypt(new byte[]{}, 0x73));

                adData.onClick();
            }

            @Override
            public void onAdDismissed() {
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 0x7c);
                AdLogger.trace(msg, Base64DecryptUtils.decrypt(new byte[]{}, 0x04));

                adData.reset();
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                // The render error code i is reported as a string with the message s as detail,
                // and then the request is reset.
                AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 0x44),
                        HexDecryptUtils.decrypt(new byte[]{}, 0xb0));

                //上报统计信息
                adData.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 0x68), "", i + "", s);

                //重置状态
                adData.reset();
            }

            @Override
            public void onAdShow() {
                //标记显示
                adData.markShown();

                //保存广告数据(统计)
                AdStats.recordAdInfo(adData);

                //处理并清空请求
                for (int i = 0; i < requests.size(); i++) {
                    // For a matching request, loadAd calls destroyAll, which removes every banner
                    // and releases its container, and then puts the request back under the same
                    // key; since that key already exists, the pool size is unchanged and the index
                    // loop stays valid.
                    int key = requests.keyAt(i);
                    AdData request = requests.get(key);
                    if (request.getAdId() == adData.getAdId()) {
                        String msg = HexDecryptUtils.decrypt(new byte[]{}, 0x45) + key;
                        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 0xb6), msg);
                        loadAd(request);
                    }
                }
                // Clearing here drops every pending request, including any that loadAd just
                // re-stored, so the pool is empty when finishShow runs.
                requests.clear();

                //结束显示
                adData.finishShow();
            }
        });
    }

    /**
     * 销毁所有广告
     */
    public void destroyAll() {
        //倒序遍历,避免删除时索引偏移
        for (int i = banners.size() - 1; i >= 0; i--) {
            // Only containers whose key is in banners are released; a container with no banner
            // entry stays in containers.
            int key = banners.keyAt(i);
            banners.remove(key);

            //销毁广告容器
            FrameLayout container = containers.get(key);
            if (container != null) {
                AdResourceReleaser.releaseView(container);
                containers.remove(key);
            }
        }
    }

    /**
     * 暂停释放
     *
     * @param adData 广告数据
     */
    public void pause(AdData adData) {
        // adData must be non-null; only the request's own release runs, and the maps are left
        // unchanged.
        adData.release();
    }

    /**
     * 取屏幕宽高中的较小值作为Banner尺寸基准
     *
     * @param args 不用传入参数
     * @return 始终返回true
     */
    public boolean initBannerHeight(String... args) {
        // The smaller of the two screen sides is kept, e.g. 1080 and 2340 give 1080, and
        // requestBanner treats this value as the banner width in dp.
        IntPair intPair = DeviceInfo2.getScreenSize(SdkManager.getSdkManager().getApplication());

        bannerHeight = intPair.getFirst();
        int smallSize = intPair.getSecond();
        if (bannerHeight > smallSize) {
            bannerHeight = smallSize;
        }
        return true;
    }
}
