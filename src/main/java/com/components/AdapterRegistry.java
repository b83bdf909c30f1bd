/*
 * Keeps an array of `Class` objects that names, by class literal, a large set of the app's
 * components: activities, custom views, a broadcast receiver, ad and analytics adapters, service
 * registries, native bridges and utility classes. Each `AdapterRegistry` instance builds the array
 * when it is constructed, and nothing in this class reads from it. Because every entry is a
 * compile-time reference, every listed type must be on the classpath for this class to build.
 */
package com.components;

import com.pelrirel.PelriRelActivity;
import com.app.module.AppModule;
import com.garralia.BrowserActivity;
import com.circle.CircleView;
import com.collector.StatsCollector;
import com.common.CommonUtils;
import com.belvitor.ComponentRegistry;
import com.config.SwitchConfig;
import com.widget.CountdownRingView;
import com.app.deeplink.DeeplinkActivity;
import com.velraria.DeviceInfo;
import com.dialog.ExitDialogActivity;
import com.melrovo.AdDisplayActivity;
import com.app.env.AppEnv;
import com.app.fileaction.FileActionReceiver;
import com.game.sdk.GameSdk;
import com.view.gif.GifView;
import com.init.AppInitializer;
import com.invite.InviteApi;
import com.landing.LandingActivity;
import com.loader.RegistryLoader;
import com.messaging.MessageSender;
import com.metrics.bridge.AnalyticsBridge;
import com.module.ModuleRegistry;
import com.nativelog.NativeLogger;
import com.selnedor.ui.NoticeActivity;
import com.torravex.dgd.PayChannelHandler;
import com.gfl.t.PayError;
import com.sdk.bridge.PlatformBridge;
import com.plugin.entry.PluginEntry;
import com.privacy.PrivacyActivity;
import com.progress.ProgressView;
import com.prompt.PromptActivity;
import com.realname.login.RealNameLoginActivity;
import com.register.RegisterActivity;
import com.report.ReportHelper;
import com.reporter.EventReporter;
import com.quavatix.RippleLoadingView;
import com.secondserviceregistry.SecondServiceRegistry;
import com.lj.agent.AgentManager;
import com.share.ShareApi;
import com.signature.SignatureUtil;
import com.account.signup.SignupActivity;
import com.daldavel.adapter.SplashAdAdapter;
import com.daltarel.UmengAnalyticsAdapter;
import com.status.StatusView;
import com.task.StartupTask;
import com.trackadapter.TrackingAdapter;
import com.tracking.EventTracker;
import com.telberix.analytics.AnalyticsDispatcher;
import com.transparent.TransparentActivity;
import com.game.bridge.UnityGameActivity;
import com.vi.db.DBDebugActivity;
import com.web.WebActivity;
import com.webview.WebViewActivity2;

/**
 * Declares no constructor or methods, so the `clzz` field's initializer is the only work done when
 * an instance is created.
 */
public class AdapterRegistry {
    /**
     * The array uses the raw `Class` type so it can mix unrelated types in one array. Evaluating a
     * class literal loads that class but does not run its static initializer. Several entries
     * share a simple name with another entry, such as the various `ServiceRegistry`,
     * `AppInitializer`, `AnalyticsBridge` and `NativeBridge` types. A file can import only one
     * type per simple name, so the others are written with their full package names. The field is
     * public and not final, so any holder of an instance can replace the array or its entries.
     */
    public Class[] clzz = {
            DBDebugActivity.class,
            SplashAdAdapter.class,
            AnalyticsDispatcher.class,
            AnalyticsBridge.class,
            PluginEntry.class,
            AgentManager.class,
            PayChannelHandler.class,
            PayError.class,
            AppModule.class,
            CountdownRingView.class,
            ProgressView.class,
            RippleLoadingView.class,
            GifView.class,
            StatusView.class,
            CircleView.class,
            DeeplinkActivity.class,
            BrowserActivity.class,
            WebActivity.class,
            NoticeActivity.class,
            LandingActivity.class,
            WebViewActivity2.class,
            SignupActivity.class,
            RegisterActivity.class,
            RealNameLoginActivity.class,
            AdDisplayActivity.class,
            UnityGameActivity.class,
            ExitDialogActivity.class,
            PromptActivity.class,
            TransparentActivity.class,
            PelriRelActivity.class,
            PrivacyActivity.class,
            FileActionReceiver.class,
            SecondServiceRegistry.class,
            ModuleRegistry.class,
            AppInitializer.class,
            StartupTask.class,
            com.startup.AppInitializer.class,
            com.service.ServiceRegistry.class,
            com.registry.ServiceRegistry.class,
            RegistryLoader.class,
            ComponentRegistry.class,
            com.locator.ServiceRegistry.class,
            com.provider.ServiceRegistry.class,
            UmengAnalyticsAdapter.class,
            com.appregistry.ServiceRegistry.class,
            TrackingAdapter.class,
            ReportHelper.class,
            EventReporter.class,
            StatsCollector.class,
            com.talmetec.bridge.AnalyticsBridge.class,
            PlatformBridge.class,
            ShareApi.class,
            InviteApi.class,
            com.belviren.NativeBridge.class,
            com.jni.NativeBridge.class,
            NativeLogger.class,
            EventTracker.class,
            AppEnv.class,
            MessageSender.class,
            SignatureUtil.class,
            com.natives.NativeBridge.class,
            com.belviren.NativeBridge.class,
            SwitchConfig.class,
            DeviceInfo.class,
            CommonUtils.class,
            GameSdk.class,
    };
}
