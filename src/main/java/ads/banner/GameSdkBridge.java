/*
 * Gathers the game's calls in one lazily made instance and forwards each to a module: ads to
 * AdManager2, pay to PayManager, login and sharing to AgentManager, analytics to
 * AnalyticsDispatcher, config to SwitchConfig, and device data to DeviceInfo and small utilities.
 * Answers that arrive later reach the game as EventMessage posts on the default EventBus, numbered
 * by kind. initContext has to run first: it stores the activity that pages, dialogs and permission
 * requests need, and starts the modules. As a lifecycle observer, the bridge tracks whether the
 * game is resumed and drops the activity on destroy.
 */
package ads.banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.auth.AuthDialogActivity;
import com.g.cul.Agent;
import com.lj.agent.AgentManager;
import com.velraria.DeviceInfo;
import com.velrenex.AppInitializer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

import app.notify.NotificationHelper;
import app.analytics.core.AnalyticsManager;
import app.analytics.report.SdkManager;
import app.channel2.ChannelResolver;
import ad.manager.core.AdManager2;
import app.common.util.AdLogger;
import app.idcard.IdCardValidator;
import app.sdk.lifecycle.ApiResult;
import app.sdk.lifecycle.ResultCallback;
import app.config.xml.ConfigXmlReader;
import app.config.xml.PayManager;
import app.config.xml.SdkCore;
import app.config.xml.TaskDetail;
import com.game.sdk.GameSdk;
import com.gfl.t.PayError;
import app.config.remote.LaunchConfig;
import app.update.dialog.UpdateDialogWorker;
import app.download.work.DownloadTaskManager;
import app.share.launch.ActivityLauncher;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import app.net.signing.UpdateChecker;
import com.dialog.ExitDialogActivity;
import com.xd.wdkdz.mi.R;
import app.launch.util.AppGlobals;
import app.launch.util.IntentLauncher;
import app.launcher.AppLauncher;
import app.ui2.AnimationHelper;
import app.util.AssetUnpacker;
import app.util.IpCityLocator;
import app.util.PermissionUtils;
import app.util.TimeSyncUtils;
import app.common.util.SdkContext;
import com.telberix.analytics.AnalyticsDispatcher;
import com.config.SwitchConfig;

// The hub between the game (UnityGameActivity) and the SDK modules; results go back to the game as EventBus posts
public class GameSdkBridge implements LifecycleEventObserver {
    private static final String TAG = "GameSdkBridge";
    // The failure code the game-server features answer with: no server for them is in the app
    private static final int FAILED = -1;
    private static GameSdkBridge instance;
    // How long shockPhone vibrates
    private static final long SHOCK_MILLIS = 400L;

    /**
     * Main-thread handler for delayed key changes and notifications. ON_DESTROY clears it, so
     * nothing scheduled fires after the activity is gone.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by initContext and cleared on ON_DESTROY. Every call that depends on the activity reads
     * it at call time.
     */
    private Activity activity;
    /**
     * Run by applicationExit just before the activity is finished.
     */
    private ExitCallback exitCallback;
    /**
     * Grows with each setDeeplinkParams call and is never cleared here.
     */
    private final HashMap<String, String> deeplinkParams = new HashMap<>();
    /**
     * True only after ON_RESUME and until the next lifecycle event; any other event, ON_PAUSE or
     * ON_START alike, sets it false.
     */
    private boolean resumed;
    /**
     * Both flags start true. keyWish is what isKey reports and keyEnable is what getKeyEnable
     * reports, and setKeyEnable updates them under different conditions.
     */
    private boolean keyWish = true;
    private boolean keyEnable = true;
    private int hideAdFlag;
    private int domainType;
    private String gameName;
    private String sceneName;
    private String nodeInfo;
    private boolean authForceClose;
    // The last order's result, for the pay-fail dialog
    private TaskDetail lastOrder;
    private boolean consumeOrderSwitch;

    public interface ExitCallback {
        void onExit();
    }

    public interface BoolStringCallback {
        void onResult(boolean ok, String extra);
    }

    public static synchronized GameSdkBridge getInstance() {
        // Synchronized, so concurrent first calls still make a single bridge.
        if (instance == null) {
            instance = new GameSdkBridge();
        }
        return instance;
    }

    // A page the app has no module or address for
    private void noPage(String member) {
        // Only logs; the game gets no event back.
        AdLogger.warn(TAG, member + ": no such page in the app");
    }

    // A game-server feature: no server for it is in the app, so the game gets a failure at once
    private void unavailable(String member, EventMessage answer) {
        AdLogger.warn(TAG, member + ": unavailable, no game server");
        // Calls the game waits on pass a failure message, which is posted before this method
        // returns. The others pass null and only log.
        if (answer != null) {
            EventBus.getDefault().post(answer);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Any event other than ON_RESUME clears the flag. For example, ON_PAUSE sets resumed to
        // false, and then setKeyEnable stops changing keyWish.
        resumed = event == Lifecycle.Event.ON_RESUME;
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Drops every pending runnable on the handler, including key changes and notifications
            // still waiting for their delay. It also forgets the activity, so later calls fall
            // back to the application context or do nothing.
            mainHandler.removeCallbacksAndMessages(null);
            activity = null;
        }
    }

    // ---- start, lifecycle, keys and flags ----

    public void setExitCallBack(ExitCallback cb) {
        this.exitCallback = cb;
    }

    public void initContext(Activity activity) {
        // Stored before any module starts. Until this runs, appContext falls back to the
        // application and the calls guarded by activity != null do nothing.
        this.activity = activity;
        GameSdk.initSdk();
        startPay(activity);
        AppGlobals.appContext = activity.getApplicationContext();
        DeviceInfo.initialize(activity.getApplicationContext());
        IpCityLocator.getInstance().requestLocation();
        TimeSyncUtils.getInstance().sync();
        AdManager2.getInstance2().init(activity);
        new AppInitializer().init(activity);
        AnalyticsManager.getInstance().init(activity);
    }

