package ads.banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.auth.AuthDialogActivity;
import com.lj.agent.AgentManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;

import ad.manager.core.AdManager2;
import app.common.util.AdLogger;
import app.idcard.IdCardValidator;
import app.sdk.lifecycle.ApiResult;
import app.sdk.lifecycle.ResultCallback;
import app.config.xml.SdkCore;
import com.game.sdk.GameSdk;
import com.gfl.t.PayError;
import app.config.remote.LaunchConfig;
import app.update.dialog.UpdateDialogWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import app.net.signing.UpdateChecker;
import com.dialog.ExitDialogActivity;
import com.xd.wdkdz.mi.R;

// The hub between the game (UnityGameActivity) and the SDK modules; results go back to the game as EventBus posts
public class GameSdkBridge implements LifecycleEventObserver {
    private static final String TAG = "GameSdkBridge";
    // The failure code the game-server features answer with: no server for them is in the app
    private static final int FAILED = -1;
    private static GameSdkBridge instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private ExitCallback exitCallback;
    private final HashMap<String, String> deeplinkParams = new HashMap<>();
    private boolean resumed;
    private boolean keyWish = true;
    private boolean keyEnable = true;
    private int hideAdFlag;
    private int domainType;
    private String gameName;
    private String sceneName;
    private String nodeInfo;
    private boolean authForceClose;

    public interface ExitCallback {
        void onExit();
    }

    public interface BoolStringCallback {
        void onResult(boolean ok, String extra);
    }

    public static synchronized GameSdkBridge getInstance() {
        if (instance == null) {
            instance = new GameSdkBridge();
        }
        return instance;
    }

    // A member whose module has not been joined yet
    private void notJoined(String member) {
        AdLogger.warn(TAG, member + ": not joined yet");
    }

    // A page the app has no module or address for
    private void noPage(String member) {
        AdLogger.warn(TAG, member + ": no such page in the app");
    }

