/*
 * Hosts the Unity player and acts as the two-way bridge between Unity scripts and the
 * GameSdkBridge singleton. Unity calls the public methods, which mostly delegate straight to
 * GameSdkBridge; several first move onto the main thread through ThreadUtils. Results come back as
 * EventBus posts of AdEvent, EventMessage or plain String. Main-thread subscribers turn each of
 * these into UnityPlayer.UnitySendMessage calls. Activity lifecycle callbacks go to an
 * ActivityTracker, whose Lifecycle is also returned by getLifecycle, so the bridge added as an
 * observer in init follows it. Successful payments are recorded in three lists that Unity reads
 * and clears, and the bus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.game.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import app.share.processing.StringProcessor;
import app.config.remote.LaunchConfig;
import ads.sdk.reflect.DeviceInfo;
import app.sdk.common.util.helper.DataDecoder;
import app.common.util.AdLogger;
import app.util.ThreadUtils;
import ads.banner.ActivityTracker;
import ads.banner.EventMessage;
import ads.banner.GameSdkBridge;
import ads.banner.AdEvent;
import app.loader.ActivityLauncher;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Assigned in init from GameSdkBridge.getInstance(). onResume, onPause, both key handlers and
     * isExistModule read this field directly, so they depend on onCreate having already run init.
     */
    public GameSdkBridge gameManager;
    /**
     * Created by the field initializer, before onCreate runs. This matters because getLifecycle
     * delegates to it, and init already needs that Lifecycle to register the bridge as an
     * observer.
     */
    public ActivityTracker gameLifecycle = new ActivityTracker(this);
    /**
     * Tag passed to the AdLogger and Log calls throughout this class.
     */
    private String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 82);
    /**
     * Time in milliseconds of the first tap of the current sequence on the overlay strip added by
     * test(); 0 means no sequence has started.
     */
    private long clickStartTime;
    /**
     * Taps counted in the current sequence. It is set to 1 when a tap opens a new sequence and
     * reset to 0 once the fifth tap fires.
     */
    private int clickTime;
    /**
     * Only the success branch of PayResultCallUnity appends here, and ClearPayList removes one
     * entry per call. The same id appears more than once if success is reported for it repeatedly.
     */
    public ArrayList<Integer>payList=new ArrayList<>();  //已支付,未消耗的支付Id
    /**
     * Each entry is trade_id, a decrypted separator and pay_id joined in one string. Entries are
     * added together with payList on success and removed by substring match in ClearTradeIdList.
     */
    public ArrayList<String> tradeList=new ArrayList<>();//获取掉单信息pay_id和trade_id列表
    /**
     * Built like tradeList, with the price appended as a third part after another separator.
     * Entries are removed through ClearTradeInfoList and copied out by GetLostTradeInfoList.
     */
    public ArrayList<String> tradeInfoList=new ArrayList<>();//获取掉单信息pay_id和trade_id列表

    /**
     * The order of steps matters here. Orientation is requested before super.onCreate builds the
     * Unity view. The bus is registered before init and test, so results the SDK posts through
     * EventBus from then on are received. The exit callback is installed last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 强制横竖屏
        try {
            // Any failure while reading or applying the layout mode is swallowed, so the activity
            // keeps whatever orientation it would otherwise have.
            int mode = LaunchConfig.getInstance().getLayoutMode();
            setRequestedOrientation(mode);
        } catch (Exception e) {

        }

        // Tap counters start fresh for each instance, so a recreated activity never continues a
        // partial tap sequence.
        clickStartTime = 0;
        clickTime = 0;
        // The parent onCreate sets up the Unity player and its content view. That view must exist
        // before test() layers its strip on top with addContentView.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // init runs first so that gameManager is set and the bridge observes the tracker's
        // Lifecycle before the tracker is told the activity was created two lines below.
        init();
        test();
        // 初始化activity状态管理器
        gameLifecycle.onActivityCreated(savedInstanceState, this);
        // Both config checks share one try block, so an exception from the first also skips the
        // close flag; activity creation continues either way.
        try {

            if (LaunchConfig.getInstance().isShowLink()) {
                hideUpdateWin();
            }

            // setForceUpdate is only ever called with true here; when the flag is false the bridge
            // keeps whatever value it already had.
            boolean isShowClose = LaunchConfig.getInstance().isShowClose();
            if (isShowClose) {
                GameSdkBridge.getInstance().setForceUpdate(isShowClose);
            }
        } catch (Exception e) {

        }
        // When the bridge reports an exit, the callback logs and destroys the Unity player held in
        // the mUnityPlayer field inherited from UnityPlayerActivity.
        GameSdkBridge.getInstance().setExitCallBack(new GameSdkBridge.ExitCallback() {
            @Override
            public void onExit() {
                AdLogger.printDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 245));
                mUnityPlayer.destroy();
            }
        });
    }

    // 连续点击右上角透明区域5次后通过反射打开调试页面
    public void test() {
        // Adds a transparent, clickable strip whose taps are counted. Five taps within two seconds
        // of the first trigger a reflective call on this activity.
        FrameLayout view=new FrameLayout(this);
        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two-second window is measured from the first tap of a sequence, not from the
                // previous tap. Example: taps at 10000, 10400, 10800, 11200 and 11600 ms count 1
                // to 5 and fire. If the fifth lands at 12100 ms instead, 2100 is not below 2000,
                // so the count restarts at 1 with 12100 as the new start.
                long currentTime=System.currentTimeMillis();
                if (currentTime - clickStartTime < 2000) {
                    clickTime += 1;
                    // Both counters are cleared before the reflective call, so a call that fails
                    // still needs a full new sequence of five taps to retry.
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0;
                        AdLogger.printDebug(TAG,HexDecryptUtils.decrypt(new byte[]{}, 16));
                        String activityAt = StringProcessor.shared().process(HexDecryptUtils.decrypt(new byte[]{}, 162)); //activity类名
                        AdLogger.printDebug(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 219)+activityAt);
                        try {
                            // The class named by the string from StringProcessor must be loadable
                            // and have an accessible no-argument constructor for newInstance to
                            // succeed.
                            Class activityClass = Class.forName(activityAt);
                            Object instance = activityClass.newInstance();
                            Class[] methodClass = {Activity.class};
                            Object[] methodObject = {UnityGameActivity.this,};

                            // If processPair yields null or an empty string, the method name falls
                            // back to a second decrypted constant. The method is then looked up as
                            // public with exactly one Activity parameter and invoked with this
                            // activity.
                            String  methodName=StringProcessor.shared().processPair(HexDecryptUtils.decrypt(new byte[]{}, 69),HexDecryptUtils.decrypt(new byte[]{}, 128));
                            if (TextUtils.isEmpty(methodName)){
                                methodName=Base64DecryptUtils.decrypt(new byte[]{}, 41);
                            }
                            Method activityStart = activityClass.getMethod(methodName, methodClass);
                            activityStart.invoke(instance, methodObject);
                        } catch (Exception e) {
                            // Any failure in lookup or invocation, such as a missing class, a
                            // missing method or an exception thrown inside the target, is caught
                            // and only logged, so the game keeps running.
                            AdLogger.printDebug(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 65)+e.toString());
                        }
                    }
                } else {
                    // A tap outside the window starts a new sequence and counts as its first tap.
                    // Because clickStartTime begins at 0, the very first tap after creation always
                    // lands here.
                    clickTime = 1;
                    clickStartTime = currentTime;
                }
                AdLogger.printDebug(TAG,HexDecryptUtils.decrypt(new byte[]{}, 226)+clickTime);
            }
        });
        // The strip is 10 dp wide and 60 dp tall, converted to pixels by DeviceInfo.dpToPx and
        // pinned to the top-right corner. Since it has a click listener, it takes the touches in
        // that area instead of the Unity view beneath.
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(DeviceInfo.dpToPx(this,10.0F),DeviceInfo.dpToPx(this,60.0F));
        layoutParams.gravity= Gravity.RIGHT|Gravity.TOP;
        addContentView(view,layoutParams);

    }

    /**
     * gameHolidays and setDomainType forward to the bridge on whichever thread calls them, with no
     * extra handling.
     */
    public void gameHolidays() {
        GameSdkBridge.getInstance().gameHolidays();
    }

    public void setDomainType(int domainType) {
        GameSdkBridge.getInstance().setDomainType(domainType);
    }

    public void init() {
        // 设置单例的启动页面
        ActivityLauncher.getInstance().setActivity(this);
        // 设置应用上下文
        gameManager = GameSdkBridge.getInstance();
        // initContext hands the bridge this activity before the bridge is added as an observer.
        // The bridge therefore already has its context when the first lifecycle event reaches it.
        gameManager.initContext(this);
        // getLifecycle returns the Lifecycle owned by gameLifecycle, so the bridge receives
        // lifecycle events as the tracker advances its state, not from the activity's own
        // Lifecycle.
        getLifecycle().addObserver(gameManager);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded after super so the tracker sees the new intent once the parent has handled it.
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, keys are re-enabled according to the bridge's isKey flag, with 600 as the
        // second argument. onPause passes false with 0. The flag these calls set is what onKeyDown
        // and onKeyUp check.
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        gameLifecycle.onResume(this);
        // Calling onWindowFocusChanged(true) directly makes showAdIfAllowed run on every resume,
        // even if the window never lost focus. It can therefore run twice when a real focus event
        // follows.
        onWindowFocusChanged(true);
    }



    @Override
    public void onPause() {
        super.onPause();

        gameLifecycle.onPause(this);
        // Keys are disabled with a 0 second argument as soon as the activity pauses, so key events
        // stop passing through while it is in the background.
        gameManager.setKeyEnable(false, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start, stop, result and destroy events are each forwarded to the tracker right after the
        // matching super call, keeping the tracker's Lifecycle in step with the activity.
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The tracker decides from the focus flag whether an ad may be shown. Both real focus
        // changes and the forced call in onResume arrive here.
        gameLifecycle.showAdIfAllowed(hasFocus);
        AdLogger.printDebug(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 6));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the registration in onCreate, so the bus stops holding and
        // delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);

        gameLifecycle.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never finishes the activity by itself; what
        // happens is left entirely to gameLifecycle.release.
        gameLifecycle.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled, the event is reported as not handled and never reaches the
        // Unity player's key handling in the parent class. onKeyUp below follows the same rule.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // Returns the tracker's Lifecycle rather than one the activity manages itself; init
        // registers the bridge against this same object.
        return gameLifecycle.getLifecycle();
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 goes through the grant analysis. Any other code is passed to Unity
        // at once with status 3 and returns without calling super.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // On devices below API 23, request code 1 sends nothing to Unity; only super is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            // A grant result of -1 is PackageManager.PERMISSION_DENIED, and a single denial marks
            // the whole request as dismissed. The loop runs over permissions, so grantResults must
            // be at least as long.
            for (int i = 0, len = permissions.length; i < len; i++) {
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            // Status sent to Unity: 0 when all are granted, 2 when something is denied but a
            // rationale may be shown, 1 when denied without a rationale. Example: permissions [A,
            // B] with results [0, -1] count as a denial, yet the rationale check looks only at A,
            // the first permission.
            if (hasPermissionDismiss == false) {//如果没有被拒绝的权限
                //成功后的回调
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else {//有权限被拒绝
                boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
                if (showRequestPermission) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                } else {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                }

            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }





    public void requestPermissions(String permissions) {
        GameSdkBridge.getInstance().requestPermissions(permissions);
    }



    //请求权限
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int code) {
        try {

            // Builds one JSON object holding the request code, the status code and an array with
            // one entry per permission, then sends its text to Unity.
            JSONObject infoJson = new JSONObject();
            JSONArray permissionArray = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                // Each entry is assembled as text, placing the permission name and its grant
                // result between decrypted pieces, then parsed. If that text is not valid JSON,
                // the JSONException ends the whole method and nothing reaches Unity.
                String object = Base64DecryptUtils.decrypt(new byte[]{}, 223) + permissions[i] + HexDecryptUtils.decrypt(new byte[]{}, 173) + grantResults[i] + HexDecryptUtils.decrypt(new byte[]{}, 235);
                permissionArray.put(new JSONObject(object));
            }
            infoJson.put(HexDecryptUtils.decrypt(new byte[]{}, 186), requestCode);
            infoJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), code);
            infoJson.put(HexDecryptUtils.decrypt(new byte[]{}, 180), permissionArray);
            AdLogger.printDebug(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 159)+infoJson.toString());
            // Delivered through UnitySendMessage, addressed by a decrypted game object name and
            // method name, as every result in this class is.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 102), infoJson.toString());
        } catch (Exception e) {
            // Any failure lands here with only a stack trace, including a grantResults array
            // shorter than permissions. Unity then gets no reply for that request.
            e.printStackTrace();
        }
    }

    //HbGroup信息回调
    public void requestHbGroupInfoCallUnity(int code, String des, String data) {
        // The fields are joined in the order code, des, data with two decrypted separators and
        // sent as one string, so Unity has to split them back in that order.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 3),
                HexDecryptUtils.decrypt(new byte[]{}, 70),
                code + HexDecryptUtils.decrypt(new byte[]{}, 170) + des + HexDecryptUtils.decrypt(new byte[]{}, 40) + data);
    }

    //获取appid
    public String getAppid() {
        // These getters return the bridge's answer synchronously on whichever thread Unity calls
        // from; none of them moves to the main thread.
        return GameSdkBridge.getInstance().getAppid();
    }

    //获取项目名
    public String getPrjid() {
        return GameSdkBridge.getInstance().getPrjid();
    }

    //获取包名
    public String getPkgName() {
        return GameSdkBridge.getInstance().getPkgName();
    }

    //获取appKey
    public String getAppKey() {
        return GameSdkBridge.getInstance().getAppKey();
    }

    //appName
    public String getAppName() {
        return GameSdkBridge.getInstance().getAppName();
    }

    //Dnid 渠道
    public String getDnid() {
        return GameSdkBridge.getInstance().getDnid();
    }

    //获取版本号
    public String getVerName() {
        return GameSdkBridge.getInstance().getVerName();
    }

    //获取签名
    public String getSignature() {
        return GameSdkBridge.getInstance().getSignature();
    }

    //获取IMEI
    public String getImei() {
        return GameSdkBridge.getInstance().getImei();
    }

    public String getImsi() {
        return GameSdkBridge.getInstance().getImsi();
    }

    //获取ANDROID_ID
    public String getAndroidId() {
        return GameSdkBridge.getInstance().getAndroidId();
    }

    //获取渠道
    public String getChannel() {
        return GameSdkBridge.getInstance().getChannel();
    }

    //获取Lsn
    public String getLsn() {
        return GameSdkBridge.getInstance().getLsn();
    }

    //获取IP
    public String getIp() {
        return GameSdkBridge.getInstance().getIp();
    }

    //获取OpenGLES版本
    public String getOpenGLVersion() {
        return GameSdkBridge.getInstance().getOpenGLVersion();
    }

    public String getTasksActvitys() {
        return GameSdkBridge.getInstance().getTasksActvitys();
    }

    //获取城市
    public String getCity() {
        return GameSdkBridge.getInstance().getCity();
    }

    public String getUuid() {
        return GameSdkBridge.getInstance().getUuid();
    }

    public int getCurBatteryLev() {
        return GameSdkBridge.getInstance().getCurBatteryLev();
    }

    public long getElapsedRealtime() {
        return GameSdkBridge.getInstance().getElapsedRealtime();
    }

    public boolean identityCardVerification(String idCardData) {
        return GameSdkBridge.getInstance().identityCardVerification(idCardData);
    }

    //获取充值状态
    public int getChargeStatus() {
        return GameSdkBridge.getInstance().getChargeStatus();
    }

    //获取网络类型
    public int getNetState() {
        return GameSdkBridge.getInstance().getNetState();
    }

    //获取音量
    public int getMusicVolume() {
        return GameSdkBridge.getInstance().getMusicVolume();
    }

    //获取强制更新配置信息
    public String getUpdateInfo() {
        return GameSdkBridge.getInstance().getUpdateInfo();
    }

    public void hideUpdateWin() {
        // Also invoked from onCreate when the launch config's isShowLink flag is set.
        GameSdkBridge.getInstance().hideUpdateWin();
    }

    //广告事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdEvent updateInfo) {
        // A null event is ignored without logging.
        if (updateInfo == null) {
            return;
        }
        String msg = updateInfo.getMessage();
        String adEvent = updateInfo.getEventName();
        int chid = updateInfo.getStatus();
        AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 17) + updateInfo.getEventType() + Base64DecryptUtils.decrypt(new byte[]{}, 144) + msg);
        // Type 0 is a click and forwards only the message. Type 3 is a result. Events of any other
        // type are logged and dropped.
        if (updateInfo.getEventType() == 0) {
            AdClickedCall(msg);
        } else if (updateInfo.getEventType() == 3) {
            // For type 3, events whose name equals a decrypted constant are skipped, and
            // getEventName must be non-null or equals throws. Status 0 maps to success, every
            // other status to failure.
            if (!adEvent.equals(HexDecryptUtils.decrypt(new byte[]{}, 223))) {
                AdLogger.printDebug(Base64DecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 210) + chid);
                if (chid == 0) {
                    AdResultCall(true, updateInfo);
                } else {
                    AdResultCall(false, updateInfo);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventMessage message) {
        // Each code fixes the number, order and types of args. In this class, login posts code 0,
        // getUserInfo and loginAndGetUserInfo post 1 and 2, and openWxCustomer posts 22. Codes 10
        // and 19 and anything above 28 fall into default and are dropped silently.
        if (message != null) {
            Object[] args = message.getArgs();
            // Args are cast by position without checks. A poster that passes a wrong type or too
            // few args makes the cast or the index throw inside this subscriber.
            switch (message.getCode()) {
                case 0:
                    loginResultCallUnity((Boolean) args[0]);
                    break;
                case 1:
                // Codes 1 and 2 share a handler because getUserInfo and loginAndGetUserInfo both
                // post the same Boolean and String pair.
                case 2:
                    getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((Boolean) args[0]);
                    break;
                case 4:
                    // For code 4, args[0] is passed along as the key and args[1] is unboxed as the
                    // int value.
                    requestGameParamCallUnity((String) args[0], (Integer) args[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    // For code 11 the four args are, in order, result message, pay id, price and
                    // trade id, matching PayResultCallUnity's parameters.
                    PayResultCallUnity((String) args[0], (Integer) args[1], (String) args[2], (String) args[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) args[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    onAdStart((Boolean) args[0], (String) args[1]);
                    break;
                case 21:
                    msgAdResultCall((String) args[0]);
                    break;
                case 22:
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) args[0], (Integer) args[1], (String) args[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) args[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    break;
                case 27:
                    questionnaireUnity((Boolean) args[0]);
                    break;
                case 28:
                    accountLevelUnity((String) args[0]);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String message) {
        // Three markers are checked in order and the first match wins, so a message containing
        // more than one marker only takes the first branch.
        if (!TextUtils.isEmpty(message)
                && message.contains(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
            // split treats its argument as a regular expression, and only element 1 is kept. If a
            // message is A, separator, B, separator, C, only B is forwarded. If nothing follows
            // the separator, trailing empty parts are dropped and index 1 throws.
            String value = message.split(Base64DecryptUtils.decrypt(new byte[]{}, 195))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 16),
                    Base64DecryptUtils.decrypt(new byte[]{}, 169), value);
        } else if (!TextUtils.isEmpty(message)
                && message.contains(HexDecryptUtils.decrypt(new byte[]{}, 69))) {
            String value = message.split(HexDecryptUtils.decrypt(new byte[]{}, 99))[1];
            // The second and third branches prepend a decrypted prefix to the extracted value
            // before sending; the first sends the value as is.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 163),
                    Base64DecryptUtils.decrypt(new byte[]{}, 48),
                    HexDecryptUtils.decrypt(new byte[]{}, 225) + value);
        } else if (!TextUtils.isEmpty(message)
                && message.contains(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
            String value = message.split(Base64DecryptUtils.decrypt(new byte[]{}, 240))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                    HexDecryptUtils.decrypt(new byte[]{}, 3),
                    HexDecryptUtils.decrypt(new byte[]{}, 247) + value);
        }
    }



    //点击msg回调
    public void AdClickedCall(String msg) {
        // Forwards the click message unchanged to Unity.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 68), msg);
    }

    //广告结果回调
    public void AdResultCall(boolean isSuccess, AdEvent updateInfo) {
        // The decrypted format string receives eight arguments in a fixed order: message, success
        // flag, code, position, source, platform, extra and value. Reordering them here changes
        // what Unity parses.
        String msg = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 116), updateInfo.getMessage(),
                isSuccess,
                updateInfo.getCode(),
                updateInfo.getPosition(),
                updateInfo.getSource(),
                updateInfo.getPlatform(),
                updateInfo.getExtra(),
                updateInfo.getValue());
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 171), msg);
        // A second message carries the event's toString, always sent after the formatted one.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 248), updateInfo.toString());
    }

    //Msg广告回调
    public void msgAdResultCall(String msg) {
        // Logged with android.util.Log at error level, so it appears whatever the AdLogger
        // settings are, then forwarded unchanged.
        android.util.Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 9) + msg);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 18), msg);
    }

    //支付回调
    public void PayResultCallUnity(String msg, int pay_id, String price, String trade_id) {
        // data starts as a decrypted default, which is what Unity gets when msg matches none of
        // the three constants. msg must be non-null because equals is called on it.
        String data = HexDecryptUtils.decrypt(new byte[]{}, 33);
        // Only this first branch records the payment. Example: pay_id 7, price "6" and trade_id
        // "T1" append 7 to payList, T1 plus a separator plus 7 to tradeList, and the same plus the
        // price to tradeInfoList.
        if (msg.equals(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
            //支付成功，记录支付Id和tradeId
              payList.add(pay_id);
              tradeList.add(trade_id + HexDecryptUtils.decrypt(new byte[]{}, 51) + pay_id);//存储tradeId和对应的pay_id
              tradeInfoList.add(trade_id + Base64DecryptUtils.decrypt(new byte[]{}, 79) + pay_id + Base64DecryptUtils.decrypt(new byte[]{}, 155) + price);//存储tradeId和对应的pay_id以及price
              Log.e(TAG,HexDecryptUtils.decrypt(new byte[]{}, 128)+trade_id+HexDecryptUtils.decrypt(new byte[]{}, 54) + pay_id + HexDecryptUtils.decrypt(new byte[]{}, 158) + price);
            data = pay_id + Base64DecryptUtils.decrypt(new byte[]{}, 46) + price;
        } else if (msg.equals(Base64DecryptUtils.decrypt(new byte[]{}, 47))) {
            // The other two outcomes build data from pay_id and price with their own separators
            // and record nothing in the lists.
            data = pay_id + Base64DecryptUtils.decrypt(new byte[]{}, 234) + price;
        } else if (msg.equals(HexDecryptUtils.decrypt(new byte[]{}, 115))) {
            data = pay_id + HexDecryptUtils.decrypt(new byte[]{}, 158) + price;
        }
        // Every outcome, matched or not, ends with a separator and trade_id, so Unity can always
        // tie the result to its order.
        data = data + Base64DecryptUtils.decrypt(new byte[]{}, 29) + trade_id;
        Log.e(TAG,HexDecryptUtils.decrypt(new byte[]{}, 204)+data);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 25), data);
    }

    public void ClearPayList(int payId) {
        // Removes only the first occurrence, so an id recorded twice needs two calls. An id that
        // is not present leaves the list unchanged.
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i).intValue() == payId) {
                // i is an int, so remove(int) removes by index. Passing payId boxed as an Integer
                // would instead call remove(Object).
                payList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeIdList(String tradeId) {
        for (int i = 0; i < tradeList.size(); i++) {
            // Matching is by substring over the whole stored entry, which includes the pay_id
            // part, and only the first matching entry is removed. An empty tradeId is contained in
            // every entry, so it removes the first one.
            if (tradeList.get(i).contains(tradeId)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            // Uses the same first-substring-match rule as ClearTradeIdList, over the entries that
            // also carry the price.
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    public String[] GetLostTradeIdList() {
        // Returns a fresh array, so later changes to tradeList do not alter what Unity already
        // received. An empty list gives an empty array.
        String[] result = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 183) + tradeList.get(i));
            result[i] = tradeList.get(i);
        }
        return result;
    }

    public String[] GetLostTradeInfoList() {
        // Copies tradeInfoList into a new array in insertion order.
        String[] result = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            result[i] = tradeInfoList.get(i);
        }
        return result;
    }

    public int[] GetPayList() {
        // Unboxes each Integer into a primitive int array, keeping insertion order.
        int[] result = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            result[i] = payList.get(i).intValue();
        }
        return result;
    }

    //获取登录结果回调
    public void loginResultCallUnity(boolean isLogin) {
        // Starts from an empty string and appends one of two decrypted constants chosen by
        // isLogin.
        String data = "";
        if (isLogin) {
            data = data + HexDecryptUtils.decrypt(new byte[]{}, 71);
        } else {
            data = data + Base64DecryptUtils.decrypt(new byte[]{}, 218);
        }
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 81), data);
    }

    //获取用户信息回调
    public void getUserInfoResultCallUnity(boolean isLogin, String data) {
        // The status suffix goes after the user data. A null data becomes the text null through
        // string concatenation.
        String msgData = data;
        if (isLogin) {
            msgData = msgData + HexDecryptUtils.decrypt(new byte[]{}, 23);
        } else {
            msgData = msgData + HexDecryptUtils.decrypt(new byte[]{}, 154);
        }
        AdLogger.trace(HexDecryptUtils.decrypt(new byte[]{}, 7),Base64DecryptUtils.decrypt(new byte[]{}, 115) + msgData);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 8), msgData);
    }

    //Pvp信息回调
    public void requestPvpInfoCallUnity(int code, String des, String data) {
        // Same three-part layout as the other code, des, data callbacks: code, separator, des,
        // separator, data.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 222),
                Base64DecryptUtils.decrypt(new byte[]{}, 179),
                code + HexDecryptUtils.decrypt(new byte[]{}, 64) + des + HexDecryptUtils.decrypt(new byte[]{}, 79) + data);
    }

    //广告开始回调
    public void onAdStart(boolean isOpen, String msg) {
        // isOpen becomes the text true or false, followed by a separator and msg.
        String data = Boolean.toString(isOpen) + HexDecryptUtils.decrypt(new byte[]{}, 166) + msg;
        android.util.Log.e(HexDecryptUtils.decrypt(new byte[]{}, 63),Base64DecryptUtils.decrypt(new byte[]{}, 9) + data);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 99), data);
    }

    //获取现金信息的回调
    public void requestCashInfoCallUnity(int coins, int money, String msg) {
        // The parameters arrive as coins, money, msg but are sent with msg first, then coins, then
        // money.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 242),
                HexDecryptUtils.decrypt(new byte[]{}, 146),
                msg + Base64DecryptUtils.decrypt(new byte[]{}, 36) + coins + Base64DecryptUtils.decrypt(new byte[]{}, 158) + money);
    }

    public void requestNetCashInfoCallUnity(int code, String des, String data) {
        // Joined as code, des, data with two decrypted separators, the same layout as the Pvp and
        // Hb callbacks.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 192),
                HexDecryptUtils.decrypt(new byte[]{}, 166),
                code + Base64DecryptUtils.decrypt(new byte[]{}, 251) + des
                + Base64DecryptUtils.decrypt(new byte[]{}, 223) + data);
    }

    public void requestGameParamCallUnity(String key, int value) {
        // Only value is sent, as decimal text; for example 5 is sent as "5".
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 98),
                Base64DecryptUtils.decrypt(new byte[]{}, 88), "" + value);
    }

    public void requestGetNodeInfoCallUnity() {
        AdLogger.printDebug(HexDecryptUtils.decrypt(new byte[]{}, 33),
                Base64DecryptUtils.decrypt(new byte[]{}, 181));
        // The payload is empty, so the message itself is the signal to Unity;
        // requestGetSceneNameCallUnity works the same way.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 79),
                Base64DecryptUtils.decrypt(new byte[]{}, 245), "");
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 192),
                HexDecryptUtils.decrypt(new byte[]{}, 15), "");
    }

    public void requestApkUpdateCallUnity(String data) {
        // Passes the update data through unchanged.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 15),
                HexDecryptUtils.decrypt(new byte[]{}, 152), data);
    }

    public void requestQuestionCallUnity(String code, String data) {
        // Joined as code, separator, data; requestSurveyCallUnity below uses the same two-part
        // layout.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 39),
                Base64DecryptUtils.decrypt(new byte[]{}, 40),
                code + HexDecryptUtils.decrypt(new byte[]{}, 29) + data);
    }

    public void requestSurveyCallUnity(String code, String data) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 188),
                HexDecryptUtils.decrypt(new byte[]{}, 96), code + HexDecryptUtils.decrypt(new byte[]{}, 130) + data);
    }

    public void openWxCustomerResultCallUnity(String code, String msg) {
        // The code-separator-msg string is built once and reused for both the log line and the
        // Unity message.
        StringBuilder builder = new StringBuilder();
        builder.append(code);
        builder.append(HexDecryptUtils.decrypt(new byte[]{}, 127));
        builder.append(msg);
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 124),Base64DecryptUtils.decrypt(new byte[]{}, 205) + builder.toString());
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 162), builder.toString());
    }

    public void openWxCustomer(String corpId, String url) {
        // The bridge's callback may run on any thread, so it only posts EventMessage code 22. The
        // main-thread subscriber then calls openWxCustomerResultCallUnity.
        GameSdkBridge.getInstance().openWxCustomer(corpId, url, new GameSdkBridge.BoolStringCallback() {
            @Override
            public void onResult(boolean state, String extra) {
                String msg = "";
                String code = "";
                try {
                    // extra is expected to be a JSON object. On a parse error or a missing key,
                    // the strings keep what they held, empty if nothing was read yet, and the
                    // event is still posted.
                    JSONObject object = new JSONObject(extra);
                    code = object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 126));
                    msg = object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventMessage(22, code, msg));
            }
        });
    }

    //实名认证回调
    public void authCertifyCallUnity(String data) {
        AdLogger.trace(TAG, data);
        // Empty or null data is sent at once, wrapped between two decrypted pieces, without any
        // parsing.
        if (TextUtils.isEmpty(data)) {
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 31),
                    HexDecryptUtils.decrypt(new byte[]{}, 196),
                    HexDecryptUtils.decrypt(new byte[]{}, 113) + data
                    + Base64DecryptUtils.decrypt(new byte[]{}, 151));
            return;
        }
        // Defaults used when fields are absent: state 1 and value 0.
        int state = 1;
        int value = 0;
        boolean parseFailed = false;
        try {
            try {
                JSONObject object = new JSONObject(data);
                // Only when the object has the state field and that state is 0 is a nested field
                // decoded with DataDecoder, parsed as JSON and read for an integer.
                if (object.has(Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
                    state = object.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                    if (state == 0 && object.has(Base64DecryptUtils.decrypt(new byte[]{}, 177))) {
                        String decoded = DataDecoder.decode(object.getString(Base64DecryptUtils.decrypt(new byte[]{}, 139)));
                        JSONObject decodedObject = new JSONObject(decoded);
                        if (decodedObject.has(HexDecryptUtils.decrypt(new byte[]{}, 97))) {
                            value = decodedObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 244));
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException at any stage, outer or nested, sets parseFailed; state keeps
                // whatever was read before the failure.
                parseFailed = true;
                AdLogger.trace(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 110));
            }
        } catch (Throwable e) {
            // Any other throwable, such as a runtime error from DataDecoder, still sends a message
            // with value 0 before it is rethrown to the caller.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                    HexDecryptUtils.decrypt(new byte[]{}, 63),
                    state + HexDecryptUtils.decrypt(new byte[]{}, 220) + data
                    + HexDecryptUtils.decrypt(new byte[]{}, 182) + "0");
            throw e;
        }
        // Example: state 0 is read, then the decoded nested text is not JSON. parseFailed becomes
        // true, and Unity receives state 0, the raw data and value 0.
        if (parseFailed) {
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                    HexDecryptUtils.decrypt(new byte[]{}, 169),
                    state + HexDecryptUtils.decrypt(new byte[]{}, 173) + data
                    + Base64DecryptUtils.decrypt(new byte[]{}, 174) + "0");
            return;
        }
        // On success Unity receives state, the raw data and the extracted value. A state other
        // than 0 always yields value 0.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 223),
                HexDecryptUtils.decrypt(new byte[]{}, 231),
                state + HexDecryptUtils.decrypt(new byte[]{}, 225) + data
                + Base64DecryptUtils.decrypt(new byte[]{}, 28) + value);
    }

    //光速开屏回调
    public void coolSplashCallUnity(String msg, String msgData) {
        AdLogger.trace(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 119) +msg+ HexDecryptUtils.decrypt(new byte[]{}, 176) +msgData);
        // Sends msg and msgData joined by a decrypted separator, after logging the same pair.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 160), msg + Base64DecryptUtils.decrypt(new byte[]{}, 45) + msgData);
    }

    //获取是否上传数据回调
   public void reportUserDataCallUnity(String des, int code, String msg) {
        String data;
        AdLogger.trace(TAG,msg);
        // Code 0 selects one decrypted constant and any other code selects the second. The parts
        // are joined with a literal '#'. Example: des "d", code 3, msg "m" give d, #, the second
        // constant, #, m.
        if (code == 0) {
            data = HexDecryptUtils.decrypt(new byte[]{}, 84);
        } else {
            data = Base64DecryptUtils.decrypt(new byte[]{}, 56);
        }
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 199), des+"#"+data+"#"+msg);
    }

    //获取未发货订单回调
    public void unshippedCallUnity(String des, String msg) {

        AdLogger.trace(TAG,HexDecryptUtils.decrypt(new byte[]{}, 98)+des+Base64DecryptUtils.decrypt(new byte[]{}, 12)+msg);
        // des and msg are wrapped between three decrypted pieces before sending.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 35)+des+Base64DecryptUtils.decrypt(new byte[]{}, 177)+msg);
    }

    //问卷回调
    public void questionnaireUnity(boolean isFinish) {
        AdLogger.trace(TAG,HexDecryptUtils.decrypt(new byte[]{}, 216) + isFinish);
        // "" + isFinish turns the flag into the text true or false.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 65), "" + isFinish);
    }

    //配置账号等级回调
    public void accountLevelUnity(String level) {
        AdLogger.trace(TAG,HexDecryptUtils.decrypt(new byte[]{}, 124) + level);
        // The level string is sent unchanged; the empty-string prefix only forces string
        // concatenation.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 37), "" + level);
    }

    //---- 分割线 以下是sdk提供unity接口 -----
    public boolean grantedPermission(String per) {
        // The methods from here on are the entry points Unity calls. Those that show UI or start
        // flows post their bridge call to the main thread via ThreadUtils; the others run on the
        // caller's thread and return the bridge's answer directly.
        return GameSdkBridge.getInstance().grantedPermission(per);
    }

    public void onPageStart(final String msg) {
        // Page start and end are posted to the main thread, so they run after this method returns.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().onPageStart(msg);
            }
        });
    }

    public void onPageEnd(final String msg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().onPageEnd(msg);
            }
        });
    }

    public void share(final HashMap<String, String> object) {
        // The map reference itself is captured, so changes the caller makes before the runnable
        // runs are visible to the bridge.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().share(object);
            }
        });
    }



    public void login(int type) {
        // The three login-style calls map their callbacks to EventMessage codes 0, 1 and 2, so the
        // main-thread subscriber can route each to its Unity callback.
        GameSdkBridge.getInstance().login(type, new GameSdkBridge.BoolStringCallback() {
            @Override
            public void onResult(boolean state, String extra) {
                // Only state is posted for code 0; extra is not carried along.
                EventBus.getDefault().post(new EventMessage(0, state));
            }
        });
    }

    public void getUserInfo(int type) {
        GameSdkBridge.getInstance().getUserInfo(type, new GameSdkBridge.BoolStringCallback() {
            @Override
            public void onResult(boolean state, String extra) {
                EventBus.getDefault().post(new EventMessage(1, state, extra));
            }
        });
    }

    public void loginAndGetUserInfo(int type) {
        GameSdkBridge.getInstance().loginAndGetUserInfo(type, new GameSdkBridge.BoolStringCallback() {
            @Override
            public void onResult(boolean state, String extra) {
                EventBus.getDefault().post(new EventMessage(2, state, extra));
            }
        });
    }

    public void requestPushInfoCallUnity(boolean isEnable) {
        // The flag selects one of two decrypted payloads; nothing else is sent.
        String data = isEnable ? HexDecryptUtils.decrypt(new byte[]{}, 40) : HexDecryptUtils.decrypt(new byte[]{}, 196);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 210), data);
    }



    public void inviteVisit() {
        // The invite methods below forward their arguments unchanged on the caller's thread; their
        // results reach Unity, if at all, through the EventBus subscribers above.
        GameSdkBridge.getInstance().inviteVisit();
    }

    public void inviteShare() {
        GameSdkBridge.getInstance().inviteShare();
    }

    public void inviteBindWX(String inviteCode, String openId, String nickName, String headImg) {
        GameSdkBridge.getInstance().inviteBindWX(inviteCode, openId, nickName, headImg);
    }

    public void inviteLogin() {
        GameSdkBridge.getInstance().inviteLogin();
    }

    public void inviteWithDraw(int itemId, float money) {
        GameSdkBridge.getInstance().inviteWithDraw(itemId, money);
    }

    public void inviteADReport(int type) {
        GameSdkBridge.getInstance().inviteADReport(type);
    }

    public void invitePassReport(int level) {
        GameSdkBridge.getInstance().invitePassReport(level);
    }

    public void inviteGetRankInfo() {
        GameSdkBridge.getInstance().inviteGetRankInfo();
    }

    public void getInviteDevoteList(int page, int size) {
        GameSdkBridge.getInstance().getInviteDevoteList(page, size);
    }

    public void getInviteDrawList(int page, int size) {
        GameSdkBridge.getInstance().getInviteDrawList(page, size);
    }

    public void requestInviteInfoCallUnity(int state, String inviteCode, String shareUrl) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 242),
                HexDecryptUtils.decrypt(new byte[]{}, 137),
                state + Base64DecryptUtils.decrypt(new byte[]{}, 196) + inviteCode + HexDecryptUtils.decrypt(new byte[]{}, 76) + shareUrl);
    }

    public void getInviteInfo() {
        GameSdkBridge.getInstance().getInviteInfo();
    }

    public void setSceneName(String sceneName) {
        GameSdkBridge.getInstance().setSceneName(sceneName);
    }

    public void getAccountLevel() {
        GameSdkBridge.getInstance().getAccountLevel();
    }

    public String nativeGetConfigString() {
        return GameSdkBridge.getInstance().nativeGetConfigString();
    }

    public void showMsgAD(String type,String phone){
        GameSdkBridge.getInstance().showMsgAD(type,phone);
    }

    public void closeMSGAD(String type){
        GameSdkBridge.getInstance().closeMSGAD(type);
    }

    public void showYXDebugDialog() {
        // Launches through ActivityLauncher, which init pointed at this activity.
        ActivityLauncher.getInstance().launch();
    }


    public boolean isMoreGameBtn(){
       return  GameSdkBridge.getInstance().isMoreGameBtn();
    }
    public void openFeedback(){
                // The three openFeedback overloads differ only in how many strings they pass; each
                // runs its bridge call on the main thread.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GameSdkBridge.getInstance().openFeedback();
                    }
                });

    }

    public void openFeedback(final String msg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openFeedback(msg);
            }
        });
    }

    public void openFeedback(final String msg, final String extra) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openFeedback(msg, extra);
            }
        });
    }

    public void openMoreGame(){
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GameSdkBridge.getInstance().openMoreGame();
                    }
                });

    }
    public void openAppraise(){
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GameSdkBridge.getInstance().openAppraise();
                    }
                });

    }
    public String getLaunchOption(){
        return GameSdkBridge.getInstance().getLaunchOption();
    }

    public void openMarket(final String pkgName) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GameSdkBridge.getInstance().openMarket(pkgName);
                    }
                });
    }

    public void openExitGame(){
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GameSdkBridge.getInstance().openExitGame();
                    }
                });
    }

    public void openInnerUrl(final String pkgName) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GameSdkBridge.getInstance().openInnerUrl(pkgName);
                    }
                });
    }

    public void openAd(final String adType) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openAd(adType);
            }
        });
    }

    public void openAd(final String adType, final int x, final int y, final int width, final int height) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Positional overload: the ad rectangle from x, y, width and height is captured
                // and passed to the bridge on the main thread.
                GameSdkBridge.getInstance().openAd(adType, x, y, width, height);
            }
        });
    }

    public void openDialogWeb(final String src, final String title) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openDialogWeb(src, title);
            }
        });
    }

    public void openRank() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openRank();
            }
        });
    }

    public void openIntegralActivity() {
        GameSdkBridge.getInstance().openIntegralActivity();
    }

    public boolean isAdReady(String adType) {
        // The isAd checks answer synchronously on the caller's thread, so Unity can branch on the
        // result immediately.
        return GameSdkBridge.getInstance().isAdReady(adType);
    }

    public boolean isAdTypeExist(final String type) {
        return GameSdkBridge.getInstance().isAdTypeExist(type);
    }

    public boolean isAdBeOpenInLevel(String adType, int level) {
        return GameSdkBridge.getInstance().isAdBeOpenInLevel(adType, level);
    }

    public boolean isSupportExit() {
        return GameSdkBridge.getInstance().isSupportExit();
    }

    public int getGiftCtrlFlagUse(int channelId) {
        return GameSdkBridge.getInstance().getGiftCtrlFlagUse(channelId);
    }

    public void openQuestionnaire(final String urlPath){
        GameSdkBridge.getInstance().openQuestionnaire(urlPath);
    }

    public void updateADCfg() {
        GameSdkBridge.getInstance().updateADCfg();
    }



    public void initGameConfig(int channelId) {
        GameSdkBridge.getInstance().initGameConfig(channelId);
    }

    public boolean getKeyEnable(){
        // Reads the same key flag that onKeyDown and onKeyUp check.
        return GameSdkBridge.getInstance().getKeyEnable();
    }

    public void setKeyEnable(boolean isKeyEnable) {
        // Passes 0 as the second argument, unlike onResume, which passes 600.
        GameSdkBridge.getInstance().setKeyEnable(isKeyEnable, 0L);
    }


    public void getMailConfig(final String key) {
        GameSdkBridge.getInstance().getMailConfig(key);
    }

    public void getGameNoticeConfig() {
        GameSdkBridge.getInstance().getGameNoticeConfig();
    }

    public void getLoginNoticeConfig() {
        GameSdkBridge.getInstance().getLoginNoticeConfig();
    }

    public void getChatList() {
        GameSdkBridge.getInstance().getChatList();
    }

    public String getConfigValue(String key) {
        return GameSdkBridge.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return GameSdkBridge.getInstance().getConfigVigameValue(key);
    }

    public String getCustomSwitch(String key) {
        return GameSdkBridge.getInstance().getCustomSwitch(key);
    }

    public String getNativeData(String key) {
        return GameSdkBridge.getInstance().getNativeData(key);
    }

    public String getRedPacketSwitch() {
        return GameSdkBridge.getInstance().getRedPacketSwitch();
    }

    public String getXyxConfigString() {
        return GameSdkBridge.getInstance().getXyxConfigString();
    }

    public boolean isBillingPointExist(final String payPoint) {
        return GameSdkBridge.getInstance().isBillingPointExist(payPoint);
    }

    public boolean isExistModule(String key) {
        // Uses the gameManager field rather than getInstance, so it needs init to have run first.
        return gameManager.isExistModule(key);
    }

    public void netCashGetRequireWithDraw(String openId, String nickName, float money) {
        GameSdkBridge.getInstance().netCashGetRequireWithDraw(openId, nickName, money);
    }

    public void netCashLimitWithdraw(String openId, int money, float coins) {
        GameSdkBridge.getInstance().netCashLimitWithdraw(openId, money, coins);
    }

    public void netCashWithdraw(String openId, int money, float coins) {
        GameSdkBridge.getInstance().netCashWithdraw(openId, money, coins);

    }





    public int getVideoLimitOpenNum() {
        return GameSdkBridge.getInstance().getVideoLimitOpenNum();
    }

    public boolean getAuditSwitch() {
        return GameSdkBridge.getInstance().getAuditSwitch();
    }

    public void getIntegralData() {
        GameSdkBridge.getInstance().getIntegralData();
    }


    public int getBannerHeight(String type) {
        return GameSdkBridge.getInstance().getBannerHeight(type);
    }

    public int getHideAdFlag() {
        return GameSdkBridge.getInstance().getHideAdFlag();
    }

    public void setHideAdFlag(int flag) {
        GameSdkBridge.getInstance().setHideAdFlag(flag);
    }

    public void sumbitRankData(final String rankId, final int score, final int grade, final int levelInfo, final int isForce) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GameSdkBridge.getInstance().sumbitRankData(rankId, score, grade, levelInfo, isForce);
                    }
                });
    }

    public void startLevel(final String levelInfo) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GameSdkBridge.getInstance().startLevel(levelInfo);
                    }
                });
    }

    public void finishLevel(final String levelInfo, final String extra) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().finishLevel(levelInfo, extra);
            }
        });
    }

    public void failLevel(final String levelInfo, final String extra) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().failLevel(levelInfo, extra);
            }
        });
    }

    public void getWeChatInfo(int state) {
        GameSdkBridge.getInstance().getWeChatInfo(state);
    }

    public void setALiYunUpData(String json){
        GameSdkBridge.getInstance().setALiYunUpData(json);
    }

    public void replenishmentPayOrder() {
        GameSdkBridge.getInstance().replenishmentPayOrder();
    }


    public void share(String data) {

        try {
            // Each top-level key becomes a map entry holding getString's text for its value, so
            // numbers and nested objects arrive in string form. The map is complete before the
            // runnable is posted.
            JSONObject object = new JSONObject(data);
            Iterator<String> keySet = object.keys();
            final HashMap<String, String> shareMap = new HashMap<>();
            while (keySet.hasNext()) {
                String key = keySet.next();
                String value = object.getString(key);
                shareMap.put(key, value);
            }
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameSdkBridge.getInstance().share(shareMap);
                }
            });
        } catch (JSONException e) {
            // Invalid JSON is only printed and nothing is shared.
            e.printStackTrace();
        }
    }



    public void closeAd(final String channelId) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GameSdkBridge.getInstance().closeAd(channelId);
                    }
                });
    }


    public void openMarketPlus(final String targetType, final String marketKey) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GameSdkBridge.getInstance().openMarketPlus(targetType, marketKey);
                    }
                });
    }

    public void setAccountId(String id) {
        GameSdkBridge.getInstance().setAccountId(id);
    }

    public void gameSystemLogin(String nickName, String openid, String userToken, int accountType, int isOut, int onceLimit, int count, String data, String data1, String data2, String ext) {
        // Login passes code 1001 with an empty string in the slot where the third overload passes
        // appid.
        GameSdkBridge.getInstance().gameSystemLogin(1001, "", nickName, openid, userToken, accountType, isOut, onceLimit, count, data, data1, data2, ext);
    }

    public void gameSystemLogin(String nickName, String openid, String userToken, int accountType, int isOut, int onceLimit, int count, HashMap<String, String> map, String data, String data1, String ext) {
        GameSdkBridge.getInstance().gameSystemLogin(1001, "", nickName, openid, userToken, accountType, isOut, onceLimit, count, map, data, data1, ext);
    }

    public void gameSystemLogin(String appid, String nickName, String openid, String userToken, int accountType, int isOut, int onceLimit, int count, HashMap<String, String> map, String data, String data1, String ext) {
        GameSdkBridge.getInstance().gameSystemLogin(1001, appid, nickName, openid, userToken, accountType, isOut, onceLimit, count, map, data, data1, ext);
    }

    public void gameSystemBind(String srcOpenId, String targetAppId, String targetOpenId, String userToken, String targetAppToken, int targetAccountType) {
        GameSdkBridge.getInstance().gameSystemBind(srcOpenId, targetAppId, targetOpenId, userToken, targetAppToken, targetAccountType);
    }

    public void gameSystemRegister(String openId, String userNick, String phoneNumber, int isOut, int onceLimit, int money, int count, HashMap<String, String> map, String data, String data1, String ext) {
        // Registration also goes through gameSystemLogin with code 1001. After the empty appid,
        // openId, userNick and phoneNumber fill the three string slots, and isOut, onceLimit,
        // money and count fill the four int slots.
        GameSdkBridge.getInstance().gameSystemLogin(1001, "", openId, userNick, phoneNumber, isOut, onceLimit, money, count, map, data, data1, ext);
    }

    public void gameSystemQuery(String userId, String openId, String userToken, String userNick, int startTime, int endTime, int page, int size, String data, String data1, String data2, String ext) {
        // Queries also go through gameSystemLogin, with code 1002 and userId in the appid slot.
        GameSdkBridge.getInstance().gameSystemLogin(1002, userId, openId, userToken, userNick, startTime, endTime, page, size, data, data1, data2, ext);
    }

    public void gameSystemQuery(String userId, String openId, String userToken, String userNick, int startTime, int endTime, int page, int size, HashMap<String, String> map, String data, String data1, String ext) {
        GameSdkBridge.getInstance().gameSystemLogin(1002, userId, openId, userToken, userNick, startTime, endTime, page, size, map, data, data1, ext);
    }

    public void gameSystemReport(String userId, int roleSex, int roleLevel, int serverId, String data, String data1, String ext) {
        // Both report overloads pass code 2001 ahead of the caller's values.
        GameSdkBridge.getInstance().gameSystemReport(2001, userId, roleSex, roleLevel, serverId, data, data1, ext);
    }

    public void gameSystemReport(String userId, int roleSex, int roleLevel, int serverId, HashMap<String, String> map, String data, String ext) {
        GameSdkBridge.getInstance().gameSystemReport(2001, userId, roleSex, roleLevel, serverId, map, data, ext);
    }

    public void setGameSystemUrl(String url) {
        GameSdkBridge.getInstance().setGameSystemUrl(url);
    }

    public String getDefaultFeeItem(final int index) {
        return GameSdkBridge.getInstance().getDefaultFeeItem(index);
    }

    public String getFeeItemByTypeAndId(final int payStyle, final int payId) {
        return GameSdkBridge.getInstance().getFeeItemByTypeAndId(payStyle, payId);
    }

    public String getFeeInfoByType(int payStyle) {
        return GameSdkBridge.getInstance().getFeeInfoByType(payStyle);
    }

    public int getDefaultPayType() {
        return GameSdkBridge.getInstance().getDefaultPayType();
    }

    public void TJBonus(String name, int amount, double price, int id) {
        // The TJ methods below forward analytics calls to the bridge, in some cases under a
        // different method name such as bonus, buy or use.
        GameSdkBridge.getInstance().bonus(name, amount, price, id);
    }

    public void TJBonus(double coin, int source) {
        GameSdkBridge.getInstance().bonus(coin, source);
    }

    public void TJBuy(String itemId, int itemNum, double coin) {
        GameSdkBridge.getInstance().buy(itemId, itemNum, coin);
    }

    public void TJChargeResult(String result) {
        GameSdkBridge.getInstance().TJChargeResult(result);
    }

    public void TJCustomEvent(String name) {
        GameSdkBridge.getInstance().TJCustomEvent(name);
    }

    public void TJCustomEvent(final String name, final String dataStr) {
        GameSdkBridge.getInstance().TJCustomEvent(name,dataStr);
    }

    public void TJCustomEvent(String name, HashMap<String, String> map) {
        GameSdkBridge.getInstance().TJCustomEvent(name, map);
    }

    public void TJEventValue(String name, HashMap<String, String> map, int value) {
        GameSdkBridge.getInstance().TJEventValue(name, map, value);
    }

    public void TJEventValue(String name, String dataStr, int value) {
        try {
            // An empty or null dataStr reports nothing at all, not even an event without
            // parameters.
            if (!TextUtils.isEmpty(dataStr)) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject object = new JSONObject(dataStr);
                Iterator iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String item = object.getString(key);
                    // Entries with an empty key are skipped, and values are taken as text via
                    // getString.
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, item);
                    }
                }
                // -1 表示按自定义事件上报
                if (value == -1) {
                    // Example: dataStr holding a single key a with value 1 and value -1 reports
                    // TJCustomEvent(name, {a=1}); value 3 would instead report TJEventValue with
                    // 3.
                    GameSdkBridge.getInstance().TJCustomEvent(name, map);
                } else {
                    GameSdkBridge.getInstance().TJEventValue(name, map, value);
                }
            }
        } catch (Exception e) {
            // Malformed JSON is caught and only printed.
            e.printStackTrace();
        }
    }

    public void TJPay(String account1, String coin, int type) {
        // Both strings must parse as doubles. A malformed or null string throws out of this
        // method, since nothing here catches it. Example: "6.5" and "100" become 6.5 and 100.0.
        GameSdkBridge.getInstance().TJPay(Double.parseDouble(account1), Double.parseDouble(coin), type);
    }

    public void TJPay(double account, double coin, int type) {
        GameSdkBridge.getInstance().TJPay(account, coin, type);
    }

    public void TJPayAndBuy(String account1, String itemId, int itemNum, String coin, int type) {
        // Same parsing rule as TJPay: account1 and coin must be valid double text.
        GameSdkBridge.getInstance().TJPayAndBuy(Double.parseDouble(account1), itemId, itemNum, Double.parseDouble(coin), type);
    }

    public void TJPayAndBuy(double account, String itemId, int itemNum, double coin, int type) {
        GameSdkBridge.getInstance().TJPayAndBuy(account, itemId, itemNum, coin, type);
    }

    public void TJProfileSignIn(String userId, String provider) {
        GameSdkBridge.getInstance().profileSignIn(userId, provider);
    }

    public void TJProfileSignOff() {
        GameSdkBridge.getInstance().profileSignOff();
    }

    public void setTjParameter(String json) {
        GameSdkBridge.getInstance().setTjParameter(json);
    }

    public void setTrackArtifact(String trackArtifact) {
        GameSdkBridge.getInstance().setTrackArtifact(trackArtifact);
    }

    public void TJPayCharge(String s, int channelId, int charge) {
        // The default pay type is read from the bridge at call time and passed along with the
        // caller's values.
        GameSdkBridge.getInstance().reportPayResult(s, GameSdkBridge.getInstance().getDefaultPayType(), channelId, charge);
    }

    public void TJUse(String itemId, int itemNum, double costMoney) {
        GameSdkBridge.getInstance().use(itemId, itemNum, costMoney);
    }

    public String getAdPositionParam(final String adtype, final String key) {
        return GameSdkBridge.getInstance().getAdPositionParam(adtype, key);
    }

    public void openClientCenter(String openId, String avatarUrl, boolean isForceUpdate) {
        GameSdkBridge.getInstance().openClientCenter(openId, avatarUrl, isForceUpdate);
    }

    public void useCDKey(String cdKey) {
        GameSdkBridge.getInstance().useCDKey(cdKey);
    }

    public boolean CDKeyIsSupport() {
        return GameSdkBridge.getInstance().CDKeyIsSupport();
    }

    public void requestCDKeyCallUnity(String code, String msg, String data) {
        // Joined as code, msg, data with two decrypted separators.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 143),
                HexDecryptUtils.decrypt(new byte[]{}, 253),
                code + HexDecryptUtils.decrypt(new byte[]{}, 159) + msg + HexDecryptUtils.decrypt(new byte[]{}, 174) + data);
    }

    public void requestXyxConfig(String type) {
        GameSdkBridge.getInstance().requestXyxConfig(type);
    }

    public void updateOrderState(String orderId){
        GameSdkBridge.getInstance().updateOrderState(orderId);
    }

    public void checkOrderId(String orderId) {
        GameSdkBridge.getInstance().checkOrderId(orderId);
    }

    public void kafkaReport(int code,String msg){
        GameSdkBridge.getInstance().kafkaReport(code,msg);
    }
    public void getBlackConfig(String type){
        GameSdkBridge.getInstance().getBlackConfig(type);
    }

    public boolean redeemEnable() {
        return GameSdkBridge.getInstance().redeemEnable();
    }
    public String getAssetsFileData(String filepath){
        return GameSdkBridge.getInstance().getAssetsFileData(filepath);
    }

    public void setPayWxFirst(){
        GameSdkBridge.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst(){
        GameSdkBridge.getInstance().setPayZfbFirst();
    }

    public void setLogFlag(boolean isLog){
        GameSdkBridge.getInstance().setLogFlag(isLog);
    }

    public void setAuthForceClose(final boolean authForceClose) {
        GameSdkBridge.getInstance().setAuthForceClose(authForceClose);
    }

    public int getButtonType(final int defaultType) {
        return GameSdkBridge.getInstance().getButtonType(defaultType);
    }

    public void certification(String name,String idCard) {
        GameSdkBridge.getInstance().certification(name, idCard);
    }

    public void openAuth(){
        GameSdkBridge.getInstance().openAuth();
    }
    public int authState(){
        return GameSdkBridge.getInstance().authState();
    }
    public void getHbGroupMsg(int queryNum,String type){
        GameSdkBridge.getInstance().getHbGroupMsg(queryNum,type);
    }
    public void setGameName(String gameName){
        GameSdkBridge.getInstance().setGameName(gameName);
    }
    public void netCashAwardCoins(int count) {
        GameSdkBridge.getInstance().netCashAwardCoins(count);
    }

    public void netCashBindAL(String aliyunAccount) {
        GameSdkBridge.getInstance().netCashBindAL(aliyunAccount);
    }

    public void netCashBindWX(String aliyunAccount, String nickname, String headurl, String logincode) {
        GameSdkBridge.getInstance().netCashBindWX(aliyunAccount,nickname,headurl,logincode);
    }

    public void netCashCustomWithDraw(String aliyunAccount, float money) {
        GameSdkBridge.getInstance().netCashCustomWithDraw(aliyunAccount,money);
    }

    public void netCashEnterWallet() {
        GameSdkBridge.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        GameSdkBridge.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String openId, String nickName, float money) {
        GameSdkBridge.getInstance().netCashGetNewWithDraw(openId,nickName,money);
    }

    public void netCashGetPiggly() {
        GameSdkBridge.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        GameSdkBridge.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String aliyunAccount) {
        GameSdkBridge.getInstance().netCashGetRecordRequire(aliyunAccount);
    }

    public void netCashGetRequireWithDraw(String openId, String nickName, int money) {
        GameSdkBridge.getInstance().netCashGetRequireWithDraw(openId,nickName,money);
    }

    public void netCashGetUserInfo(String loginCode,String headUrl) {
        GameSdkBridge.getInstance().netCashGetUserInfo(loginCode,headUrl);
    }

    public void netCashGetWithDrawConfig() {
        GameSdkBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int count, float money) {
        // This overload puts a decrypted constant in the first, string parameter, followed by
        // count and money.
        GameSdkBridge.getInstance().netCashLimitWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 5),count,money);
    }

    public void netCashLogin() {
        GameSdkBridge.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int count, String openId, int money) {
        GameSdkBridge.getInstance().netCashQuickAward(count,openId,money);
    }

    public void netCashWXLogin(String loginCode, String headUrl, String nickName, String channelId) {
        GameSdkBridge.getInstance().netCashWXLogin(loginCode,headUrl,nickName,channelId);
    }

    public void netCashWithDrawCoins(String openId, int money, float coins) {
        GameSdkBridge.getInstance().netCashWithDrawCoins(openId,money,coins);
    }

    public void netCashWithdraw(int count, float money) {
        // Same pattern as the two-argument netCashLimitWithdraw: a decrypted constant fills the
        // string slot.
        GameSdkBridge.getInstance().netCashWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 35),count,money);
    }

    public void requestIntegralDataCallUnity(String eventId,String eventData){
        // eventId and eventData joined by a decrypted separator.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 37),HexDecryptUtils.decrypt(new byte[]{}, 243),eventId+HexDecryptUtils.decrypt(new byte[]{}, 148)+eventData);
    }

    public void reportIntegral(String type){
        GameSdkBridge.getInstance().reportIntegral(type);
    }

    public boolean getConsumeOrderSwitch(){
        return GameSdkBridge.getInstance().getConsumeOrderSwitch();
    }

    public void setConsumeOrderSwitch(boolean isOrderConsume) {
        GameSdkBridge.getInstance().setConsumeOrderSwitch(isOrderConsume);
    }


    public void orderPay(final HashMap<String, String> data) {
        // Every orderPay overload posts its bridge call to the main thread with its final
        // parameters captured, so the call returns before the order is placed.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(data);
            }
        });
    }

    public void orderPay(final String payId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId);
            }
        });
    }

    public void orderPay(final int payId) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId);
            }
        });
    }

    public void orderPay(final int payId, final String msg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId,msg);
            }
        });
    }

    public void orderPay(final int payId, final int ext1) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId,ext1);
            }
        });
    }

    public void orderPay(final int payId, final int ext1, final String msg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId,ext1,msg);
            }
        });
    }

    public void orderPay(final int payId, final int payStyle, final int price, final String payExt1) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId, payStyle, price, payExt1);
            }
        });
    }

    public void orderPay(final int payId, final int payStyle, final String payName, final String payDesc, final int ext1, final String payExt1, final String payExt2, final String payExt3) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId, payStyle, payName, payDesc, ext1, payExt1, payExt2, payExt3);
            }
        });
    }


    public void orderPay(final int payId, final int payStyle, final String payName, final String payDesc, final int ext1, final String payExt1, final String payExt2, final String payExt3, final String payExt4) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payId, payStyle, payName, payDesc, ext1, payExt1, payExt2, payExt3, payExt4);
            }
        });
    }

    public void orderPay(final int payType, final HashMap<String, String> data) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPay(payType,data);
            }
        });
    }

    public void orderPayWithType(final int payId, final int payType, final int price, final String payExt1) {
        // Like the four-argument orderPay, but routed to orderPayWithType with payType in the
        // second slot.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().orderPayWithType(payId, payType, price, payExt1);
            }
        });
    }

    public void showPayFailDialog(){
        GameSdkBridge.getInstance().showPayFailDialog();
    }

    public void notifyNotification(final int type, final String source, final long howLong, final int size, final HashMap<String, String> data) {
        ThreadUtils.runOnMainThread(new Runnable() {
            // All five parameters are captured and handed to the bridge on the main thread.
            @Override
            public void run() {
                GameSdkBridge.getInstance().notifyNotification(type,source,howLong,size,data);
            }
        });
    }

    public void shockPhone(){
        GameSdkBridge.getInstance().shockPhone();
    }

    public void shockPhoneTime(long times){
        GameSdkBridge.getInstance().shockPhoneTime(times);
    }

    public String getBuyChannel(){
        return GameSdkBridge.getInstance().getBuyChannel();
    }

    public int getMarketType(){
        return GameSdkBridge.getInstance().getMarketType();
    }

    public int getIsHarmonyOs(){
        return GameSdkBridge.getInstance().getIsHarmonyOs();
    }

    public void pullLaunchAppList(String phoneList){
        GameSdkBridge.getInstance().pullLaunchAppList(phoneList);
    }

    public int getQuestionResState(){
        return GameSdkBridge.getInstance().getQuestionResState();
    }

    public int getSurveyResState(){
        return GameSdkBridge.getInstance().getSurveyResState();
    }

    public void updateOrderStateV3(String data){
        GameSdkBridge.getInstance().updateOrderStateV3(data);
    }

    public void getProdouctDataV3() {
        GameSdkBridge.getInstance().getProdouctDataV3();
    }

    public void getLostOrderDataV3() {
        GameSdkBridge.getInstance().getLostOrderDataV3();
    }

    public void getOrderDataV3(String api) {
        GameSdkBridge.getInstance().getOrderDataV3(api);
    }

    public void openNewIntegralActivityV3(String api) {
        GameSdkBridge.getInstance().openNewIntegralActivityV3(api);
    }

    public String wordFilter(String key) {
        return GameSdkBridge.getInstance().wordFilter(key);
    }

    public void wordFilterUpdate() {
        GameSdkBridge.getInstance().wordFilterUpdate();
    }

    public void getVerForNet() {
        GameSdkBridge.getInstance().getVerForNet();
    }

    public void getQuestionWinConfig() {
        GameSdkBridge.getInstance().getQuestionWinConfig();
    }

    public void getSurveyVerForNet() {
        GameSdkBridge.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        GameSdkBridge.getInstance().getSurveyWinConfig();
    }

    public void openQuestionH5(final String fileName) {
        GameSdkBridge.getInstance().openQuestionH5(fileName);
    }

    public void openSurveyH5(final String fileName) {
        GameSdkBridge.getInstance().openSurveyH5(fileName);
    }

    public void xyxAdClickExposure(final boolean isOpenCache,final String posId) {
        GameSdkBridge.getInstance().xyxAdClickExposure(isOpenCache,posId);
    }

    public String getBuyUserId(){
        return GameSdkBridge.getInstance().getBuyUserId();
    }

    public void getDhmInfo(String positionKey){
        GameSdkBridge.getInstance().getDhmInfo(positionKey);
    }

    public void showToast(final String msg){
        // Posted to the main thread, so Unity may call it from any thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().showToast(msg);
            }
        });
    }

    public boolean isPayReady() {
        return GameSdkBridge.getInstance().isPayReady();
    }

    public int openDeepLink(String deepLink){
        return GameSdkBridge.getInstance().openDeepLink(deepLink);
    }

    public void getLostOrderData(){
        GameSdkBridge.getInstance().getLostOrderData();
    }

    public int openZfbDp(){
        // Reads an asset file through the bridge at a decrypted path and treats its content as a
        // deep link. The return value is whatever the bridge's openDeepLink reports.
        String deepLink = getAssetsFileData(HexDecryptUtils.decrypt(new byte[]{}, 181));
        return GameSdkBridge.getInstance().openDeepLink(deepLink);
    }

    public String getWifiSSID() {
        return GameSdkBridge.getInstance().getWifiSSID();
    }

    public boolean openNotificationSettings() {
        return GameSdkBridge.getInstance().openNotificationSettings();
    }

   public void setNodeInfo(String json){
        GameSdkBridge.getInstance().setNodeInfo(json);
   }

   public String getAutoNodeInfo(){
        return GameSdkBridge.getInstance().getAutoNodeInfo();
   }

   public void  reportBalance(int payType,int balance) {
       GameSdkBridge.getInstance().reportBalance(payType,balance);
   }

    public void reportAbTestAction(String action) {
        GameSdkBridge.getInstance().reportAbTestAction(action);
    }

    public void reportUserData(String data) {
        GameSdkBridge.getInstance().reportUserData(data);
    }

    public void getReportUserData() {
        GameSdkBridge.getInstance().getReportUserData();
    }

    public String getUnshippedOrderList() {
        return GameSdkBridge.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        GameSdkBridge.getInstance().getUnshippedOrderListInThread();
    }

    public void getUserSysInfo(String data) {
        GameSdkBridge.getInstance().getUserSysInfo(data);
    }

    public void downloadApp(String url) {
        GameSdkBridge.getInstance().downloadApp(url);
    }

    public void OpenWebGLGame(String url) {
        GameSdkBridge.getInstance().OpenWebGLGame(url);
    }

    public void closeAutoPos(String posId) {
        GameSdkBridge.getInstance().closeAutoPos(posId);
    }

    public void openAutoPos(String posId) {
        GameSdkBridge.getInstance().openAutoPos(posId);
    }

    public void exposure(String code,String id) {
        GameSdkBridge.getInstance().exposure(code,id);
    }

    public boolean isSupportSocialAgent(int authType) {
        return GameSdkBridge.getInstance().isSupportSocialAgent(authType);
    }

    public String getOaid(){
        return GameSdkBridge.getInstance().getOaid();
    }

    public void cashMoney(int cashType, String openId, String nickName, float cashNum, int type){
        GameSdkBridge.getInstance().cashMoney(cashType, openId, nickName, cashNum, type);

    }

    public void getCashConfig(){
        GameSdkBridge.getInstance().getCashConfig();
    }

    public void applicationExit(){
        // The exit request is posted to the main thread rather than run on the caller's thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().applicationExit();
            }
        });
    }
    public void openMiniProgram(final String userName,final String path){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openMiniProgram(userName,path);
        }
        });
    }

    public void openActivityNotice(){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityWeb(final String src, final String title){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openActivityWeb(src, title);
            }
        });
    }

    public void openActivityPage(){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openActivityPage();
            }
        });
    }

    // 第三个参数未传给sdk
    public void openYsAd(final String adKey, final int adPosition, final int unused, final int adSize, final int adType){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openYsAd(adKey, adPosition, adSize, adType);
        }
        });
    }

    public void openYsAd(final String adKey, final int adPosition, final int x, final int y, final int width, final int height) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The six-argument overload routes to openYsAdLimitSize, with an explicit position
                // and size.
                GameSdkBridge.getInstance().openYsAdLimitSize(adKey, adPosition, x, y, width, height);
            }
        });
    }

    public String getDefaultFeeInfo(){
        return GameSdkBridge.getInstance().getDefaultFeeInfo();
    }

    public void closeAccount(){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().closeAccount();
            }
        });
    }

   public void openUrl(final String url){
        // The URL is captured and opened by the bridge on the main thread.
        ThreadUtils.runOnMainThread(new Runnable() {
           @Override
           public void run() {
               GameSdkBridge.getInstance().openUrl(url);
           }
       });

   }

    public void openUserAgreement(){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }




    public void openPrivacyPolicy(){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkBridge.getInstance().openPrivacyPolicy();
            }
        });
    }





    public void openDB() {
        GameSdkBridge.getInstance().openDB();
    }

    public void reportUserGameInfo(final String uid,final String name,final int level,final String area,final String vipLevel,final String totalMoney,final int serviceId,final int serviceName,final String socialId){
        GameSdkBridge.getInstance().reportUserGameInfo(uid,name,level,area,vipLevel,totalMoney,serviceId,serviceName,socialId);
    }

    public void getOrderData(String api){
        GameSdkBridge.getInstance().getOrderData(api);
    }

    public void getProdouctData(){
        GameSdkBridge.getInstance().getProdouctData();
    }

    public void pvpWithDraw(final String id) {
        GameSdkBridge.getInstance().pvpWithDraw(id);
    }

    public void pvpWithDrawList(final int rows, final int cur) {
        GameSdkBridge.getInstance().pvpWithDrawList(rows, cur);
    }

    public void pvpBindWX(final String openId, final String nickName, final String avatarUrl) {
        GameSdkBridge.getInstance().pvpBindWX(openId,nickName,avatarUrl);
    }

    public void pvpLogin(final String openId, final String nickName, final String avatarUrl) {
        GameSdkBridge.getInstance().pvpLogin(openId,nickName,avatarUrl);
    }

    public void pvpAdReport(final int channel) {
        GameSdkBridge.getInstance().pvpAdReport(channel);
    }

    public void pvpReceiveAward(final String id) {
        GameSdkBridge.getInstance().pvpReceiveAward(id);

    }

    public void pvpTicketReport(final int channelId, final int type) {
        GameSdkBridge.getInstance().pvpTicketReport(channelId,type);
    }

    public void pvpGameStart(final String id) {
        GameSdkBridge.getInstance().pvpGameStart(id);
    }

    public String consumePayOrder(String orderId) {
        // Returns the bridge's result string synchronously.
        return GameSdkBridge.getInstance().consumePayOrder(orderId);

    }

    public void openNewIntegralActivity(String p0) {
        GameSdkBridge.getInstance().openNewIntegralActivity(p0);
    }
}