    // The pay core starts its modules; each result goes to the game (ev 11), and the lost orders (ev 26)
    private void startPay(Activity activity) {
        // Wires both pay callbacks before init, so a result reported while the pay core starts
        // still reaches the game.
        PayManager pay = PayManager.getInstance();
        pay.setPayResultCallback(new SdkCore.PayListener() {
            @Override
            public void onSuccess(TaskDetail detail) {
                // Each success overwrites this, and showPayFailDialog reads only the newest.
                lastOrder = detail;
                // Event 11's values go in this order: layout mode and flags as strings, max pages
                // as is, then the book title. Changing the order changes what the game reads.
                EventBus.getDefault().post(new EventMessage(11, String.valueOf(detail.getLayoutMode()),
                        detail.getMaxPages(), String.valueOf(detail.getFlags()), detail.getBookTitle()));
            }

            @Override
            public void onError(PayError error) {
                // A module that fails to start is only logged. The game hears nothing and can
                // check isPayReady.
                AdLogger.warn(TAG, "pay module failed to start: " + error.getName());
            }
        });
        pay.setUnshippedCallback(new PayManager.UnshippedCallback() {
            @Override
            public void onUnshipped(int ret, String msg) {
                // ret travels as a decimal string, so 0 becomes "0", followed by the message.
                EventBus.getDefault().post(new EventMessage(26, String.valueOf(ret), msg));
            }
        });
        pay.init(activity);
    }

    // The activity the game runs in, else the application
    private Context appContext() {
        // An Activity is a Context, so getSystemService, startActivity and the helpers work with
        // either. Before initContext or after ON_DESTROY, the application is used.
        return activity != null ? activity : SdkManager.getSdkManager().getApplication();
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // Merges rather than replaces. For example, {a=1} followed by {a=2, b=3} leaves a=2 and
        // b=3.
        deeplinkParams.putAll(params);
    }

    public String getLaunchOption() {
        // Returns every deeplink parameter merged so far as one JSON object, or "{}" before any
        // were set.
        return new JSONObject(deeplinkParams).toString();
    }

