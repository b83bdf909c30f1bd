/*
 * Routes a clicked ad to its destination and then follows the download and install that may
 * result. The public entry handleClick(T, ClickAreaType) classifies the click, stores the type on
 * the ad and, after a one-second debounce, runs handleClick(T) on a thread pool. Ads that are not
 * download ads try their deeplink and then the landing page, opened either in WebViewActivity or
 * through the external launcher. Download ads launch the app if it is installed; otherwise they
 * register a package receiver and either open a float-card URL or start an in-app download. The
 * adInfo field holds the last clicked ad and is shared with the DownloadCallback and
 * InstallReceiver inner classes, which report events against it; release() unregisters both
 * receivers.
 */
package app.ad.click;

import com.adsdk.core.internal.ad.click.AnimationHelper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.ad.cache.AdInfoCache;
import app.download.AdDownloadCache;
import app.download.InstallListener;
import ad.intent.LauncherFactory;
import ads.monitor.report.MonitorReporter;
import com.adsdk.core.internal.ad.info.SdkConfig;
import app.common.util.DirUtils;
import app.common.util.AdLogger;
import app.common.util.Md5Util;
import app.common.util.SdkContext;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import ads.sdk.reflect.DeviceInfo;
import app.io.FileUtils;

public class AdClickHandler<T extends BaseAdInfo> {
    /**
     * Holds the application context from the constructor, and every registerReceiver and
     * unregisterReceiver call uses this same object, so receivers outlive the caller's activity.
     */
    public Context context;             // 注册广播所需
    /**
     * Built with a null delegate, so the forwarding branches in DownloadCallback do nothing unless
     * delegate is assigned later; this one listener is handed to both the install receiver and the
     * download task.
     */
    public InstallListener installListener = new DownloadCallback(null);
    /**
     * Null means not registered: registerInstallReceiver registers only while this is null, and
     * the unregister paths set it back to null.
     */
    public app.download.InstallReceiver installReceiver;    // 负责下载状态回调
    public MonitorReporter<T> reporter;
    public AnimationHelper validator;
    /**
     * The current download task; startDownload reads its downloading, status and filePath to
     * decide between skipping, installing and fetching a task.
     */
    public app.download.SdkConfig downloadHelper;
    /**
     * Starts at 0, so the first click always passes canClick.
     */
    public long lastClickTime; // 上次点击时间，防抖点击
    /**
     * Written by handleClick(T) on the worker thread and read by the callbacks and receiver; each
     * accepted click overwrites it, so later events are reported against the newest ad.
     */
    public T adInfo;
    /**
     * The inner InstallReceiver type, not the download package's receiver; null means not
     * registered.
     */
    public InstallReceiver packageReceiver;     // 负责安装 app 监控

    public AdClickHandler(Context ctx, MonitorReporter<T> reporter) {
        context = ctx.getApplicationContext();
        this.reporter = reporter;
        // The validator is built from the SDK-wide context rather than ctx; openDeeplink tries it
        // before the generic launcher.
        validator = new AnimationHelper(SdkContext.getAppContext());
    }