    // A game-server feature: no server for it is in the app, so the game gets a failure at once
    private void unavailable(String member, EventMessage answer) {
        AdLogger.warn(TAG, member + ": unavailable, no game server");
        if (answer != null) {
            EventBus.getDefault().post(answer);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        resumed = event == Lifecycle.Event.ON_RESUME;
        if (event == Lifecycle.Event.ON_DESTROY) {
            mainHandler.removeCallbacksAndMessages(null);
            activity = null;
        }
    }

    // ---- start, lifecycle, keys and flags ----

    public void setExitCallBack(ExitCallback cb) {
        this.exitCallback = cb;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        GameSdk.initSdk();
        AdManager2.getInstance2().init(activity);
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.putAll(params);
    }

    public String getLaunchOption() {
        return new JSONObject(deeplinkParams).toString();
    }

    // The game's wish is kept apart from the pause state: only a call while the game is resumed sets it
    public void setKeyEnable(final boolean enable, long a1) {
        if (resumed) {
            keyWish = enable;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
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
        if (isShowClose && activity != null) {
            WorkManager.getInstance(activity).enqueue(OneTimeWorkRequest.from(UpdateDialogWorker.class));
        }
    }

    public void hideUpdateWin() {
        notJoined("hideUpdateWin");
    }

    public String getUpdateInfo() {
        notJoined("getUpdateInfo");
        return "";
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    public void setLogFlag(boolean isLog) {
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
        notJoined("getAppid");
        return "";
    }

    public String getPrjid() {
        notJoined("getPrjid");
        return "";
    }

    public String getPkgName() {
        notJoined("getPkgName");
        return "";
    }

    public String getAppKey() {
        notJoined("getAppKey");
        return "";
    }

    public String getAppName() {
        notJoined("getAppName");
        return "";
    }

    public String getDnid() {
        notJoined("getDnid");
        return "";
    }

    public String getVerName() {
        notJoined("getVerName");
        return "";
    }

    public String getSignature() {
        notJoined("getSignature");
        return "";
    }

    public String getImei() {
        notJoined("getImei");
        return "";
    }

    public String getImsi() {
        notJoined("getImsi");
        return "";
    }

    public String getAndroidId() {
        notJoined("getAndroidId");
        return "";
    }

    public String getChannel() {
        notJoined("getChannel");
        return "";
    }

    public String getLsn() {
        notJoined("getLsn");
        return "";
    }

    public String getIp() {
        notJoined("getIp");
        return "";
    }

    public String getOpenGLVersion() {
        notJoined("getOpenGLVersion");
        return "";
    }

    public String getTasksActvitys() {
        notJoined("getTasksActvitys");
        return "";
    }

    public String getCity() {
        notJoined("getCity");
        return "";
    }

    public String getUuid() {
        notJoined("getUuid");
        return "";
    }

    public int getCurBatteryLev() {
        notJoined("getCurBatteryLev");
        return 0;
    }

    public long getElapsedRealtime() {
        notJoined("getElapsedRealtime");
        return 0L;
    }

    public int getChargeStatus() {
        notJoined("getChargeStatus");
        return 0;
    }

    public int getNetState() {
        notJoined("getNetState");
        return 0;
    }

    public int getMusicVolume() {
        notJoined("getMusicVolume");
        return 0;
    }

    public String getBuyChannel() {
        notJoined("getBuyChannel");
        return "";
    }

    public int getIsHarmonyOs() {
        notJoined("getIsHarmonyOs");
        return 0;
    }

    public String getBuyUserId() {
        notJoined("getBuyUserId");
        return "";
    }

    public String getWifiSSID() {
        notJoined("getWifiSSID");
        return "";
    }

    public String getOaid() {
        notJoined("getOaid");
        return "";
    }

    public String getAssetsFileData(String filepath) {
        notJoined("getAssetsFileData");
        return "";
    }

    public void getUserSysInfo(String data) {
        notJoined("getUserSysInfo");
    }

    public void pullLaunchAppList(String phoneList) {
        notJoined("pullLaunchAppList");
    }

    public void shockPhone() {
        notJoined("shockPhone");
    }

    public void shockPhoneTime(long times) {
        notJoined("shockPhoneTime");
    }

    public void showToast(String msg) {
        notJoined("showToast");
    }

    public void notifyNotification(int type, String source, long howLong, int size, HashMap<String, String> data) {
        notJoined("notifyNotification");
    }

    public boolean openNotificationSettings() {
        notJoined("openNotificationSettings");
        return false;
    }

    public boolean grantedPermission(String per) {
        notJoined("grantedPermission");
        return false;
    }

    public void requestPermissions(String permissions) {
        notJoined("requestPermissions");
    }

    public int openDeepLink(String deepLink) {
        notJoined("openDeepLink");
        return 0;
    }

    public void openUrl(String url) {
        notJoined("openUrl");
    }

    public void openInnerUrl(String pkgName) {
        notJoined("openInnerUrl");
    }

    public void downloadApp(String url) {
        notJoined("downloadApp");
    }


    // ---- account, social and real-name ----

    // The social agents answer through an ApiResult: code 0 is success, its values go to the game as a JSON object
    private static ResultCallback toGame(final BoolStringCallback cb) {
        return new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                HashMap<String, String> params = new HashMap<>();
                if (result != null) {
                    result.fillParams(params);
                }
                cb.onResult(result != null && result.getCode() == 0, new JSONObject(params).toString());
            }
        };
    }

    public void login(int type, BoolStringCallback cb) {
        AgentManager.getInstance().login(type, toGame(cb));
    }

    public void getUserInfo(int type, BoolStringCallback cb) {
        AgentManager.getInstance().updateUserInfo(type, toGame(cb));
    }

    public void loginAndGetUserInfo(final int type, final BoolStringCallback cb) {
        login(type, new BoolStringCallback() {
            @Override
            public void onResult(boolean ok, String extra) {
                if (ok) {
                    getUserInfo(type, cb);
                } else {
                    cb.onResult(false, extra);
                }
            }
        });
    }

    public void share(HashMap<String, String> object) {
        AgentManager.getInstance().share(object);
    }

    public boolean isSupportSocialAgent(int authType) {
        return AgentManager.getInstance().isSupportSocialAgent(authType);
    }

    public void openWxCustomer(String corpId, String url, BoolStringCallback cb) {
        AgentManager.getInstance().openWxCustomer(corpId, url, toGame(cb));
    }

    public void getWeChatInfo(int state) {
        notJoined("getWeChatInfo");
    }

    // The WeChat agent is type 1 (AgentManager.openWxCustomer)
    public void openMiniProgram(String userName, String path) {
        AgentManager.getInstance().launchMiniProgram(1, userName, path);
    }

    public void setAccountId(String id) {
        notJoined("setAccountId");
    }

    public void reportUserGameInfo(String uid, String name, int level, String area, String vipLevel, String totalMoney, int serviceId, int serviceName, String socialId) {
        notJoined("reportUserGameInfo");
    }

    public void closeAccount() {
        unavailable("closeAccount", null);
    }

    public void getAccountLevel() {
        unavailable("getAccountLevel", new EventMessage(28, String.valueOf(FAILED)));
    }

    public void openClientCenter(String openId, String avatarUrl, boolean isForceUpdate) {
        unavailable("openClientCenter", null);
    }

    // The real-name check of the ID's form; the game gets the validator's message (ev 24)
    public void certification(String name, String idCard) {
        EventBus.getDefault().post(new EventMessage(24, IdCardValidator.verifyIdCard(idCard)));
    }

    public void openAuth() {
        if (activity != null) {
            activity.startActivity(new Intent(activity, AuthDialogActivity.class));
        }
    }

    public int authState() {
        notJoined("authState");
        return 0;
    }

    public void setAuthForceClose(boolean authForceClose) {
        this.authForceClose = authForceClose;
    }

    // The validator answers with an error message, or an empty one for a valid ID
    public boolean identityCardVerification(String idCardData) {
        return TextUtils.isEmpty(IdCardValidator.verifyIdCard(idCardData));
    }


    // ---- pay ----

    public void orderPay(HashMap<String, String> data) {
        notJoined("orderPay");
    }

    public void orderPay(String payId) {
        notJoined("orderPay");
    }

    public void orderPay(int payId) {
        notJoined("orderPay");
    }

    public void orderPay(int payId, String msg) {
        notJoined("orderPay");
    }

    public void orderPay(int payId, int ext1) {
        notJoined("orderPay");
    }

    public void orderPay(int payId, int ext1, String msg) {
        notJoined("orderPay");
    }

    public void orderPay(int payId, int payStyle, int price, String payExt1) {
        notJoined("orderPay");
    }

    public void orderPay(int payId, int payStyle, String payName, String payDesc, int ext1, String payExt1, String payExt2, String payExt3) {
        notJoined("orderPay");
    }

    public void orderPay(int payId, int payStyle, String payName, String payDesc, int ext1, String payExt1, String payExt2, String payExt3, String payExt4) {
        notJoined("orderPay");
    }

    public void orderPay(int payType, HashMap<String, String> data) {
        notJoined("orderPay");
    }

    public void orderPayWithType(int payId, int payType, int price, String payExt1) {
        notJoined("orderPayWithType");
    }

    // Pay is ready when the module of the default pay type has started
    public boolean isPayReady() {
        PayError module = SdkCore.getSdkInstance().findModule(SdkCore.getSdkInstance().getDefaultPayType());
        return module != null && module.isAvailable();
    }

    public void showPayFailDialog() {
        notJoined("showPayFailDialog");
    }

    public int getDefaultPayType() {
        notJoined("getDefaultPayType");
        return 0;
    }

    public String getDefaultFeeItem(int index) {
        notJoined("getDefaultFeeItem");
        return "";
    }

    public String getFeeItemByTypeAndId(int payStyle, int payId) {
        notJoined("getFeeItemByTypeAndId");
        return "";
    }

    public String getFeeInfoByType(int payStyle) {
        notJoined("getFeeInfoByType");
        return "";
    }

    public String getDefaultFeeInfo() {
        notJoined("getDefaultFeeInfo");
        return "";
    }

    public boolean isBillingPointExist(String payPoint) {
        notJoined("isBillingPointExist");
        return false;
    }

    public void setPayWxFirst() {
        notJoined("setPayWxFirst");
    }

    public void setPayZfbFirst() {
        notJoined("setPayZfbFirst");
    }

    public void setConsumeOrderSwitch(boolean isOrderConsume) {
        notJoined("setConsumeOrderSwitch");
    }

    public boolean getConsumeOrderSwitch() {
        notJoined("getConsumeOrderSwitch");
        return false;
    }

    public String consumePayOrder(String orderId) {
        notJoined("consumePayOrder");
        return "";
    }

    public void replenishmentPayOrder() {
        notJoined("replenishmentPayOrder");
    }

    public void updateOrderState(String orderId) {
        notJoined("updateOrderState");
    }

    public void updateOrderStateV3(String data) {
        notJoined("updateOrderStateV3");
    }

    public void checkOrderId(String orderId) {
        notJoined("checkOrderId");
    }

    public void getLostOrderData() {
        notJoined("getLostOrderData");
    }

    public void getLostOrderDataV3() {
        notJoined("getLostOrderDataV3");
    }

    public void getOrderData(String api) {
        notJoined("getOrderData");
    }

    public void getOrderDataV3(String api) {
        notJoined("getOrderDataV3");
    }

    public void getProdouctData() {
        notJoined("getProdouctData");
    }

    public void getProdouctDataV3() {
        notJoined("getProdouctDataV3");
    }

    public String getUnshippedOrderList() {
        notJoined("getUnshippedOrderList");
        return "";
    }

    public void getUnshippedOrderListInThread() {
        notJoined("getUnshippedOrderListInThread");
    }

    public void reportBalance(int payType, int balance) {
        notJoined("reportBalance");
    }

    public void reportPayResult(String s, int payType, int channelId, int charge) {
        notJoined("reportPayResult");
    }


    // ---- analytics ----

    public void bonus(String name, int amount, double price, int id) {
        notJoined("bonus");
    }

    public void bonus(double coin, int source) {
        notJoined("bonus");
    }

    public void buy(String itemId, int itemNum, double coin) {
        notJoined("buy");
    }

    public void use(String itemId, int itemNum, double costMoney) {
        notJoined("use");
    }

    public void TJPay(double account, double coin, int type) {
        notJoined("TJPay");
    }

    public void TJPayAndBuy(double account, String itemId, int itemNum, double coin, int type) {
        notJoined("TJPayAndBuy");
    }

    public void TJChargeResult(String result) {
        notJoined("TJChargeResult");
    }

    public void TJCustomEvent(String name) {
        notJoined("TJCustomEvent");
    }

    public void TJCustomEvent(String name, String dataStr) {
        notJoined("TJCustomEvent");
    }

    public void TJCustomEvent(String name, HashMap<String, String> map) {
        notJoined("TJCustomEvent");
    }

    public void TJEventValue(String name, HashMap<String, String> map, int value) {
        notJoined("TJEventValue");
    }

    public void profileSignIn(String userId, String provider) {
        notJoined("profileSignIn");
    }

    public void profileSignOff() {
        notJoined("profileSignOff");
    }

    public void setTjParameter(String json) {
        notJoined("setTjParameter");
    }

    public void setTrackArtifact(String trackArtifact) {
        notJoined("setTrackArtifact");
    }

    public void startLevel(String levelInfo) {
        notJoined("startLevel");
    }

    public void finishLevel(String levelInfo, String extra) {
        notJoined("finishLevel");
    }

    public void failLevel(String levelInfo, String extra) {
        notJoined("failLevel");
    }

    public void onPageStart(String msg) {
        notJoined("onPageStart");
    }

    public void onPageEnd(String msg) {
        notJoined("onPageEnd");
    }

    public void kafkaReport(int code, String msg) {
        notJoined("kafkaReport");
    }

    public void reportAbTestAction(String action) {
        notJoined("reportAbTestAction");
    }

    public void reportUserData(String data) {
        notJoined("reportUserData");
    }

    public void getReportUserData() {
        notJoined("getReportUserData");
    }

    public void setALiYunUpData(String json) {
        notJoined("setALiYunUpData");
    }

    public void exposure(String code, String id) {
        notJoined("exposure");
    }


    // ---- ads ----

    public void openAd(String adType) {
        AdManager2.getInstance2().openAd(adType);
    }

    // The ads are placed by their network, not in a rectangle the game gives
    public void openAd(String adType, int x, int y, int width, int height) {
        AdManager2.getInstance2().openAd(adType);
    }

    public void closeAd(String channelId) {
        AdManager2.getInstance2().closeAd(channelId);
    }

    public void openYsAd(String adKey, int adPosition, int adSize, int adType) {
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
        AdManager2.getInstance2().openMsgAd(type);
    }

    public void closeMSGAD(String type) {
        AdManager2.getInstance2().closeAd(type);
    }

    public boolean isAdReady(String adType) {
        return AdManager2.getInstance2().isAdReady(adType);
    }

    public boolean isAdTypeExist(String type) {
        return AdManager2.getInstance2().isAdTypeExist(type);
    }

    // The ad config that would set positions per level, their parameters and the video limit is not in the app
    public boolean isAdBeOpenInLevel(String adType, int level) {
        return AdManager2.getInstance2().isAdTypeExist(adType);
    }

    public int getBannerHeight(String type) {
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

    public void initGameConfig(int channelId) {
        notJoined("initGameConfig");
    }

    public String getConfigValue(String key) {
        notJoined("getConfigValue");
        return "";
    }

    public String getConfigVigameValue(String key) {
        notJoined("getConfigVigameValue");
        return "";
    }

    public String getCustomSwitch(String key) {
        notJoined("getCustomSwitch");
        return "";
    }

    public String getNativeData(String key) {
        notJoined("getNativeData");
        return "";
    }

    public String nativeGetConfigString() {
        notJoined("nativeGetConfigString");
        return "";
    }

    public String getRedPacketSwitch() {
        notJoined("getRedPacketSwitch");
        return "";
    }

    public boolean getAuditSwitch() {
        notJoined("getAuditSwitch");
        return false;
    }

    public int getGiftCtrlFlagUse(int channelId) {
        notJoined("getGiftCtrlFlagUse");
        return 0;
    }

    public int getButtonType(int defaultType) {
        notJoined("getButtonType");
        return 0;
    }

    public boolean isExistModule(String key) {
        notJoined("isExistModule");
        return false;
    }

    public boolean redeemEnable() {
        notJoined("redeemEnable");
        return false;
    }

    public void getBlackConfig(String type) {
        notJoined("getBlackConfig");
    }


    // ---- pages ----

    public void openDialogWeb(String src, String title) {
        notJoined("openDialogWeb");
    }

    public void openActivityWeb(String src, String title) {
        notJoined("openActivityWeb");
    }

    public void openActivityPage() {
        noPage("openActivityPage");
    }

    public void openActivityNotice() {
        if (activity != null) {
            LaunchConfig.getInstance().showNoticeDialog(activity, null);
        }
    }

    public void OpenWebGLGame(String url) {
        notJoined("OpenWebGLGame");
    }

    public void openExitGame() {
        if (activity != null) {
            activity.startActivity(new Intent(activity, ExitDialogActivity.class));
        }
    }

    public boolean isSupportExit() {
        notJoined("isSupportExit");
        return false;
    }

    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public void openMarket(String pkgName) {
        notJoined("openMarket");
    }

    public void openMarketPlus(String targetType, String marketKey) {
        notJoined("openMarketPlus");
    }

    public void openMoreGame() {
        notJoined("openMoreGame");
    }

    public boolean isMoreGameBtn() {
        notJoined("isMoreGameBtn");
        return false;
    }

    public void openAppraise() {
        notJoined("openAppraise");
    }

    public int getMarketType() {
        notJoined("getMarketType");
        return 0;
    }

    public void openFeedback() {
        noPage("openFeedback");
    }

    public void openFeedback(String msg) {
        noPage("openFeedback");
    }

    public void openFeedback(String msg, String extra) {
        noPage("openFeedback");
    }

    public void openUserAgreement() {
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
        unavailable("cashMoney", new EventMessage(5, 0, 0, ""));
    }

    public void getCashConfig() {
        unavailable("getCashConfig", new EventMessage(5, 0, 0, ""));
    }

    public void getHbGroupMsg(int queryNum, String type) {
        unavailable("getHbGroupMsg", new EventMessage(12, FAILED, "", ""));
    }

    public void pvpLogin(String openId, String nickName, String avatarUrl) {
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
        unavailable("getIntegralData", new EventMessage(6, String.valueOf(FAILED), ""));
    }

    public void reportIntegral(String type) {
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
        unavailable("openQuestionnaire", new EventMessage(27, false));
    }

    public int getQuestionResState() {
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
        if (TextUtils.isEmpty(cdKey) && activity != null) {
            InputDialog dialog = new InputDialog(activity, R.style.page_dialog);
            dialog.setListener(new InputDialog.OnInputListener() {
                @Override
                public void onSubmit(String input) {
                    dialog.dismiss();
                    useCDKey(input);
                }
            });
            dialog.show();
            return;
        }
        unavailable("useCDKey", new EventMessage(14, String.valueOf(FAILED), "", ""));
    }

    public boolean CDKeyIsSupport() {
        unavailable("CDKeyIsSupport", new EventMessage(14, String.valueOf(FAILED), "", ""));
        return false;
    }

    public void getDhmInfo(String positionKey) {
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
        return key;
    }

    public void wordFilterUpdate() {
        unavailable("wordFilterUpdate", null);
    }
}