    // The game's wish is kept apart from the pause state: only a call while the game is resumed sets it
    public void setKeyEnable(final boolean enable, long a1) {
        // Example: setKeyEnable(false, 500) while paused leaves isKey true but makes getKeyEnable
        // false after 500 ms. The same call while resumed changes isKey at once.
        if (resumed) {
            keyWish = enable;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Applied on the main thread after the delay, whether or not the game is still
                // resumed, unless ON_DESTROY cleared the handler first.
                keyEnable = enable;
            }
        }, a1);
    }

    public boolean isKey() {
        return keyWish;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    // A forced update: the must-exit dialog, shown by its worker
    public void setForceUpdate(boolean isShowClose) {
        // Does nothing when isShowClose is false or before initContext. The worker shows the
        // dialog itself, so this returns at once.
        if (isShowClose && activity != null) {
            WorkManager.getInstance(activity).enqueue(OneTimeWorkRequest.from(UpdateDialogWorker.class));
        }
    }

    // No update record (ads.banner.UpdateInfo) is made anywhere in the app, so no update window is shown to hide
    public void hideUpdateWin() {
        AdLogger.warn(TAG, "hideUpdateWin: no update window in the app");
    }

    public String getUpdateInfo() {
        AdLogger.warn(TAG, "getUpdateInfo: no update record in the app");
        return "";
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    public void setLogFlag(boolean isLog) {
        // Switches AdLogger's debug output, which the ad classes here also write to.
        AdLogger.setDebugEnabled(isLog);
    }

    public void gameHolidays() {
        unavailable("gameHolidays", null);
    }

    public void setDomainType(int domainType) {
        this.domainType = domainType;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setNodeInfo(String json) {
        this.nodeInfo = json;
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    // ---- device info, permissions and links ----

    public String getAppid() {
        // Reads the launch config's property under a fixed key; getPrjid, getAppKey, getDnid and
        // getLsn read it the same way.
        return LaunchConfig.getInstance().getProp("appid");
    }

    public String getPrjid() {
        return LaunchConfig.getInstance().getProp("prjid");
    }

    public String getPkgName() {
        return DeviceInfo.getPackageName();
    }

    public String getAppKey() {
        return LaunchConfig.getInstance().getProp("app_key");
    }

    public String getAppName() {
        return DeviceInfo.getAppLabel();
    }

    public String getDnid() {
        return LaunchConfig.getInstance().getProp("dnid");
    }

    public String getVerName() {
        return DeviceInfo.getVersionName();
    }

    public String getSignature() {
        return DeviceInfo.getDeviceSignature();
    }

    public String getImei() {
        return DeviceInfo.getCachedDeviceId();
    }

    public String getImsi() {
        return DeviceInfo.getSecondaryDeviceId();
    }

    public String getAndroidId() {
        return DeviceInfo.getOrCreateFallbackId();
    }

    public String getChannel() {
        return DeviceInfo.getTelephonyDeviceId();
    }

    public String getLsn() {
        return LaunchConfig.getInstance().getProp("lsn");
    }

    public String getIp() {
        // The IP and the city come from the IpCityLocator request that initContext starts.
        return IpCityLocator.getInstance().getIp();
    }

    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) appContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Returns the OpenGL ES version string the device reports, such as "3.2".
        return manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    // The base activities of the running tasks, comma-separated
    public String getTasksActvitys() {
        ActivityManager manager = (ActivityManager) appContext().getSystemService(Context.ACTIVITY_SERVICE);
        StringBuilder tasks = new StringBuilder();
        // Covers at most 10 tasks. Each base activity is written with ComponentName.toShortString,
        // for example "{com.a/.Main},{com.b/.Home}", with no comma before the first. Recent
        // Android releases return only the caller's own tasks here.
        for (ActivityManager.RunningTaskInfo info : manager.getRunningTasks(10)) {
            if (info.baseActivity != null) {
                tasks.append(tasks.length() > 0 ? "," : "").append(info.baseActivity.toShortString());
            }
        }
        return tasks.toString();
    }

    public String getCity() {
        return IpCityLocator.getInstance().getCity();
    }

    public String getUuid() {
        return DeviceInfo.getOrCreateUuid();
    }

    public int getCurBatteryLev() {
        BatteryManager manager = (BatteryManager) appContext().getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the charge in percent; the result is 0 when the battery
        // service is missing.
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public long getElapsedRealtime() {
        // Read from TimeSyncUtils, whose sync initContext starts.
        return TimeSyncUtils.getInstance().getElapsedRealtime();
    }

    public int getChargeStatus() {
        return DeviceInfo.getBatteryStatus();
    }

    public int getNetState() {
        return DeviceInfo.getNetworkType();
    }

    public int getMusicVolume() {
        return DeviceInfo.getMusicVolume();
    }

    // The attribution channel as read from the package, before its numeric suffix is cut
    public String getBuyChannel() {
        return ChannelResolver.shared().getCachedChannel(appContext());
    }

    // 1 on HarmonyOS, whose build class reports the OS brand
    public int getIsHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is static, so the class object passed as receiver is ignored. A null
            // answer becomes "null" and does not match, and any failure, such as the class being
            // absent, gives 0.
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(buildEx))) ? 1 : 0;
        } catch (Throwable t) {
            return 0;
        }
    }

    // No attribution module in the app hands out a user id
    public String getBuyUserId() {
        AdLogger.warn(TAG, "getBuyUserId: no attribution user id in the app");
        return "";
    }

    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    public String getOaid() {
        return DeviceInfo.getStoredOaid();
    }

    public String getAssetsFileData(String filepath) {
        // Reads the asset at filepath through AssetUnpacker, using the current context.
        return AssetUnpacker.readContent(appContext(), filepath);
    }

    // No module takes the game's system info and no game message carries an answer
    public void getUserSysInfo(String data) {
        AdLogger.warn(TAG, "getUserSysInfo: no module takes it");
    }

    // Launches the first installed app of a comma-separated package list
    public void pullLaunchAppList(String phoneList) {
        // Checks the list in order and launches only the first installed package. Entries are
        // trimmed, so "a, b" with only b installed launches b; when none is installed, nothing
        // happens.
        for (String pkg : phoneList.split(",")) {
            if (DeviceInfo.isPackageInstalled(pkg.trim())) {
                AppLauncher.launchApp(appContext(), pkg.trim());
                return;
            }
        }
    }

    public void shockPhone() {
        shockPhoneTime(SHOCK_MILLIS);
    }

    public void shockPhoneTime(long times) {
        Vibrator vibrator = (Vibrator) appContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for the given number of milliseconds, and only on a device that has a vibrator.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(times);
        }
    }

    public void showToast(String msg) {
        // Shown through AnimationHelper, with the activity when there is one and the application
        // otherwise.
        AnimationHelper.showToast(appContext(), msg);
    }

    // A game notification under the key source, shown after howLong ms by the notification helper
    public void notifyNotification(final int type, final String source, long howLong, int size, final HashMap<String, String> data) {
        // Shows after howLong ms on the main thread, using the title and content entries of data,
        // with type, source and a fixed 1. It is dropped if the activity is destroyed first, and a
        // missing entry passes null to the helper.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationHelper.getInstance(appContext()).show(data.get("title"), data.get("content"), source, type, 1);
            }
        }, howLong);
    }

    public boolean openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, appContext().getPackageName());
        // NEW_TASK lets appContext start the page even when it is the application rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            appContext().startActivity(intent);
            // True means the settings page was started, not that notifications were turned on.
            return true;
        } catch (Exception e) {
            AdLogger.warn(TAG, "openNotificationSettings: " + e);
            return false;
        }
    }

    public boolean grantedPermission(String per) {
        // Checks one permission name against the current context.
        return PermissionUtils.isPermissionGranted(appContext(), per);
    }

    // A comma-separated list of permissions; the answer comes to the game activity's onRequestPermissionsResult
    public void requestPermissions(String permissions) {
        if (activity != null) {
            // Splits on commas without trimming, so "a, b" passes " b" with its leading space.
            // Nothing is requested before initContext.
            PermissionUtils.requestPermissions(activity, permissions.split(","));
        }
    }

    // 1 when an app took the link, else 0
    public int openDeepLink(String deepLink) {
        try {
            // A link that cannot be parsed throws and yields 0, as does a launch that
            // IntentLauncher reports as failed.
            return IntentLauncher.launchIntent(Intent.parseUri(deepLink, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) ? 1 : 0;
        } catch (Exception e) {
            AdLogger.warn(TAG, "openDeepLink: " + e);
            return 0;
        }
    }

    public void openUrl(String url) {
        // Every URL is opened through IntentLauncher with the same fixed arguments, false and 0.
        IntentLauncher.openUrl(url, false, 0);
    }

    public void openInnerUrl(String pkgName) {
        // Passes the stored activity as is, so before initContext or after ON_DESTROY the launcher
        // gets null.
        ActivityLauncher.shared().openDetailPage(activity, pkgName, null, null);
    }

    public void downloadApp(String url) {
        // Also uses the stored activity, which is null before initContext.
        DownloadTaskManager.getInstance(activity).addTask(new DownloadTaskManager.TaskRequest(url));
    }


    // ---- account, social and real-name ----

    // The social agents answer through an ApiResult: code 0 is success, its values go to the game as a JSON object
    private static ResultCallback toGame(final BoolStringCallback cb) {
        // Wraps a game callback as the agents' ResultCallback, so each agent answer becomes one
        // (ok, json) call.
        return new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                HashMap<String, String> params = new HashMap<>();
                // A null result still answers the game: ok is false and the extra is "{}".
                if (result != null) {
                    result.fillParams(params);
                }
                // Only code 0 counts as success. For example, a result with code 0 whose
                // fillParams adds uid=7 gives (true, {"uid":"7"}).
                cb.onResult(result != null && result.getCode() == 0, new JSONObject(params).toString());
            }
        };
    }

    public void login(int type, BoolStringCallback cb) {
        // The agent type picks which social login runs; the answer comes back through toGame.
        AgentManager.getInstance().login(type, toGame(cb));
    }

    public void getUserInfo(int type, BoolStringCallback cb) {
        AgentManager.getInstance().updateUserInfo(type, toGame(cb));
    }

    public void loginAndGetUserInfo(final int type, final BoolStringCallback cb) {
        login(type, new BoolStringCallback() {
            @Override
            public void onResult(boolean ok, String extra) {
                // Chains the two calls: user info is fetched only after a successful login. A
                // failed login answers with its own extra and makes no second call.
                if (ok) {
                    getUserInfo(type, cb);
                } else {
                    cb.onResult(false, extra);
                }
            }
        });
    }

    public void share(HashMap<String, String> object) {
        // The map goes to the agents as is, and nothing is posted back to the game.
        AgentManager.getInstance().share(object);
    }

    public boolean isSupportSocialAgent(int authType) {
        return AgentManager.getInstance().isSupportSocialAgent(authType);
    }

    public void openWxCustomer(String corpId, String url, BoolStringCallback cb) {
        AgentManager.getInstance().openWxCustomer(corpId, url, toGame(cb));
    }

    // The WeChat agent (type 1) refreshes its user info; no event carries the result
    public void getWeChatInfo(int state) {
        AgentManager.getInstance().updateUserInfo(1, state);
    }

    // The WeChat agent is type 1 (AgentManager.openWxCustomer)
    public void openMiniProgram(String userName, String path) {
        AgentManager.getInstance().launchMiniProgram(1, userName, path);
    }

    public void setAccountId(String id) {
        // The account id goes to analytics only, not to the login agents.
        AnalyticsDispatcher.getInstance().setAccountId(id);
    }

    // The player's role goes to the default agent
    public void reportUserGameInfo(String uid, String name, int level, String area, String vipLevel, String totalMoney, int serviceId, int serviceName, String socialId) {
        // Without a default agent the role info is dropped silently.
        Agent agent = AgentManager.getInstance().getDefaultAgent();
        if (agent == null) {
            return;
        }
        HashMap<String, String> info = new HashMap<>();
        info.put("uid", uid);
        info.put("name", name);
        info.put("level", String.valueOf(level));
        info.put("area", area);
        info.put("vipLevel", vipLevel);
        info.put("totalMoney", totalMoney);
        info.put("serviceId", String.valueOf(serviceId));
        // Numbers are stored as decimal strings, serviceName included, since the map holds only
        // strings.
        info.put("serviceName", String.valueOf(serviceName));
        info.put("socialId", socialId);
        AgentManager.getInstance().setUserInfo(agent.getType(), info);
    }

    public void closeAccount() {
        unavailable("closeAccount", null);
    }

    public void getAccountLevel() {
        // Event 28 carries FAILED as the string "-1".
        unavailable("getAccountLevel", new EventMessage(28, String.valueOf(FAILED)));
    }

    public void openClientCenter(String openId, String avatarUrl, boolean isForceUpdate) {
        unavailable("openClientCenter", null);
    }

    // The real-name check of the ID's form; the game gets the validator's message (ev 24)
    public void certification(String name, String idCard) {
        // Only the ID number goes to the validator; the name is not checked here.
        EventBus.getDefault().post(new EventMessage(24, IdCardValidator.verifyIdCard(idCard)));
    }

    public void openAuth() {
        if (activity != null) {
            activity.startActivity(new Intent(activity, AuthDialogActivity.class));
        }
    }

    public int authState() {
        // 1 when the pay core reports real-name certification as done, else 0.
        return PayManager.getInstance().isCertificationed() ? 1 : 0;
    }

    public void setAuthForceClose(boolean authForceClose) {
        this.authForceClose = authForceClose;
    }

    // The validator answers with an error message, or an empty one for a valid ID
    // The checker answers "" for a valid number and a message naming the fault otherwise
    public boolean identityCardVerification(String idCardData) {
        return TextUtils.isEmpty(IdCardValidator.verifyIdCard(idCardData));
    }


    // ---- pay ----

    public void orderPay(HashMap<String, String> data) {
        // The data is copied into a new HashMap<String, Object>, so the pay core never writes into
        // the game's map.
        PayManager.getInstance().orderPay(new HashMap<String, Object>(data));
    }

    public void orderPay(String payId) {
        // The id must be a decimal integer: "12" orders item 12, while "abc" throws
        // NumberFormatException to the caller.
        orderPay(Integer.parseInt(payId));
    }

    public void orderPay(int payId) {
        // The int overloads pass their arguments straight to the pay core. The result comes back
        // through the pay callback as event 11.
        PayManager.getInstance().orderPay(payId);
    }

    public void orderPay(int payId, String msg) {
        PayManager.getInstance().orderPay(payId, msg);
    }

    public void orderPay(int payId, int ext1) {
        PayManager.getInstance().orderPay(payId, ext1);
    }

    public void orderPay(int payId, int ext1, String msg) {
        PayManager.getInstance().orderPay(payId, ext1, msg);
    }

    public void orderPay(int payId, int payStyle, int price, String payExt1) {
        // PayManager takes the price before the pay style, so the two are swapped here;
        // orderPayWithType passes them the same way.
        PayManager.getInstance().orderPay(payId, price, payStyle, payExt1);
    }

    // The pay core's order has an id, price, pay type, order id and notes; the name and the other extras go unused
    public void orderPay(int payId, int payStyle, String payName, String payDesc, int ext1, String payExt1, String payExt2, String payExt3) {
        PayManager.getInstance().orderPay(payId, ext1, payStyle, payExt1, payDesc);
    }

    public void orderPay(int payId, int payStyle, String payName, String payDesc, int ext1, String payExt1, String payExt2, String payExt3, String payExt4) {
        PayManager.getInstance().orderPay(payId, ext1, payStyle, payExt1, payDesc);
    }

    public void orderPay(int payType, HashMap<String, String> data) {
        // The game's string map goes as is here, unlike orderPay(HashMap), which copies it.
        PayManager.getInstance().orderPay(payType, data);
    }

    public void orderPayWithType(int payId, int payType, int price, String payExt1) {
        PayManager.getInstance().orderPay(payId, price, payType, payExt1);
    }

    // Pay is ready when the module of the default pay type has started
    public boolean isPayReady() {
        // Looks up the module of the default pay type. The answer is false when no module is
        // registered for that type or the module is not available.
        PayError module = SdkCore.getSdkInstance().findModule(SdkCore.getSdkInstance().getDefaultPayType());
        return module != null && module.isAvailable();
    }

    // The other pay ways for the last order that came back
    public void showPayFailDialog() {
        // Nothing is shown before initContext or before any order has succeeded.
        if (activity != null && lastOrder != null) {
            PayManager.getInstance().showPayFailDialog(activity, lastOrder);
        }
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    // The fee table of the default pay type; "" when there is none
    public String getDefaultFeeItem(int index) {
        ConfigXmlReader fees = PayManager.getInstance().getDefaultFeeInfo();
        // The index has to fall inside the table: with 3 items, index 2 gives the third item's
        // description, while index 3 or -1 gives "".
        return fees != null && index >= 0 && index < fees.getItemCount() ? fees.items.get(index).describe() : "";
    }

    public String getFeeItemByTypeAndId(int payStyle, int payId) {
        ConfigXmlReader fees = PayManager.getInstance().getFeeInfo(payStyle);
        // Gives "" when the pay type has no fee table or no item has that id.
        ConfigXmlReader.ConfigItem item = fees != null ? fees.findItem(payId) : null;
        return item != null ? item.describe() : "";
    }

    public String getFeeInfoByType(int payStyle) {
        ConfigXmlReader fees = PayManager.getInstance().getFeeInfo(payStyle);
        // Gives "" when the pay type has no fee table or the table has no raw XML;
        // getDefaultFeeInfo does the same for the default type.
        return fees != null && fees.getRawXml() != null ? fees.getRawXml() : "";
    }

    public String getDefaultFeeInfo() {
        ConfigXmlReader fees = PayManager.getInstance().getDefaultFeeInfo();
        return fees != null && fees.getRawXml() != null ? fees.getRawXml() : "";
    }

    public boolean isBillingPointExist(String payPoint) {
        ConfigXmlReader fees = PayManager.getInstance().getDefaultFeeInfo();
        // isDigitsOnly accepts "", so the empty check is what rejects it. "12" looks up item 12,
        // while "-1" or "a" gives false without parsing.
        return fees != null && TextUtils.isDigitsOnly(payPoint) && !payPoint.isEmpty() && fees.findItem(Integer.parseInt(payPoint)) != null;
    }

    // The WeChat and Alipay pay modules are not in the app: there is no pay way to put first
    public void setPayWxFirst() {
        unavailable("setPayWxFirst", null);
    }

    public void setPayZfbFirst() {
        unavailable("setPayZfbFirst", null);
    }

    public void setConsumeOrderSwitch(boolean isOrderConsume) {
        consumeOrderSwitch = isOrderConsume;
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    // The pay channel of an order, as JSON
    public String consumePayOrder(String orderId) {
        return PayManager.getInstance().consumeOrderLocked(orderId);
    }

    // The lost orders go to the game again (ev 26)
    public void replenishmentPayOrder() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    // The game has shipped the order: its saved pay params are dropped
    public void updateOrderState(String orderId) {
        PayManager.getInstance().getPayGiftParam(orderId, true);
    }

    public void updateOrderStateV3(String data) {
        unavailable("updateOrderStateV3", null);
    }

    public void checkOrderId(String orderId) {
        PayManager.getInstance().checkOrderId(orderId);
    }

    public void getLostOrderData() {
        unavailable("getLostOrderData", null);
    }

    public void getLostOrderDataV3() {
        unavailable("getLostOrderDataV3", null);
    }

    public void getOrderData(String api) {
        unavailable("getOrderData", null);
    }

    public void getOrderDataV3(String api) {
        unavailable("getOrderDataV3", null);
    }

    public void getProdouctData() {
        unavailable("getProdouctData", null);
    }

    public void getProdouctDataV3() {
        unavailable("getProdouctDataV3", null);
    }

    public String getUnshippedOrderList() {
        return PayManager.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        PayManager.getInstance().getUnshippedOrderListInThread();
    }

    public void reportBalance(int payType, int balance) {
        unavailable("reportBalance", null);
    }

    public void reportPayResult(String s, int payType, int channelId, int charge) {
        unavailable("reportPayResult", null);
    }


    // ---- analytics ----

    private android.content.Context analyticsContext() {
        // The same fallback as appContext, but to SdkContext's application context.
        return activity != null ? activity : SdkContext.getAppContext();
    }

    public void bonus(String name, int amount, double price, int id) {
        // The analytics calls pass their arguments through unchanged; the ones that take an event
        // name add the activity or application context first.
        AnalyticsDispatcher.getInstance().bonus(name, amount, price, id);
    }

    public void bonus(double coin, int source) {
        AnalyticsDispatcher.getInstance().bonus(coin, source);
    }

    public void buy(String itemId, int itemNum, double coin) {
        AnalyticsDispatcher.getInstance().buy(itemId, itemNum, coin);
    }

    public void use(String itemId, int itemNum, double costMoney) {
        AnalyticsDispatcher.getInstance().use(itemId, itemNum, costMoney);
    }

    public void TJPay(double account, double coin, int type) {
        // TJPay and TJPayAndBuy both report through pay and are told apart by the overload.
        AnalyticsDispatcher.getInstance().pay(account, coin, type);
    }

    public void TJPayAndBuy(double account, String itemId, int itemNum, double coin, int type) {
        AnalyticsDispatcher.getInstance().pay(account, itemId, itemNum, coin, type);
    }

    // The charge result is an event named by the result the game gives
    public void TJChargeResult(String result) {
        // The result text itself is the event name, so each distinct result is a distinct event.
        AnalyticsDispatcher.getInstance().event(analyticsContext(), result);
    }

    public void TJCustomEvent(String name) {
        AnalyticsDispatcher.getInstance().event(analyticsContext(), name);
    }

    public void TJCustomEvent(String name, String dataStr) {
        AnalyticsDispatcher.getInstance().event(analyticsContext(), name, dataStr);
    }

    public void TJCustomEvent(String name, HashMap<String, String> map) {
        AnalyticsDispatcher.getInstance().event(analyticsContext(), name, map);
    }

    public void TJEventValue(String name, HashMap<String, String> map, int value) {
        AnalyticsDispatcher.getInstance().eventValue(analyticsContext(), name, map, value);
    }

    // The dispatcher takes the provider first
    public void profileSignIn(String userId, String provider) {
        AnalyticsDispatcher.getInstance().profileSignIn(provider, userId);
    }

    public void profileSignOff() {
        AnalyticsDispatcher.getInstance().profileSignOff();
    }

    // Common parameters for every event, as a JSON object
    public void setTjParameter(String json) {
        try {
            // Values keep their JSON types, so {"lv":3,"vip":true} puts an Integer and a Boolean
            // into the map rather than strings.
            JSONObject object = new JSONObject(json);
            HashMap<String, Object> map = new HashMap<>();
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            AnalyticsDispatcher.getInstance().trackCommonParameter(map);
        } catch (Exception e) {
            // Invalid JSON is only logged, and trackCommonParameter is not called for it.
            AdLogger.warn(TAG, "setTjParameter: " + e);
        }
    }

    public void setTrackArtifact(String trackArtifact) {
        // The text goes to trackCustomParameter unparsed, unlike setTjParameter's JSON.
        AnalyticsDispatcher.getInstance().trackCustomParameter(trackArtifact);
    }

    public void startLevel(String levelInfo) {
        AnalyticsDispatcher.getInstance().startLevel(levelInfo);
    }

    public void finishLevel(String levelInfo, String extra) {
        AnalyticsDispatcher.getInstance().finishLevel(levelInfo, extra);
    }

    public void failLevel(String levelInfo, String extra) {
        AnalyticsDispatcher.getInstance().failLevel(levelInfo, extra);
    }

    public void onPageStart(String msg) {
        AnalyticsDispatcher.getInstance().onPageStart(msg);
    }

    public void onPageEnd(String msg) {
        AnalyticsDispatcher.getInstance().onPageEnd(msg);
    }

    public void kafkaReport(int code, String msg) {
        unavailable("kafkaReport", null);
    }

    public void reportAbTestAction(String action) {
        // Sends the action as a key behaviour with no extra data.
        AnalyticsDispatcher.getInstance().sendKeyBehavior(action, null);
    }

    public void reportUserData(String data) {
        unavailable("reportUserData", null);
    }

    public void getReportUserData() {
        unavailable("getReportUserData", new EventMessage(23, "", FAILED, ""));
    }

    public void setALiYunUpData(String json) {
        unavailable("setALiYunUpData", null);
    }

    public void exposure(String code, String id) {
        unavailable("exposure", null);
    }


    // ---- ads ----

    public void openAd(String adType) {
        // Every open call here funnels into AdManager2.openAd with the position key.
        // openAd("banner"), isAdReady("banner") and closeAd("banner") therefore all address the
        // one request stored under "banner".
        AdManager2.getInstance2().openAd(adType);
    }

    // The ads are placed by their network, not in a rectangle the game gives
    public void openAd(String adType, int x, int y, int width, int height) {
        AdManager2.getInstance2().openAd(adType);
    }

    public void closeAd(String channelId) {
        // The argument is used as the ad position, the key openAd stored the request under. An
        // unknown position only logs; a known one is removed, closed at the adapter and released,
        // which sends a missing result first.
        AdManager2.getInstance2().closeAd(channelId);
    }

    public void openYsAd(String adKey, int adPosition, int adSize, int adType) {
        // Only adKey is used; openYsAdLimitSize below does the same.
        AdManager2.getInstance2().openAd(adKey);
    }

    public void openYsAdLimitSize(String adKey, int adPosition, int x, int y, int width, int height) {
        AdManager2.getInstance2().openAd(adKey);
    }

    public void openAutoPos(String posId) {
        AdManager2.getInstance2().openAd(posId);
    }

    public void closeAutoPos(String posId) {
        AdManager2.getInstance2().closeAd(posId);
    }

    public void showMsgAD(String type, String phone) {
        // phone is not passed on. The message-ad path also sends each result as EventMessage 21.
        AdManager2.getInstance2().openMsgAd(type);
    }

    public void closeMSGAD(String type) {
        AdManager2.getInstance2().closeAd(type);
    }

    public boolean isAdReady(String adType) {
        // For a position with no request, this builds one, starts its load and returns false, so
        // the first call always answers false. Later calls answer true once the request is marked
        // loaded.
        return AdManager2.getInstance2().isAdReady(adType);
    }

    public boolean isAdTypeExist(String type) {
        // True while a request for the position exists, whether loading or loaded. Closing it or a
        // failed open removes it.
        return AdManager2.getInstance2().isAdTypeExist(type);
    }

    // The ad config that would set positions per level, their parameters and the video limit is not in the app
    public boolean isAdBeOpenInLevel(String adType, int level) {
        return AdManager2.getInstance2().isAdTypeExist(adType);
    }

    public int getBannerHeight(String type) {
        // Returns the height in pixels of the slot's container, or 0 when none has been made yet.
        return AdManager2.getInstance2().getBannerHeight(type);
    }

    public String getAdPositionParam(String adtype, String key) {
        AdLogger.warn(TAG, "getAdPositionParam: no ad config in the app");
        return "";
    }

    public int getVideoLimitOpenNum() {
        AdLogger.warn(TAG, "getVideoLimitOpenNum: no ad config in the app");
        return 0;
    }

    public void updateADCfg() {
        AdLogger.warn(TAG, "updateADCfg: no ad config in the app");
    }


    // ---- config ----

    // The game's config comes from the native side, which SwitchConfig reads
    public void initGameConfig(int channelId) {
        // channelId is not passed on; the native config is read the same way for every channel.
        SwitchConfig.initNative();
    }

    public String getConfigValue(String key) {
        // An empty or missing value comes back as SwitchConfig returns it; isExistModule treats
        // both empty and null as absent.
        return SwitchConfig.getConfigValue(key);
    }

    // The app holds one config table, SwitchConfig's
    public String getConfigVigameValue(String key) {
        // getConfigValue, getCustomSwitch and getNativeData return the same value for a given key.
        return SwitchConfig.getConfigValue(key);
    }

    public String getCustomSwitch(String key) {
        return SwitchConfig.getConfigValue(key);
    }

    public String getNativeData(String key) {
        return SwitchConfig.getConfigValue(key);
    }

    public String nativeGetConfigString() {
        // Returns the whole config as one string from SwitchConfig.decryptDefault, rather than a
        // single key.
        return SwitchConfig.decryptDefault();
    }

    // No module of the app keeps these switches (ServiceLocator's RedPacketModule has no implementation)
    public String getRedPacketSwitch() {
        AdLogger.warn(TAG, "getRedPacketSwitch: no module takes it");
        return "";
    }

    public boolean getAuditSwitch() {
        AdLogger.warn(TAG, "getAuditSwitch: no module takes it");
        return false;
    }

    public int getGiftCtrlFlagUse(int channelId) {
        AdLogger.warn(TAG, "getGiftCtrlFlagUse: no module takes it");
        return 0;
    }

    // No config names a button type, so the game's default stands
    public int getButtonType(int defaultType) {
        return defaultType;
    }

    // A module exists when the config names it
    public boolean isExistModule(String key) {
        // True when the key has a non-empty value; a missing key counts as absent.
        return !TextUtils.isEmpty(SwitchConfig.getConfigValue(key));
    }

    // Code redeeming is a game-server feature (see CDKeyIsSupport)
    public boolean redeemEnable() {
        // Logs, posts nothing and answers false.
        unavailable("redeemEnable", null);
        return false;
    }

    public void getBlackConfig(String type) {
        AdLogger.warn(TAG, "getBlackConfig: no module takes it");
    }


    // ---- pages ----

    public void openDialogWeb(String src, String title) {
        // Both web calls open the same detail page with the given title and a null third argument.
        ActivityLauncher.shared().openDetailPage(activity, src, null, title);
    }

    public void openActivityWeb(String src, String title) {
        ActivityLauncher.shared().openDetailPage(activity, src, null, title);
    }

    public void openActivityPage() {
        noPage("openActivityPage");
    }

    public void openActivityNotice() {
        // The dialog needs the activity, so nothing is shown before initContext.
        if (activity != null) {
            LaunchConfig.getInstance().showNoticeDialog(activity, null);
        }
    }

    public void OpenWebGLGame(String url) {
        // WebGL games open in the same detail page as the web calls, with no title.
        ActivityLauncher.shared().openDetailPage(activity, url, null, null);
    }

    public void openExitGame() {
        // Needs the activity, so nothing opens before initContext.
        if (activity != null) {
            activity.startActivity(new Intent(activity, ExitDialogActivity.class));
        }
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    public void applicationExit() {
        // The exit callback runs first, then the activity is finished; with neither set, nothing
        // happens.
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    // The pay module's market first, else the device's app store
    public void openMarket(String pkgName) {
        if (!PayManager.getInstance().openMarket(pkgName)) {
            DeviceInfo.openMarketLink(activity, pkgName);
        }
    }

    public void openMarketPlus(String targetType, String marketKey) {
        // targetType is not used, and marketKey is passed where openMarket passes the package
        // name.
        DeviceInfo.openMarketLink(activity, marketKey);
    }

    public void openMoreGame() {
        // The more-games entry and its button flag both come from the pay core.
        PayManager.getInstance().openMoreGame();
    }

    public boolean isMoreGameBtn() {
        return PayManager.getInstance().isMoreGame();
    }

    // The pay module's rating page first, else the app's page in the device's app store
    public void openAppraise() {
        if (!PayManager.getInstance().openAppraise()) {
            DeviceInfo.openAppMarket(activity);
        }
    }

    public int getMarketType() {
        return PayManager.getInstance().getMarketType();
    }

    public void openFeedback() {
        // The three feedback calls only log, and their texts go nowhere.
        noPage("openFeedback");
    }

    public void openFeedback(String msg) {
        noPage("openFeedback");
    }

    public void openFeedback(String msg, String extra) {
        noPage("openFeedback");
    }

    public void openUserAgreement() {
        // All three user-agreement calls open the same download page with 0; openPrivacyPolicy
        // uses the update page instead.
        if (activity != null) {
            UpdateChecker.loadShared().openDownloadPage(activity, 0);
        }
    }

    public void openUserAgreementByWeb() {
        if (activity != null) {
            UpdateChecker.loadShared().openDownloadPage(activity, 0);
        }
    }

    public void openUserAgreementNoCompany() {
        if (activity != null) {
            UpdateChecker.loadShared().openDownloadPage(activity, 0);
        }
    }

    public void openPrivacyPolicy() {
        if (activity != null) {
            UpdateChecker.loadShared().openUpdatePage(activity, 0);
        }
    }

    public void openDB() {
        noPage("openDB");
    }


    // ---- game-server features ----

    public void inviteVisit() {
        // Every invite call gets the same immediate answer: event 8 with FAILED and two empty
        // strings.
        unavailable("inviteVisit", new EventMessage(8, FAILED, "", ""));
    }

    public void inviteShare() {
        unavailable("inviteShare", new EventMessage(8, FAILED, "", ""));
    }

    public void inviteBindWX(String inviteCode, String openId, String nickName, String headImg) {
        unavailable("inviteBindWX", new EventMessage(8, FAILED, "", ""));
    }

    public void inviteLogin() {
        unavailable("inviteLogin", new EventMessage(8, FAILED, "", ""));
    }

    public void inviteWithDraw(int itemId, float money) {
        unavailable("inviteWithDraw", new EventMessage(8, FAILED, "", ""));
    }

    public void inviteADReport(int type) {
        unavailable("inviteADReport", new EventMessage(8, FAILED, "", ""));
    }

    public void invitePassReport(int level) {
        unavailable("invitePassReport", new EventMessage(8, FAILED, "", ""));
    }

    public void inviteGetRankInfo() {
        unavailable("inviteGetRankInfo", new EventMessage(8, FAILED, "", ""));
    }

    public void getInviteDevoteList(int page, int size) {
        unavailable("getInviteDevoteList", new EventMessage(8, FAILED, "", ""));
    }

    public void getInviteDrawList(int page, int size) {
        unavailable("getInviteDrawList", new EventMessage(8, FAILED, "", ""));
    }

    public void getInviteInfo() {
        unavailable("getInviteInfo", new EventMessage(8, FAILED, "", ""));
    }

    public void netCashGetRequireWithDraw(String openId, String nickName, float money) {
        // The net-cash calls answer event 7 the same way, whatever their arguments.
        unavailable("netCashGetRequireWithDraw", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashGetRequireWithDraw(String openId, String nickName, int money) {
        unavailable("netCashGetRequireWithDraw", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashLimitWithdraw(String openId, int money, float coins) {
        unavailable("netCashLimitWithdraw", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashWithdraw(String openId, int money, float coins) {
        unavailable("netCashWithdraw", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashCustomWithDraw(String aliyunAccount, float money) {
        unavailable("netCashCustomWithDraw", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashGetNewWithDraw(String openId, String nickName, float money) {
        unavailable("netCashGetNewWithDraw", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashWithDrawCoins(String openId, int money, float coins) {
        unavailable("netCashWithDrawCoins", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashGetWithDrawConfig() {
        unavailable("netCashGetWithDrawConfig", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashGetRecordRequire(String aliyunAccount) {
        unavailable("netCashGetRecordRequire", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashLogin() {
        unavailable("netCashLogin", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashWXLogin(String loginCode, String headUrl, String nickName, String channelId) {
        unavailable("netCashWXLogin", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashBindAL(String aliyunAccount) {
        unavailable("netCashBindAL", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashBindWX(String aliyunAccount, String nickname, String headurl, String logincode) {
        unavailable("netCashBindWX", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashGetUserInfo(String loginCode, String headUrl) {
        unavailable("netCashGetUserInfo", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashAwardCoins(int count) {
        unavailable("netCashAwardCoins", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashGetCoins() {
        unavailable("netCashGetCoins", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashEnterWallet() {
        unavailable("netCashEnterWallet", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashGetPiggly() {
        unavailable("netCashGetPiggly", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashGetPigglyInfo() {
        unavailable("netCashGetPigglyInfo", new EventMessage(7, FAILED, "", ""));
    }

    public void netCashQuickAward(int count, String openId, int money) {
        unavailable("netCashQuickAward", new EventMessage(7, FAILED, "", ""));
    }

    public void cashMoney(int cashType, String openId, String nickName, float cashNum, int type) {
        // Unlike the other features, event 5 carries 0 and 0 rather than FAILED.
        unavailable("cashMoney", new EventMessage(5, 0, 0, ""));
    }

    public void getCashConfig() {
        unavailable("getCashConfig", new EventMessage(5, 0, 0, ""));
    }

    public void getHbGroupMsg(int queryNum, String type) {
        // Event 12 is used for the group messages and 15 for the pvp calls below, each with FAILED
        // first.
        unavailable("getHbGroupMsg", new EventMessage(12, FAILED, "", ""));
    }

    public void pvpLogin(String openId, String nickName, String avatarUrl) {
        // All eight pvp calls answer event 15.
        unavailable("pvpLogin", new EventMessage(15, FAILED, "", ""));
    }

    public void pvpBindWX(String openId, String nickName, String avatarUrl) {
        unavailable("pvpBindWX", new EventMessage(15, FAILED, "", ""));
    }

    public void pvpGameStart(String id) {
        unavailable("pvpGameStart", new EventMessage(15, FAILED, "", ""));
    }

    public void pvpTicketReport(int channelId, int type) {
        unavailable("pvpTicketReport", new EventMessage(15, FAILED, "", ""));
    }

    public void pvpAdReport(int channel) {
        unavailable("pvpAdReport", new EventMessage(15, FAILED, "", ""));
    }

    public void pvpReceiveAward(String id) {
        unavailable("pvpReceiveAward", new EventMessage(15, FAILED, "", ""));
    }

    public void pvpWithDraw(String id) {
        unavailable("pvpWithDraw", new EventMessage(15, FAILED, "", ""));
    }

    public void pvpWithDrawList(int rows, int cur) {
        unavailable("pvpWithDrawList", new EventMessage(15, FAILED, "", ""));
    }

    public void getIntegralData() {
        // Event 6 carries FAILED as a string, with an empty message.
        unavailable("getIntegralData", new EventMessage(6, String.valueOf(FAILED), ""));
    }

    public void reportIntegral(String type) {
        // The integral report and the three integral pages only log; only getIntegralData answers.
        unavailable("reportIntegral", null);
    }

    public void openIntegralActivity() {
        unavailable("openIntegralActivity", null);
    }

    public void openNewIntegralActivity(String p0) {
        unavailable("openNewIntegralActivity", null);
    }

    public void openNewIntegralActivityV3(String api) {
        unavailable("openNewIntegralActivityV3", null);
    }

    public void openQuestionnaire(String urlPath) {
        // Event 27 carries false; the question and survey configs below use events 13 and 16.
        unavailable("openQuestionnaire", new EventMessage(27, false));
    }

    public int getQuestionResState() {
        // Both result-state calls answer 0 after logging.
        unavailable("getQuestionResState", null);
        return 0;
    }

    public int getSurveyResState() {
        unavailable("getSurveyResState", null);
        return 0;
    }

    public void getVerForNet() {
        unavailable("getVerForNet", null);
    }

    public void getQuestionWinConfig() {
        unavailable("getQuestionWinConfig", new EventMessage(13, String.valueOf(FAILED), ""));
    }

    public void getSurveyVerForNet() {
        unavailable("getSurveyVerForNet", null);
    }

    public void getSurveyWinConfig() {
        unavailable("getSurveyWinConfig", new EventMessage(16, String.valueOf(FAILED), ""));
    }

    public void openQuestionH5(String fileName) {
        unavailable("openQuestionH5", null);
    }

    public void openSurveyH5(String fileName) {
        unavailable("openSurveyH5", null);
    }

    // Without a key from the game, the entry dialog asks for one; either way no server redeems it
    public void useCDKey(String cdKey) {
        // Example: an empty key with an activity opens the input dialog. Submitting "AB12"
        // dismisses it and runs this method again, which posts the event-14 failure; submitting an
        // empty string opens a new dialog. Without an activity, an empty key goes straight to the
        // failure.
        if (TextUtils.isEmpty(cdKey) && activity != null) {
            InputDialog dialog = new InputDialog(activity, R.style.page_dialog);
            dialog.setListener(new InputDialog.OnInputListener() {
                @Override
                public void onSubmit(String input) {
                    dialog.dismiss();
                    // The recursion ends once the input is non-empty or the activity is gone.
                    useCDKey(input);
                }
            });
            dialog.show();
            return;
        }
        unavailable("useCDKey", new EventMessage(14, String.valueOf(FAILED), "", ""));
    }

    public boolean CDKeyIsSupport() {
        // Posts the same event-14 failure as useCDKey and answers false.
        unavailable("CDKeyIsSupport", new EventMessage(14, String.valueOf(FAILED), "", ""));
        return false;
    }

    public void getDhmInfo(String positionKey) {
        // From here to the end, every call only logs, and the ones that return a value give "" or
        // the input.
        unavailable("getDhmInfo", null);
    }

    public void sumbitRankData(String rankId, int score, int grade, int levelInfo, int isForce) {
        unavailable("sumbitRankData", null);
    }

    public void openRank() {
        unavailable("openRank", null);
    }

    public void getMailConfig(String key) {
        unavailable("getMailConfig", null);
    }

    public void getChatList() {
        unavailable("getChatList", null);
    }

    public void getGameNoticeConfig() {
        unavailable("getGameNoticeConfig", null);
    }

    public void getLoginNoticeConfig() {
        unavailable("getLoginNoticeConfig", null);
    }

    public void gameSystemLogin(int op, String appIdOrUserId, String s2, String s3, String s4, int i5, int i6, int i7, int i8, String data, String data1, String data2, String ext) {
        // Both overloads only log, whatever their arguments.
        unavailable("gameSystemLogin", null);
    }

    public void gameSystemLogin(int op, String appIdOrUserId, String s2, String s3, String s4, int i5, int i6, int i7, int i8, HashMap<String, String> map, String data, String data1, String ext) {
        unavailable("gameSystemLogin", null);
    }

    public void gameSystemBind(String srcOpenId, String targetAppId, String targetOpenId, String userToken, String targetAppToken, int targetAccountType) {
        unavailable("gameSystemBind", null);
    }

    public void gameSystemReport(int op, String userId, int roleSex, int roleLevel, int serverId, String data, String data1, String ext) {
        unavailable("gameSystemReport", null);
    }

    public void gameSystemReport(int op, String userId, int roleSex, int roleLevel, int serverId, HashMap<String, String> map, String data, String ext) {
        unavailable("gameSystemReport", null);
    }

    public void setGameSystemUrl(String url) {
        unavailable("setGameSystemUrl", null);
    }

    public void requestXyxConfig(String type) {
        unavailable("requestXyxConfig", null);
    }

    public String getXyxConfigString() {
        unavailable("getXyxConfigString", null);
        return "";
    }

    public void xyxAdClickExposure(boolean isOpenCache, String posId) {
        unavailable("xyxAdClickExposure", null);
    }

    public String wordFilter(String key) {
        unavailable("wordFilter", null);
        // Gives the text back unchanged, so nothing is filtered.
        return key;
    }

    public void wordFilterUpdate() {
        unavailable("wordFilterUpdate", null);
    }
}