    /**
     * 注册安装下载监控，接口回调依赖于广播。
     */
    public final void registerInstallReceiver(String packageName) {
        // Registers at most once per handler until unregistered, so repeated float-card clicks do
        // not stack receivers.
        if (installListener != null && installReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 133));
            installReceiver = new app.download.InstallReceiver(packageName);
            installReceiver.setListener(installListener);
            context.registerReceiver(installReceiver, filter);
        }
    }

    public final void startDownload(T info) {
        // A task that is still downloading is left alone, so a second click on the same ad does
        // nothing.
        if (downloadHelper != null && downloadHelper.downloading) {
            return;
        }
        // A finished download whose file still exists is installed directly; if the file was
        // deleted, control falls through and a new task is fetched.
        if (downloadHelper != null && downloadHelper.status == DownloadManager.STATUS_SUCCESSFUL
                && FileUtils.exists(downloadHelper.filePath)) {
            downloadHelper.install();  // 安装
            return;
        }
        // The task comes from the shared AdDownloadCache singleton, with installListener passed so
        // download events reach DownloadCallback.
        downloadHelper = AdDownloadCache.getInstance().getTask(
                context, info, installListener);

    }

    /**
     * 注册监听广告应用安装结果的广播
     */
    public final void registerPackageReceiver() {
        // Guarded so that repeated clicks register once; InstallReceiver unregisters itself and
        // nulls this field once the matching package arrives.
        if (packageReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.setPriority(1000);
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 222));
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 207));
            // With a data scheme set, only intents whose data URI uses that scheme match;
            // onReceive reads the package name from that URI.
            intentFilter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 33));
            packageReceiver = new InstallReceiver();
            context.registerReceiver(packageReceiver, intentFilter);
        }
    }

    public final void launchApp(T info) {
        // The start event is always reported, followed by exactly one of success or failure.
        reporter.reportEvent(AdEvent.APP_LAUNCH_START_PACKAGENAME, info);
        // A null package name goes straight to the failure event without calling DeviceInfo.
        if (info.getPackageName() != null && DeviceInfo.launchApp(context, info.getPackageName())) {
            reporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, info);
        } else {
            reporter.reportEvent(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, info);
        }
    }

    /**
     * 打开 h5 着陆页
     */
    public final void openLandingPage(T info, boolean openExternally) {
        String landingPage = info.getLandingPageUrl();
        // A null or empty landing page URL does nothing and reports no event.
        if (!TextUtils.isEmpty(landingPage)) {
            reporter.reportEvent(AdEvent.APP_H5_LAUNCH_START, info);
            // 如果是网络 url，且不需外部打开，则启动 webView 进行加载
            if (URLUtil.isNetworkUrl(landingPage) && !openExternally) {
                // Non-network URLs and jump types that force external opening go to launchUrl with
                // no package name instead.
                openWebView(context, info);
            } else {
                // 否则通过外部方式打开
                launchUrl(info.getLandingPageUrl(), null);
            }
        }
    }

    /**
     * Returns a JSON-based copy, or null for null input; onDownloadFinish uses it so setting a
     * start time leaves adInfo untouched.
     */
    public final BaseAdInfo cloneInfo(BaseAdInfo info) {
        if (info == null) {
            return null;
        }
        return info.cloneByJson();
    }

    /**
     * 提交点击，在线程池中处理。
     */
    public void postClick(final T info) {
        // Rejected clicks are dropped, not queued, and do not move lastClickTime.
        if (!canClick()) {      // 点击防抖
            return;
        }
        // handleClick runs off the caller's thread, so adInfo is assigned on the pool thread.
        ThreadUtils.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                handleClick(info);
            }
        });
    }

    /**
     * 调起浮层卡片链接
     */
    public final boolean openFloatCardUrl(String url) {
        // The emptiness check comes first because isSupportedScheme dereferences url.
        if (TextUtils.isEmpty(url) || !isSupportedScheme(url)) {
            return false;
        } else if (!isPlatformSupported(context)) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            // Restricting the intent to one package means only that app can resolve it.
            intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 157));
            // NEW_TASK is required because the activity is started from the application context,
            // not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 136),
                    HexDecryptUtils.decrypt(new byte[]{}, 90), e);
        }
        return false;
    }

    public final void handleClick(final T info) {
        if (info == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 137),
                    HexDecryptUtils.decrypt(new byte[]{}, 144));
            return;
        }
        // Stored before branching so download and install callbacks triggered by this click report
        // against this ad.
        adInfo = info;
        String jumpType = info.getJumpTargetType();
        // External opening is chosen only when the jump target type equals one fixed value; any
        // other or null type keeps the in-app WebView path.
        boolean openExternally = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 198), jumpType);

        if (!info.isAppDownloadAd()) {
            // An empty deeplink skips openDeeplink entirely; otherwise the landing page is used
            // only when the deeplink fails.
            if (TextUtils.isEmpty(info.getDeeplink()) || !openDeeplink(info)) {
                openLandingPage(info, openExternally);
            } else {
                reporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, info);
            }
        } else {
            String packageName = info.getPackageName();
            // For an installed app the deeplink is preferred and launching by package name is the
            // fallback.
            if (DeviceInfo.isPackageInstalled(context, packageName)) {
                if (!openDeeplink(info)) {
                    launchApp(info);
                } else {
                    // openDeeplink can succeed through the validator even with an empty deeplink,
                    // so the reported event depends on whether a deeplink exists.
                    if (TextUtils.isEmpty(info.getDeeplink())) {
                        reporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, info);
                    } else {
                        reporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, info);
                    }
                }

            } else {
                // Float-card data wins over the landing page URL; when both are empty the app is
                // downloaded in-app instead.
                String floatCard = !TextUtils.isEmpty(info.getFloatCardData()) ?
                        info.getFloatCardData() : info.getLandingPageUrl();
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 50)
                        + floatCard
                        + HexDecryptUtils.decrypt(new byte[]{}, 249);
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 9), message);
                // Registered before either branch so the install broadcast is caught whichever way
                // the app gets installed.
                registerPackageReceiver();
                if (TextUtils.isEmpty(floatCard)) { // 应用内下载安装
                    startDownload(info);
                } else {
                    // Only the float-card path registers the download-state receiver; the in-app
                    // path relies on installListener given to the task.
                    registerInstallReceiver(info.getPackageName());
                    // Fails on an unsupported scheme, a platform version below the minimum, or an
                    // exception when starting the activity.
                    if (!openFloatCardUrl(floatCard)) { // 调起失败则打开着陆页
                        openLandingPage(info, openExternally);
                    }
                }
            }
        }
    }

    /**
     * 检测平台是否支持
     */
    public boolean isPlatformSupported(Context context) {
        // True only when the reported version code of one fixed package is at least 1914670.
        return DeviceInfo.getVersionCodeOfPackage(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 153)) >= 1914670;
    }

    public final boolean isSupportedScheme(String url) {
        // Accepts a URL starting with either of two prefixes; a null url would throw, so callers
        // check emptiness first.
        return url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 100))
               || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 6));
    }

    public final boolean canClick() {
        // Example: after a click accepted at 5000 ms, a click at 5800 is rejected (800 is not over
        // 1000), while one at 6001 passes and becomes the new lastClickTime.
        long current = System.currentTimeMillis();
        if (current - lastClickTime > 1000) {
            lastClickTime = current;
            return true;
        }
        return false;
    }

    public final void openWebView(Context ctx, T info) {
        if (info == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(info.getLandingPageUrl())) {
                return;
            }

            // The activity receives only the ad id in its extras and looks the full info up in
            // AdInfoCache, so this put must come before startActivity.
            AdInfoCache.put(info.getId(), info); // 把 adInfo 放到全局的缓存中。

            Intent intent = new Intent(ctx, WebViewActivity.class);

            // setFlags replaces any existing flags; NEW_TASK is required because ctx may be the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 193), info.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 62));
            ctx.startActivity(intent);
            AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 210));
        } catch (Exception e) {
            // Errors are logged, not rethrown, so openLandingPage cannot tell that the WebView
            // failed to open.
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 161), e);
        }
    }

    public final boolean openDeeplink(BaseAdInfo adInfo) {
        try {
            String openUrl = adInfo.getDeeplink();
            // The validator's tryDeeplink is tried first; when it returns false, the deeplink and
            // package go to the generic launcher, whose result is returned.
            if (!validator.tryDeeplink(adInfo.getValidationInfo(), adInfo.getPackageName(), openUrl)) {
                return launchUrl(adInfo.getDeeplink(), adInfo.getPackageName());
            } else {
                return true;
            }
        } catch (Throwable t) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 51),
                    Base64DecryptUtils.decrypt(new byte[]{}, 232), t);
            return false;
        }
    }

    /**
     * Runs the same disabled-area check as handleClick(T, ClickAreaType) without posting the
     * click; a null area type counts as clickable.
     */
    public boolean canHandleClick(T adInfo, ClickAreaType areaType) {
        if (adInfo == null) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 38),
                    Base64DecryptUtils.decrypt(new byte[]{}, 53));
            return false;
        }
        if (areaType != null && ClickEventType.typeOf(areaType, adInfo) == ClickEventType.CLICK_DISABLE) {
            String message;
            String tag;
            if (adInfo.isAppDownloadAd()) {
                message = HexDecryptUtils.decrypt(new byte[]{}, 171)
                        + areaType.getDescribe()
                        + HexDecryptUtils.decrypt(new byte[]{}, 231);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 116);
            } else {
                message = Base64DecryptUtils.decrypt(new byte[]{}, 23)
                        + areaType.getDescribe()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 212);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 136);
            }
            AdLogger.debug(tag, message);
            return false;
        }
        return true;
    }

    public void handleClick(T adInfo, ClickAreaType areaType) {
        if (adInfo == null) {   // 点击对象为空，上层传参错误。
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 174));
            return;
        }

        // With no area type the ad is posted unclassified, and its stored click event type is left
        // as it was.
        if (areaType == null) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 187));
            postClick(adInfo);
            return;
        }

        ClickEventType clickEventType = ClickEventType.typeOf(areaType, adInfo);
        // Disabled clicks stop here before postClick, so they do not consume the debounce window.
        if (clickEventType == ClickEventType.CLICK_DISABLE) {       // 不可点击事件
            String message;
            String tag;
            if (adInfo.isAppDownloadAd()) {
                message = Base64DecryptUtils.decrypt(new byte[]{}, 111)
                        + areaType.getDescribe()
                        + HexDecryptUtils.decrypt(new byte[]{}, 147);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 207);
            } else {
                message = Base64DecryptUtils.decrypt(new byte[]{}, 75)
                        + areaType.getDescribe()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 95);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 202);
            }
            AdLogger.debug(tag, message);
            return;
        }

        String message;
        String tag;
        // The switch only logs; every type other than CLICK_DISABLE reaches setClickEventType
        // below.
        switch (clickEventType) {
            case CLICK_AUTO_DOWNLOAD:
                message = Base64DecryptUtils.decrypt(new byte[]{}, 152)
                        + areaType.getDescribe()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 117);
                tag = HexDecryptUtils.decrypt(new byte[]{}, 117);
                AdLogger.debug(tag, message);
                break;
            case CLICK_NO_AUTO_DOWNLOAD:
                message = HexDecryptUtils.decrypt(new byte[]{}, 35)
                        + areaType.getDescribe()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 117);
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 55);
                AdLogger.debug(tag, message);
                break;
            case DEFAULT:
                if (adInfo.isAppDownloadAd()) {
                    message = HexDecryptUtils.decrypt(new byte[]{}, 116)
                              + areaType.getDescribe()
                              + HexDecryptUtils.decrypt(new byte[]{}, 175);
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 145);
                } else {
                    message = HexDecryptUtils.decrypt(new byte[]{}, 202)
                              + areaType.getDescribe()
                              + Base64DecryptUtils.decrypt(new byte[]{}, 103);
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 65);
                }
                AdLogger.debug(tag, message);
                break;
            default:
                break;
        }

        // The type is stored on the ad before posting so the worker-thread handling can read it
        // from the same object.
        adInfo.setClickEventType(clickEventType);
        postClick(adInfo);

    }

    public final boolean launchUrl(final String url, final String packageName) {
        AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 192));
        // A launcher is created on each call; a null packageName leaves the launcher free to
        // choose the target app.
        return LauncherFactory.create().launch(context, url, packageName);
    }

    public final void clearCache() {
        // adInfo is read when the task runs, so a newer click before then changes which directory
        // is removed.
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The path joins the external files directory, a fixed segment, the MD5 of the
                // action URL and a fixed suffix, so one action URL always maps to one directory.
                final String fileDir = DirUtils.getExternalFilesDirPath(context)
                                       + HexDecryptUtils.decrypt(new byte[]{}, 207)
                                       + Md5Util.md5(adInfo.getActionUrl())
                                       + HexDecryptUtils.decrypt(new byte[]{}, 161);
                FileUtils.deleteFile(fileDir);
            }
        });
    }

    /**
     * 反注册安装下载监控
     */
    public void unregisterInstallReceiver() {
        try {
            if (installReceiver != null) {
                // The listener is cleared before unregistering so late events are not passed on,
                // and the field is nulled so registerInstallReceiver can register again.
                installReceiver.clearListener();
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        } catch (Exception e) {
            // Unregistering a receiver that is not registered throws, and that is only logged
            // here.
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 136),
                    HexDecryptUtils.decrypt(new byte[]{}, 80), e);
        }
    }

    public void release() {
        // Both unregisters share one try, so if the first throws, packageReceiver stays registered
        // and non-null.
        try {
            if (installReceiver != null) {
                installReceiver.clearListener();
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }

            if (packageReceiver != null) {
                context.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                    HexDecryptUtils.decrypt(new byte[]{}, 147));
        }
    }

    /**
     * 下载/安装回调：上报事件并转发给 delegate
     */
    public class DownloadCallback implements InstallListener {
        /**
         * Null when created by the field initializer, in which case each forward below is skipped.
         */
        public InstallListener delegate;

        public DownloadCallback(InstallListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onInstallStart() {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 71),
                    Base64DecryptUtils.decrypt(new byte[]{}, 34));
            reporter.reportEvent(AdEvent.APP_INSTALL_START, adInfo);
        }

        @Override
        public void onDownloadFailed(app.download.SdkConfig helper, int reason) {
            AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 241));
            if (delegate != null) {
                delegate.onDownloadFailed(helper, reason);
            }
        }

        @Override
        public void onProgress(int progress) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 85) + progress;
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 14), message);
            reporter.reportEvent(AdEvent.APP_INSTALL_FAIL, adInfo);
        }

        @Override
        public void onDownloadFinish(app.download.SdkConfig helper) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 62),
                    Base64DecryptUtils.decrypt(new byte[]{}, 79));

            // A null adInfo gives a null copy, which is still passed to cacheInfo without a start
            // time.
            BaseAdInfo adInfoCopy = cloneInfo(adInfo);
            if (adInfoCopy != null) {
                adInfoCopy.setDownloadStartTime(System.currentTimeMillis());
            }
            SdkConfig.getInstance().cacheInfo(adInfoCopy);
            reporter.reportEvent(AdEvent.APP_START_DOWNLOAD, adInfo);
            if (delegate != null) {
                delegate.onDownloadFinish(helper);
            }
        }

        @Override
        public void onDownloadPause(app.download.SdkConfig helper) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 234),
                    Base64DecryptUtils.decrypt(new byte[]{}, 25));
            if (delegate != null) {
                delegate.onDownloadPause(helper);
            }
        }

        @Override
        public void onFileSaved(app.download.SdkConfig helper, String file) {
            AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 236));
            reporter.reportEvent(AdEvent.APP_DOWNLOAD_SUCCESS, adInfo);
            if (delegate != null) {
                delegate.onFileSaved(helper, file);
            }

            // Installation starts only if the saved file exists, and the install-start event is
            // reported before installApk.
            if (FileUtils.exists(file)) {
                reporter.reportEvent(AdEvent.APP_INSTALL_START, adInfo);
                DeviceInfo.installApk(context, file);
            }
        }

        @Override
        public void onDownloadStatusChanged(app.download.SdkConfig helper, int newStatus) {
            AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 204));
            reporter.reportEvent(AdEvent.APP_DOWNLOAD_FAIL, adInfo);
            if (delegate != null) {
                delegate.onDownloadStatusChanged(helper, newStatus);
            }
        }

        @Override
        public void onInstallCancel() {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 16));
            reporter.reportEvent(AdEvent.APP_DOWNLOAD_CANCEL, adInfo);
        }

        @Override
        public void onInstallSuccess() {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 180),
                    HexDecryptUtils.decrypt(new byte[]{}, 250));
        }
    }

    public class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored before any string comparison.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if ((action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130))
                    || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 49))) && intent.getData() != null) {
                // The scheme-specific part of the data URI is taken as the installed package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                // Broadcasts for other packages are ignored, so the receiver stays registered
                // until the ad's own package arrives.
                if (!TextUtils.equals(adInfo.getPackageName(), packageName)) {
                    return;
                }
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 7),
                        Base64DecryptUtils.decrypt(new byte[]{}, 255));
                reporter.reportEvent(AdEvent.APP_INSTALL_SUCCESS, adInfo);

                // Both receivers are unregistered after the first match, so one install is
                // reported only once.
                unregisterInstallReceiver();
                try {
                    AdClickHandler.this.context.unregisterReceiver(packageReceiver);
                    packageReceiver = null;
                } catch (IllegalArgumentException e) { // 重复反注册，防御式编程
                    AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 122),
                            HexDecryptUtils.decrypt(new byte[]{}, 111), e);
                }

                // 启动应用
                if (adInfo.isAA()) {
                    ThreadUtils.cachedExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Re-checked because the task runs later and the fields may have
                            // changed in the meantime.
                            if (reporter == null || adInfo == null) {
                                return;
                            }
                            if (openDeeplink(adInfo)) {
                                if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                                    reporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
                                } else {
                                    reporter.reportEvent(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                                }
                            } else {
                                reporter.reportEvent(AdEvent.APP_LAUNCH_FAIL_DEEPLINK, adInfo);
                            }
                        }
                    });
                }

                // Removes the ad's download directory once the install has been seen, whether or
                // not the app was launched.
                clearCache();
            }
        }
    }
}
