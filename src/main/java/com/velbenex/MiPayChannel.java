/*
 * Connects the host's payment layer to the MiCommplatform game SDK. init reads the app id and key,
 * registers an exit handler and an init callback, and starts a 200 ms poll whose stop listener
 * either starts login or hides the ad banner, depending on privacy acceptance. Payments go through
 * pay, which logs in first when needed; startPaymentFlow then builds a MiBuyInfo, and launchMiPay
 * hands it to the SDK with a PayListener. A successful login stores uid, sessionId and loggedIn,
 * which pay, the exit callback and syncOrderStatus read. The banner is shown two seconds after
 * init and hidden after a login or when privacy or the current page rules it out.
 */
package com.velbenex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.gfl.t.PayError;
import com.telberix.analytics.AnalyticsDispatcher;
import com.velraria.DeviceInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.config.SwitchConfig;

import lib.common.widget.agreement.PrivacyHelper;
import lib.common.widget.drawable.AssetDrawable;
import ad.manager.core.AdManager2;
import sdk.core.channel.ParamSigner;
import sdk.core.channel.PollTask;
import sdk.core.channel.StateListener;
import sdk.core.channel.StopCallback;
import app.model.Info;
import app.model.Registry;
import app.config.xml.PayManager;
import app.config.xml.SdkCore;
import app.config.xml.TaskDetail;
import app.analytics.report.SdkManager;
import app.config.remote.LaunchConfig;
import app.message.dispatch.MessageDispatcher;
import app.common.util.AdLogger;
import app.util.MainThreadHandler;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MiPayChannel extends PayError {
    /**
     * Endpoint that syncOrderStatus posts the signed account parameters to; it is set once when
     * the class loads.
     */
    public static String serverUrl = Base64DecryptUtils.decrypt(new byte[]{}, 167);

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 88);
        Base64DecryptUtils.decrypt(new byte[]{}, 68);
    }

    public String appId;
    public String appKey;
    /**
     * True while a delayed login-failure report is pending; loginWithMi uses it so that
     * overlapping failures produce a single onFailure call.
     */
    public boolean loginRetrying;
    /**
     * uid and sessionId come from the last successful miLogin and are sent, together with appId,
     * by syncOrderStatus.
     */
    public String uid;
    public String sessionId;
    /**
     * Set only by a successful login and never cleared in this class; pay and the exit callback
     * branch on it.
     */
    public boolean loggedIn;
    /**
     * Created lazily by showAdBanner and then reused; hideAdBanner empties it and sets it to GONE.
     */
    public FrameLayout bannerContainer;
    /**
     * Gates showAdBanner: the privacy check and startLoginFlow switch it off, so a banner show
     * that was already scheduled does nothing.
     */
    public boolean adEnabled;
    /**
     * Runs pollRunnable every 200 ms from init; it is separate from taskExecutor, so shutting down
     * the ad timer leaves the poll running.
     */
    public ScheduledExecutorService pollExecutor;
    public ScheduledExecutorService taskExecutor;
    /**
     * Guards the exit callback against opening a second exit dialog; it is cleared by onExit,
     * onResume and onRestart.
     */
    public boolean paused;
    public PollTask pollRunnable;
    public StateListener pollTask;
    /**
     * Registered with SdkManager in init; any result it receives marks pollRunnable as stopped.
     */
    public SdkManager.InitCallback lifecycleListener;
    public Runnable exitCallback;

    /**
     * The kill lives inside the quit callback handed to SdkCore, so the process ends only if
     * SdkCore runs that callback after its exit dialog.
     */
    public void killProcess() {
        SdkCore.getSdkInstance().setQuitCallback(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        SdkCore.getSdkInstance().showExitDialog();
    }

    public MiPayChannel() {
        this.appId = null;
        this.appKey = null;
        this.loginRetrying = false;
        this.uid = null;
        this.sessionId = null;
        this.loggedIn = false;
        this.adEnabled = true;
        // Each executor has one thread, so the tasks scheduled on the same executor run one after
        // another, never at the same time.
        this.pollExecutor = Executors.newScheduledThreadPool(1);
        this.taskExecutor = Executors.newScheduledThreadPool(1);
        this.pollRunnable = new PollTask();
        this.lifecycleListener = new SdkManager.InitCallback() {
            @Override
            public void onResult(int n) {
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 102),
                        Base64DecryptUtils.decrypt(new byte[]{}, 234));
                pollRunnable.setStopped(true);
            }
        };
        // In-game exit: logged-in users go through the Xiaomi exit dialog, others are killed directly
        this.exitCallback = new Runnable() {
            @Override
            public void run() {
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 104),
                        Base64DecryptUtils.decrypt(new byte[]{}, 76) + paused);
                // Without a login the process is killed at once; otherwise paused is set before
                // miAppExit, so a repeated exit request does nothing until onExit, onResume or
                // onRestart clears it.
                if (!paused) {
                    if (!loggedIn) {
                        MiPayChannel.this.killProcess();
                        return;
                    }
                    paused = true;
                    MiCommplatform.getInstance().miAppExit(SdkManager.getSdkManager().getActivity(), new OnExitListner() {
                        @Override
                        public void onExit(int n) {
                            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 191),
                                    HexDecryptUtils.decrypt(new byte[]{}, 147) + n
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 4)
                                    + loggedIn);
                            paused = false;
                            // Code 10001 stops the ad timer before leaving through PrivacyHelper,
                            // -18006 kills the process, and any other code only clears paused, so
                            // the game keeps running.
                            if (n == 10001) {
                                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 202),
                                        HexDecryptUtils.decrypt(new byte[]{}, 84));
                                stopAdTimer();
                                PrivacyHelper.exitApp(SdkManager.getSdkManager().getActivity());
                            }
                            else if (n == -18006) {
                                MiPayChannel.this.killProcess();
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    public String getName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 184);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getChannelId() {
        return 106;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Coming back to the foreground re-arms the exit callback, even if the exit dialog never
        // reported a result.
        this.paused = false;
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        if (this.paused) {
            this.paused = false;
        }
    }

    @Override
    public void pay(final Activity activity, final TaskDetail task) {
        // An uninitialized channel reports layout mode -2 right away and makes no SDK call.
        if (!this.isInitialized()) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                    HexDecryptUtils.decrypt(new byte[]{}, 220));
            task.setLayoutMode(-2);
            this.onPayResult(task);
            return;
        }
        // A logged-in user pays directly. Otherwise login runs first and the payment starts from
        // its onSuccess, while a failed login reports the task with mode 1.
        if (this.loggedIn) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 147),
                    Base64DecryptUtils.decrypt(new byte[]{}, 101));
            this.startPaymentFlow(activity, task, true);
        }
        else if (!this.loggedIn) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 57),
                    HexDecryptUtils.decrypt(new byte[]{}, 19));
            this.loginWithMi(activity, new LoginCallback() {
                @Override
                public void onSuccess(final String s) {
                    MiPayChannel.this.startPaymentFlow(activity, task, true);
                }

                @Override
                public void onFailure(final int n, final String s) {
                    task.setAuthor(Base64DecryptUtils.decrypt(new byte[]{}, 242));
                    task.setLayoutMode(1);
                    MiPayChannel.this.onPayResult(task);
                }
            });
        }
    }

    /**
     * Tells the SDK whether the order with this cp order id was delivered; PayListener calls it
     * with true after a successful payment.
     */
    public final void reportOrder(String cpOrderId, String errMsg, boolean delivered) {
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId(cpOrderId);
        order.setDelivery(delivered);
        order.setErrMsg(errMsg);
        MiCommplatform.getInstance().miReportOrder(order);
    }

    /**
     * A null or finishing activity only produces a log line, so no login is started.
     */
    public final void startLoginFlow(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            // The current activity's class name is compared with the configured notice page and
            // with the package's launcher activity.
            final String noticeTitle = LaunchConfig.getInstance().getNoticeTitle();
            final String name = activity.getClass().getName();
            final String activityClassName = this.findLauncherActivity(activity, activity.getPackageName());
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 71),
                    HexDecryptUtils.decrypt(new byte[]{}, 252) + noticeTitle + HexDecryptUtils.decrypt(new byte[]{}, 76) + name
                    + HexDecryptUtils.decrypt(new byte[]{}, 63)
                    + activityClassName);
            // Only log in from the notice page or the launcher activity
            if (!noticeTitle.equals(name) && !activityClassName.equals(name)) {
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 109),
                        HexDecryptUtils.decrypt(new byte[]{}, 120));
                // On any other page the banner is disabled and hidden instead of starting a login.
                this.adEnabled = false;
                this.hideAdBanner();
            }
            else {
                this.loginWithMi(activity, new LoginCallback() {
                    @Override
                    public void onSuccess(final String s) {
                        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                                HexDecryptUtils.decrypt(new byte[]{}, 183) + s);
                    }

                    @Override
                    public void onFailure(final int i, final String s) {
                        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 198),
                                HexDecryptUtils.decrypt(new byte[]{}, 225));
                        // A failed login restarts the whole flow only while isEnvironmentUnsafe
                        // returns true. Each round waits at least the 1000 ms failure delay in
                        // loginWithMi. Otherwise the failure is only logged.
                        if (MiPayChannel.this.isEnvironmentUnsafe()) {
                            MiPayChannel.this.startLoginFlow(activity);
                        }
                    }
                });
            }
            return;
        }
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 126),
                HexDecryptUtils.decrypt(new byte[]{}, 254));
    }

    /**
     * Returns the class name of the first activity that queryIntentActivities resolves for the
     * intent below within the given package, or null when getPackageInfo cannot find the package.
     */
    public final String findLauncherActivity(final Context context, final String s) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(s, 0);
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return null;
        }
        final Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 89), null);
        intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 126));
        intent.setPackage(packageInfo.packageName);
        final List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
        final Iterator<ResolveInfo> iterator = queryIntentActivities.iterator();
        while (iterator.hasNext()) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 162),
                    Base64DecryptUtils.decrypt(new byte[]{}, 216) + iterator.next());
        }
        // A fresh iterator is taken here because the logging loop above has used up the first one.
        final ResolveInfo resolveInfo = queryIntentActivities.iterator().next();
        if (resolveInfo != null) {
            final ActivityInfo activityInfo = resolveInfo.activityInfo;
            final String packageName = activityInfo.packageName;
            return activityInfo.name;
        }
        return null;
    }

    /**
     * True when the config value is missing or empty, or when it equals one fixed string;
     * startLoginFlow retries login only in that case.
     */
    public final boolean isEnvironmentUnsafe() {
        final String value = SwitchConfig.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 112));
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 108),
                Base64DecryptUtils.decrypt(new byte[]{}, 105) + value);
        return TextUtils.isEmpty(value) || value.equals(HexDecryptUtils.decrypt(new byte[]{}, 161));
    }

    public final void syncOrderStatus() {
        // The request runs on a new thread because httpPost blocks for up to 10 s to connect plus
        // 10 s to read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), MiPayChannel.this.appId);
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 167), MiPayChannel.this.uid);
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 83), MiPayChannel.this.sessionId);
                // The request body is the encoded parameters, then a separator, then their
                // signature made with appKey.
                final String buildParams = ParamSigner.buildParams(hashMap);
                try {
                    final String sign = ParamSigner.sign(hashMap, MiPayChannel.this.appKey);
                    final String response = MiPayChannel.this.httpPost(MiPayChannel.serverUrl,
                            buildParams + HexDecryptUtils.decrypt(new byte[]{}, 165) + sign);
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 53),
                            HexDecryptUtils.decrypt(new byte[]{}, 210) + response);
                    // An empty response ends the sync without an analytics event; httpPost returns
                    // an empty string on any error or non-200 status.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    final JSONObject jsonObject = new JSONObject(response);
                    String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 163);
                    String decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 192);
                    // The first field defaults to -1, so a response that lacks it never counts as
                    // 200 and the default pair of event values is kept.
                    final int optInt = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 175), -1);
                    final int optInt2 = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 197));
                    AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 32),
                            Base64DecryptUtils.decrypt(new byte[]{}, 225) + optInt2);
                    if (200 == optInt) {
                        // Only 407, 408 and 409 replace the two event values. Any other value, or
                        // a missing field read as -1, keeps the defaults set above.
                        switch (jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 3), -1)) {
                            case 407: {
                                decrypt = HexDecryptUtils.decrypt(new byte[]{}, 201);
                                decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 179);
                                break;
                            }
                            case 408: {
                                decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 71);
                                decrypt2 = HexDecryptUtils.decrypt(new byte[]{}, 54);
                                break;
                            }
                            case 409: {
                                decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 235);
                                decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 22);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    final HashMap<String, String> hashMap2 = new HashMap<>();
                    hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 41), decrypt);
                    hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), decrypt2);
                    hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 85));
                    // optInt gives 0 for a missing field, so a response without the second field
                    // sends an event with only the three fixed entries.
                    if (optInt2 > 0) {
                        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), String.valueOf(optInt2));
                    }
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 23));
                    AnalyticsDispatcher.getInstance().event(SdkManager.getSdkManager().getContextForUi(),
                            HexDecryptUtils.decrypt(new byte[]{}, 113), hashMap2);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The ad timer and the analytics event start before miLogin, so both happen on every attempt,
     * including attempts that fail.
     */
    public final void loginWithMi(final Activity activity, final LoginCallback loginCallback) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 241));
        this.startAdTimer();
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 42));
        AnalyticsDispatcher.getInstance().event(SdkManager.getSdkManager().getContextForUi(),
                HexDecryptUtils.decrypt(new byte[]{}, 196));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(final int n, final MiAccountInfo miAccountInfo) {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 203) + n);
                // Result -18006 returns without calling the callback, so the caller never learns
                // how that attempt ended.
                if (n == -18006) {
                    return;
                }
                if (n != 0) {
                    // Report the failure once, after a short delay
                    if (loginCallback != null && !MiPayChannel.this.loginRetrying) {
                        // The flag is cleared inside the delayed task just before onFailure. A
                        // failure that arrives within those 1000 ms is dropped; for example, two
                        // failures 300 ms apart give one onFailure.
                        MiPayChannel.this.loginRetrying = true;
                        MainThreadHandler.postDelayed2(new Runnable() {
                            @Override
                            public void run() {
                                MiPayChannel.this.loginRetrying = false;
                                loginCallback.onFailure(n, HexDecryptUtils.decrypt(new byte[]{}, 186) + n);
                            }
                        }, 1000L);
                    }
                    return;
                }
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 205));
                // Only an account with a non-empty uid is passed to Registry.
                if (miAccountInfo != null && !TextUtils.isEmpty(miAccountInfo.getUid())) {
                    final Info info = new Info();
                    info.setLabel(miAccountInfo.getUid());
                    info.setDetail(miAccountInfo.getNikename());
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 41),
                            HexDecryptUtils.decrypt(new byte[]{}, 60) + info.toString());
                    Registry.getInstance().accept(info);
                }
                MiPayChannel.this.hideAdBanner();
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 188));
                AnalyticsDispatcher.getInstance().event(SdkManager.getSdkManager().getContextForUi(),
                        HexDecryptUtils.decrypt(new byte[]{}, 110));
                // These fields are set before onSuccess is posted to the UI thread, so a payment
                // started from that callback already sees loggedIn as true.
                MiPayChannel.this.uid = miAccountInfo.getUid();
                MiPayChannel.this.sessionId = miAccountInfo.getSessionId();
                MiPayChannel.this.loggedIn = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loginCallback != null) {
                            loginCallback.onSuccess("");
                        }
                    }
                });
                // Order sync runs after every successful login, on its own thread.
                MiPayChannel.this.syncOrderStatus();
            }
        });
    }

    /**
     * A task without a page path fails with mode -3 before any SDK call. Otherwise it becomes a
     * purchase of count 1, with the book title as cp order id and the page path as product code.
     */
    public final void startPaymentFlow(final Activity activity, final TaskDetail taskDetail, final boolean b) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 249) + taskDetail);
        final String pagePath = taskDetail.getPagePath();
        if (pagePath == null) {
            taskDetail.setLayoutMode(-3);
            this.onPayResult(taskDetail);
            return;
        }
        // The cp user info joins the device code, the fallback id and the task's cover path with
        // fixed separators.
        final String tencentMessage = DeviceInfo.getDeviceCode() + Base64DecryptUtils.decrypt(new byte[]{}, 127)
                + DeviceInfo.getOrCreateFallbackId() + Base64DecryptUtils.decrypt(new byte[]{}, 140) + taskDetail.getCoverPath();
        final MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(taskDetail.getBookTitle());
        miBuyInfo.setProductCode(pagePath);
        miBuyInfo.setCount(1);
        miBuyInfo.setCpUserInfo(tencentMessage);
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 19) + taskDetail.getBookTitle());
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 9) + tencentMessage);
        // Passing true allows one re-login and retry when the pay result is -102; that retry
        // passes false.
        this.launchMiPay(activity, taskDetail, miBuyInfo, true);
    }

    public final void launchMiPay(final Activity activity, final TaskDetail taskDetail, final MiBuyInfo miBuyInfo, final boolean b) {
        // The PayListener keeps the activity, task and MiBuyInfo so it can relaunch the same
        // purchase after a re-login.
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new PayListener(this, taskDetail, b, activity, miBuyInfo));
    }

    @Override
    public boolean init(Context context) {
        // After a successful init, later calls return true at once and repeat none of the setup.
        if (this.isInitialized()) {
            return true;
        }
        // Both credentials come from SdkCore, and one fixed substring is then removed from each
        // value that is non-empty.
        this.appId = SdkCore.getSdkInstance().trimLeadingCode(Base64DecryptUtils.decrypt(new byte[]{}, 112));
        this.appKey = SdkCore.getSdkInstance().trimLeadingCode(Base64DecryptUtils.decrypt(new byte[]{}, 150));
        if (this.appId != null && this.appId.length() > 0) {
            this.appId = this.appId.replace(Base64DecryptUtils.decrypt(new byte[]{}, 104), "");
        }
        if (this.appKey != null && this.appKey.length() > 0) {
            this.appKey = this.appKey.replace(Base64DecryptUtils.decrypt(new byte[]{}, 237), "");
        }
        MiCommplatform.getInstance().onUserAgreed(SdkManager.getSdkManager().getActivity());
        PayManager.getInstance().setOpenExitGameCallback(this.exitCallback);
        SdkManager.getSdkManager().addInitCallback(this.lifecycleListener);
        // The listener is registered before the poll is scheduled, because the poll's first run
        // has no delay.
        this.registerPollListener();
        final ScheduledFuture<?> scheduleWithFixedDelay = this.pollExecutor.scheduleWithFixedDelay(this.pollRunnable, 0L, 200L, TimeUnit.MILLISECONDS);
        this.pollRunnable.setFuture(scheduleWithFixedDelay);
        this.scheduleBannerShow();
        // A false result leaves the channel uninitialized, so a later init repeats every step
        // above, including scheduling another poll.
        if (this.checkEnvironment(context)) {
            this.markInitialized();
            return true;
        }
        return false;
    }

    /**
     * The first run waits 8 s and then repeats every second; one StateListener is reused across
     * calls and given the newest future.
     */
    public final void startAdTimer() {
        if (this.pollTask == null) {
            this.pollTask = new StateListener();
        }
        final ScheduledFuture<?> scheduleWithFixedDelay = this.taskExecutor.scheduleWithFixedDelay(this.pollTask, 8L, 1L, TimeUnit.SECONDS);
        this.pollTask.setFuture(scheduleWithFixedDelay);
    }

    public final void stopAdTimer() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 168));
        // shutdownNow is final, so taskExecutor accepts no new tasks afterwards; the isShutdown
        // check turns a repeat call into a no-op.
        if (this.taskExecutor != null && !this.taskExecutor.isShutdown()) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 117));
            if (this.pollTask != null) {
                this.pollTask.stop(true);
            }
            this.taskExecutor.shutdownNow();
        }
    }

    // Once the privacy state is known, either start the login flow or hide the banner
    public final void registerPollListener() {
        this.pollRunnable.setListener(new StopCallback() {
            @Override
            public void onStop() {
                // adEnabled is set before startLoginFlow, which may switch it off again when the
                // current page is neither the notice page nor the launcher activity.
                final boolean privacyAccepted = PrivacyHelper.isAccepted();
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 123) + privacyAccepted);
                if (privacyAccepted) {
                    MiPayChannel.this.adEnabled = true;
                    final Activity activity = SdkManager.getSdkManager().getActivity();
                    MiPayChannel.this.startLoginFlow(activity);
                }
                else {
                    MiPayChannel.this.adEnabled = false;
                    MiPayChannel.this.hideAdBanner();
                }
            }
        });
    }

    public final void scheduleBannerShow() {
        // showAdBanner checks adEnabled only when it runs 2 s later, so a privacy decision made
        // before then still blocks the banner.
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                MiPayChannel.this.showAdBanner();
            }
        }, 2000L);
    }

    /**
     * Replaces whatever the container holds with one full-size image loaded from an asset; tapping
     * the image only writes a log line.
     */
    public final void showAdBanner() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 217) + this.adEnabled);
        if (!this.adEnabled) {
            return;
        }
        if (this.bannerContainer == null) {
            this.bannerContainer = AdManager2.getInstance2().createBannerContainer(HexDecryptUtils.decrypt(new byte[]{}, 31));
        }
        // The container stays null when AdManager2 cannot create one, so the next show tries to
        // create it again.
        if (this.bannerContainer == null) {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 208));
            return;
        }
        this.bannerContainer.removeAllViews();
        final ImageView imageView = new ImageView(SdkManager.getSdkManager().getContextForUi());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 255));
            }
        });
        imageView.setImageDrawable(new AssetDrawable(SdkManager.getSdkManager().getActivity(), HexDecryptUtils.decrypt(new byte[]{}, 171)));
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 246));
        this.bannerContainer.addView(imageView);
    }

    public final void hideAdBanner() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 3) + this.adEnabled
                + Base64DecryptUtils.decrypt(new byte[]{}, 165) + this.bannerContainer);
        // Removal runs later through MessageDispatcher, so the null check sees the container as it
        // is at that moment, not when hide was called.
        MessageDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (MiPayChannel.this.bannerContainer == null) {
                    return;
                }
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 40));
                MiPayChannel.this.bannerContainer.removeAllViews();
                MiPayChannel.this.bannerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns the whole response body with a separator after each line, or an empty string when
     * the status is not 200 or any step throws.
     */
    public final String httpPost(final String s, final String s2) {
        HttpURLConnection httpURLConnection = null;
        final StringBuilder sb = new StringBuilder();
        try {
            httpURLConnection = (HttpURLConnection) new URL(s).openConnection();
            httpURLConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 35));
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 79));
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 57));
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 27));
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // The 10 s connect and 10 s read timeouts bound how long syncOrderStatus's thread can
            // block.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.connect();
            final DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(s2);
            dataOutputStream.flush();
            dataOutputStream.close();
            if (httpURLConnection.getResponseCode() == 200) {
                final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(),
                        HexDecryptUtils.decrypt(new byte[]{}, 57)));
                while (true) {
                    final String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 160));
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // The connection is released whether the request succeeded or threw.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return sb.toString();
    }

    /**
     * Results of loginWithMi. onSuccess is posted to the activity's UI thread with an empty
     * string, and onFailure comes from a task posted with a 1000 ms delay.
     */
    public interface LoginCallback
    {
        void onSuccess(final String p0);

        void onFailure(final int p0, final String p1);
    }
}
