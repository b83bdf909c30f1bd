/*
 * Runs a banner ad from load to teardown. loadAd stores the ad data and listener, then builds a
 * BannerAdView on the main thread with this presenter as its listener. When a view reports
 * onShown, the presenter puts it in the container and installs a fresh AdView and an AdRenderer
 * that drives exposure reporting. If the view came through renderAd, it slides in horizontally
 * over the previous one. Clicks, close, pause and resume callbacks go to the reporter, the click
 * handler and the interaction listener. View work is posted to one main-looper Handler, and posted
 * tasks and callbacks share adInfo, bannerView, container and interactionListener.
 */
package ad.banner.render;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ad.banner.BannerAdView;
import adcore.widget.AdView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.click.AdClickHandler;
import ad.web.bridge.AdRenderer;
import ads.monitor.report.MonitorReporter;
import ads.monitor.report.SdkConfig;
import app.common.util.AdLogger;
import app.common.util.ViewUtils;
import app.analytics.AnalyticsReporter;
import ads.sdk.reflect.DeviceInfo;

import java.math.BigDecimal;

/**
 * Acts as the listener for both BannerAdView and AdView, so every view callback lands here and
 * works on the same fields.
 */
public class BannerAdPresenter
        implements BannerAdView.BannerAdListener, AdView.OnShownListener {

    // 应用上下文引用
    public Context appContext;
    // 当前显示的广告视图
    public BannerAdView bannerView;
    // 广告容器视图
    public ViewGroup container;
    // 曝光监测视图实例
    public AdView adView;

    // 广告上报接口
    public MonitorReporter<BaseAdInfo> reporter;
    // 广告点击处理器
    public AdClickHandler<BaseAdInfo> clickHandler;
    // 曝光计时器
    public AdRenderer exposureTimer;

    // 广告交互监听器
    public BannerAd.BannerInteractionListener interactionListener;

    // 广告信息
    public BaseAdInfo adInfo;
    // 是否使用动画
    public boolean useAnimation;

    // 广告加载开始时间（毫秒）
    public long loadStartTime = 0;

    // 广告视图缩放比例
    public float scale;

    // 主线程Handler，确保UI操作在主线程执行
    public Handler mainHandler;

    /**
     * Stores the application context rather than the given one. The Handler is bound to the main
     * looper, so work posted by loadAd and renderAd runs on the main thread whichever thread calls
     * them.
     */
    public BannerAdPresenter(Context context, MonitorReporter<BaseAdInfo> reporter) {
        this.appContext = context.getApplicationContext();
        this.reporter = reporter;
        this.mainHandler = new Handler(Looper.getMainLooper());

        // 初始化广告点击处理器
        this.clickHandler = new AdClickHandler<>(appContext, reporter);
    }

    /**
     * 加载广告内容
     *
     * @param activity Activity实例
     * @param adInfo   广告信息
     * @param scale    广告视图缩放比例
     * @param listener 广告交互监听器
     */
    public void loadAd(
            Activity activity,
            BaseAdInfo adInfo,
            ViewGroup container,
            float scale,
            BannerAd.BannerInteractionListener listener) {
        // Recorded before any check; onShown and onClose pass it to analytics as the start time of
        // this load.
        loadStartTime = System.currentTimeMillis();
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 48),
                Base64DecryptUtils.decrypt(new byte[]{}, 243));

        // 保存广告信息和监听器
        this.adInfo = adInfo;
        // The listener is saved before the null check so notifyRenderFail can still reach it when
        // adInfo is null.
        this.interactionListener = listener;

        // 检查广告信息是否有效
        if (adInfo == null) {
            // notifyRenderFail clears the listener after calling it, so a null adInfo reports
            // failure once and later callbacks do not reach that listener.
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                    Base64DecryptUtils.decrypt(new byte[]{}, 102));
            return;
        }

        // 设置启动Activity
        adInfo.setLaunchActivity(activity);
        // scale and container are only set past the null check; after a null adInfo they keep any
        // earlier values.
        this.scale = scale;
        this.container = container;

        // 在主线程创建广告视图
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 22),
                            Base64DecryptUtils.decrypt(new byte[]{}, 38));

                    // 创建广告视图实例
                    bannerView = new BannerAdView(appContext);
                    // Registering the listener before setAdInfo means any callback the view raises
                    // while taking the ad info already reaches this presenter.
                    bannerView.setViewListener(BannerAdPresenter.this);
                    bannerView.setAdInfo(adInfo);
                } catch (Exception e) {
                    // 处理视图创建异常
                    AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 34),
                            Base64DecryptUtils.decrypt(new byte[]{}, 58), e);
                    // A construction failure goes through onClose, which reports the generic
                    // render-failure error rather than the invalid-ad error.
                    onClose();
                }
            }
        });
    }

    public void renderAd(BaseAdInfo newAdInfo) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 234),
                HexDecryptUtils.decrypt(new byte[]{}, 198));
        // Needs an earlier successful load, since container and bannerView must be set. Otherwise
        // it logs which of the three values is null and returns without telling the listener.
        if (container == null || newAdInfo == null || bannerView == null) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 50),
                    Base64DecryptUtils.decrypt(new byte[]{}, 8)
                            + (container == null)
                            + HexDecryptUtils.decrypt(new byte[]{}, 50)
                            + (newAdInfo == null)
                            + HexDecryptUtils.decrypt(new byte[]{}, 177)
                            + (bannerView == null));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 标记需要使用动画进行转场
                    useAnimation = true;
                    // 创建新的广告视图
                    BannerAdView newView = new BannerAdView(appContext);
                    newView.setViewListener(BannerAdPresenter.this);
                    newView.setAdInfo(newAdInfo);
                    // 更新广告信息
                    adInfo = newAdInfo;

                } catch (Exception e) {
                    // 处理视图创建异常
                    AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 117),
                            Base64DecryptUtils.decrypt(new byte[]{}, 232), e);
                    onClose();
                }
            }
        });
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Checks direct children only and returns the first AdView, or null; container must not be
     * null.
     */
    public AdView findAdView(ViewGroup container) {
        for (int i = 0, count = container.getChildCount(); i < count; i++) {
            View v = container.getChildAt(i);
            if (v instanceof AdView) {
                // 返回找到的AdView实例
                return (AdView) v;
            }
        }
        // 未找到AdView实例，返回null
        return null;
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onShown(BannerAdView view) {
        // Called by a BannerAdView once it is ready. This is where views from both loadAd and
        // renderAd are attached and exposure tracking is rebuilt.
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 58),
                HexDecryptUtils.decrypt(new byte[]{}, 175));

        // 记录广告展示事件
        AnalyticsReporter.trackAdEvent(
                this.adInfo.getUpId(),
                this.adInfo,
                Base64DecryptUtils.decrypt(new byte[]{}, 125),
                HexDecryptUtils.decrypt(new byte[]{}, 29),
                this.loadStartTime,
                "");

        // With no container nothing is attached or tracked, but render success is still signalled
        // below.
        if (container != null) {
            // 添加广告视图到容器
            addBannerView(view);

            // 查找现有AdView并移除
            this.adView = findAdView(container);
            // Removing an AdView already in the container keeps at most one AdView among its
            // children before a new one is added.
            if (this.adView != null) {
                container.removeView(this.adView);
            }

            // 创建新的AdView实例
            this.adView = new AdView(container);

            // 创建曝光检测器
            exposureTimer = new AdRenderer(mainHandler, container,
                    new AdRenderer.ExposureListener() {
                        @Override
                        public void onAdShow() {
                            reportExposure();
                        }
                    });

            // 设置曝光监听器
            adView.setOnShownListener(this);

            // 添加AdView到容器
            container.addView(adView);
        }

        // 广告加载完成
        if (interactionListener != null) {
            // Signalled once per shown view, including each replacement view from renderAd.
            interactionListener.onRenderSuccess();
        }
    }

    /**
     * 增加广告view
     */
    public final void addBannerView(BannerAdView view) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 56),
                HexDecryptUtils.decrypt(new byte[]{}, 177));

        // 创建全屏布局参数
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        // 根据是否使用动画决定添加方式
        if (!useAnimation) {
            // 不使用动画，直接添加
            container.removeAllViews();
            // Clearing the container first leaves the banner view as its only child at this point.
            container.addView(view, params);
        } else {
            // 使用动画，初始位置在屏幕右侧之外
            view.setTranslationX(DeviceInfo.getMinScreenSide(appContext));
            container.removeAllViews();
            container.addView(view, params);
            transitionToView(view);
        }
        // 设置scale值
        BigDecimal bigDecimal = BigDecimal.valueOf(scale);
        // Clamps scale by comparing the stored value. For example, -0.5 becomes 0.01, 1.5 becomes
        // 1.0 and 0.8 is kept. The clamped value is written back to the field, so later views
        // reuse it.
        BigDecimal bigDecimal2 = BigDecimal.valueOf(0d);
        BigDecimal bigDecimal3 = BigDecimal.valueOf(1d);

        if (bigDecimal.compareTo(bigDecimal2) < 0) {
            //调整最小值为0.01f
            scale = 0.01f;
        }
        if (bigDecimal.compareTo(bigDecimal3) > 0) {
            //调整最大值1.0
            scale = 1f;
        }
        // Scale is applied to the banner root rather than the whole view, so the view itself still
        // fills the container.
        if (view.getBannerRoot() != null) {
            view.getBannerRoot().setScaleX(scale);
            view.getBannerRoot().setScaleY(scale);
        }

    }


    /**
     * 转场到下一条广告
     *
     * @param view 新添加的广告视图
     */
    public final void transitionToView(BannerAdView view) {
        // Slides the current bannerView out to the left while the new view slides in from the
        // right. Both animations run together, and the reference is swapped when they finish.
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 43),
                HexDecryptUtils.decrypt(new byte[]{}, 90));

        // 检查当前广告视图
        if (bannerView == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 45),
                    HexDecryptUtils.decrypt(new byte[]{}, 88));
            return;
        }

        // 获取屏幕最小边
        int minScreenSide = DeviceInfo.getMinScreenSide(appContext);

        // 旧广告移出动画
        ObjectAnimator exitAnim = ObjectAnimator.ofFloat(
                bannerView,
                Base64DecryptUtils.decrypt(new byte[]{}, 126),
                bannerView.getTranslationX(),
                -minScreenSide);

        // 新广告进入动画
        ObjectAnimator enterAnim = ObjectAnimator.ofFloat(
                view,
                HexDecryptUtils.decrypt(new byte[]{}, 51),
                minScreenSide,
                0);

        // 组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(exitAnim, enterAnim);
        animatorSet.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    // Stops any animations still running inside the old view before the reference
                    // moves to the new one. Until this point bannerView still refers to the old
                    // view.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //取消上一个广告正在播放的动画
                        if (bannerView != null) {
                            bannerView.stopAnimations();
                        }
                        // 更新当前广告视图引用
                        bannerView = view;
                    }

                    // A cancelled transition still swaps the reference, but the old view's
                    // animations are not stopped.
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // 更新当前广告视图引用
                        bannerView = view;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // 动画重复，不需要处理
                    }
                });
        animatorSet.start();
    }

    /**
     * Run by the AdRenderer's onAdShow. It reports a VIEW event for the current adInfo, then
     * notifies the listener.
     */
    public final void reportExposure() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 176),
                HexDecryptUtils.decrypt(new byte[]{}, 105));

        // 上报广告曝光事件
        reporter.reportEvent(AdEvent.VIEW, adInfo);

        // 通知广告展示
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    @Override
    public void onCloseClick() {
        // Reports CLOSE without extra params, then notifyDismiss clears the listener and destroy
        // empties the container.
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 152),
                Base64DecryptUtils.decrypt(new byte[]{}, 203));

        // 上报关闭事件
        reporter.reportEventWithParams(AdEvent.CLOSE, adInfo, null);

        // 通知广告关闭并清理资源
        notifyDismiss();
        destroy();
    }

    /**
     * The click area comes from the tapped view, and the handler decides from it and the ad
     * whether the click counts.
     */
    @Override
    public void onViewClick(View view, SdkConfig trackParams) {
        // 获取点击区域类型
        ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);

        // 验证点击有效性
        if (!clickHandler.canHandleClick(adInfo, clickAreaType)) {
            // A rejected click produces no report, no navigation and no listener callback.
            return;
        }

        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                HexDecryptUtils.decrypt(new byte[]{}, 147));

        // 上报点击事件
        reporter.reportEventWithParams(AdEvent.CLICK, adInfo, trackParams);

        // 处理点击跳转
        clickHandler.handleClick(adInfo, clickAreaType);

        // 通知广告点击
        notifyClick();
    }

    /**
     * Removes any pending run of the exposure Runnable from the main Handler, so no exposure check
     * runs while paused.
     */
    @Override
    public void onPause() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 107),
                HexDecryptUtils.decrypt(new byte[]{}, 88));
        if (exposureTimer != null) {
            mainHandler.removeCallbacks(exposureTimer);
        }
    }

    @Override
    public void onResume() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 59),
                Base64DecryptUtils.decrypt(new byte[]{}, 239));
        if (exposureTimer != null) {
            // Removing before posting leaves at most one pending run, even if onResume is called
            // twice.
            mainHandler.removeCallbacks(exposureTimer);
            mainHandler.post(exposureTimer);
        }
    }

    /**
     * 广告渲染失败回调
     */
    @Override
    public void onClose() {
        // Render-failure path for view construction errors. It records analytics and reports the
        // generic error, but unlike notifyRenderFail it keeps the listener.
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 49),
                HexDecryptUtils.decrypt(new byte[]{}, 184));

        // 记录渲染失败事件
        AnalyticsReporter.trackAdEvent(
                this.adInfo.getUpId(),
                this.adInfo,
                HexDecryptUtils.decrypt(new byte[]{}, 214),
                HexDecryptUtils.decrypt(new byte[]{}, 66),
                this.loadStartTime,
                HexDecryptUtils.decrypt(new byte[]{}, 184));

        // 通知渲染失败
        if (interactionListener != null) {
            interactionListener.onRenderFail(
                    MimoAdError.ERROR_3000.ERROR_CODE,
                    MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    /**
     * 销毁广告资源
     */
    public void destroy() {
        // Stops pending exposure runs, empties the container and releases the click handler. Only
        // bannerView is nulled; adInfo, the listener and the timer reference remain set.
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 132),
                HexDecryptUtils.decrypt(new byte[]{}, 119));
        // 停止曝光计时器
        if (exposureTimer != null) {
            mainHandler.removeCallbacks(exposureTimer);
        }
        // 清理容器
        if (container != null) {
            container.removeAllViews();
        }
        // 释放点击处理器
        clickHandler.release();
        bannerView = null;
    }

    /**
     * Keeps the listener, since a click does not end the ad.
     */
    public final void notifyClick() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                HexDecryptUtils.decrypt(new byte[]{}, 0));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }


    /**
     * The listener is dropped after onAdDismiss, so this presenter sends it no further callbacks.
     */
    public final void notifyDismiss() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 45),
                Base64DecryptUtils.decrypt(new byte[]{}, 215));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    /**
     * Logs the code and message, then calls onRenderFail and drops the listener, so the failure is
     * delivered once.
     */
    public final void notifyRenderFail(int errCode, String errMsg) {
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 193),
                HexDecryptUtils.decrypt(new byte[]{}, 182) + errCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 90) + errMsg);
        if (interactionListener != null) {
            interactionListener.onRenderFail(errCode, errMsg);
            interactionListener = null;
        }
    }

}
