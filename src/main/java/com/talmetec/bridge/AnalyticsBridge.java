/*
 * Adapts the AnalyticsPlugin interface to the Umeng MobclickAgent and UMGameAgent calls.
 * applicationOnCreate pre-initialises UMConfigure with a manifest meta-data value and a telephony
 * device ID. init runs Analytics2.init at most once and sets the inited flag. The activity
 * lifecycle callbacks forward to Umeng only after that flag is set, while the page, profile and
 * game calls always forward. Events are first enriched by Analytics2.buildBaseParams, and one
 * event name has a parameter converted to an integer before sending.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import app.analytics2.Analytics2;
import sdk.analytics.plugin.AnalyticsPlugin;
import app.util.DeviceInfo;
import app.common.util.AdLogger;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsBridge extends AnalyticsPlugin {
    private static final String TAG = null;
    private boolean inited = false;

    /**
     * Returns a two-element array holding the device ID and then the MAC. Both entries stay null
     * when context is null. If the second lookup throws, only the first entry is filled, because
     * the exception is swallowed.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] tmp = new String[2];
        ;
        try {
            if (context != null) {
                // ID
                tmp[0] = DeviceConfig.getDeviceIdForGeneral(context);
                // MAC
                tmp[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e) {
        }

        return tmp;
    }

    @Override
    public boolean init(Context context) {
        // The guard makes repeated init calls harmless: Analytics2.init runs only on the first
        // call, and the method always reports success.
        if (!inited) {
            Analytics2.init(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void applicationAttachBaseContext(Application app) {
    }


    @Override
    public void applicationOnCreate(Application app) {
        UMConfigure.preInit(app, DeviceInfo.getMetaData(app, HexDecryptUtils.decrypt(new byte[]{}, 161))
                , com.velraria.DeviceInfo.getTelephonyDeviceId());
    }

    @Override
    public void setDebugMode(boolean on) {

    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void pay(double cash, double virtualCurrencyAmount, int payChannel) {
        UMGameAgent.pay(cash, virtualCurrencyAmount, convertPayType(payChannel));
    }

    // 将支付渠道编号映射为友盟的支付类型，超出范围时为 1
    private static int convertPayType(int payChannel) {
        int payType = 1;
        if (payChannel >= 1 && payChannel <= 29) {
            payType = payChannel + 20;
        } else if (payChannel >= 100 && payChannel < 150) {
            payType = payChannel + 50 - 100;
        }
        if (payType > 0 && payType < 100) {
            return payType;
        } else {
            return 1;
        }
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int payChannel) {
        UMGameAgent.pay(cash, item, amount, price, convertPayType(payChannel));
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(double virtualCurrencyAmount, int channel) {
        UMGameAgent.bonus(virtualCurrencyAmount, channel);
    }

    @Override
    public void bonus(String item, int amount, double price, int channel) {
        UMGameAgent.bonus(item, amount, price, channel);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    /**
     * The type argument is ignored. Only the level name reaches Umeng, and the same holds in
     * failLevel.
     */
    @Override
    public void finishLevel(String level, String type) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String type) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void profileSignIn(String userID) {
        MobclickAgent.onProfileSignIn(userID);
    }

    @Override
    public void profileSignIn(String provider, String ID) {
        MobclickAgent.onProfileSignIn(provider, ID);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> events) {
        MobclickAgent.setFirstLaunchEvent(context, events);
    }

    @Override
    public void event(Context context, String event, String label) {
        // The attribute map uses the event name itself as the key and the label as the value.
        HashMap<String, String> map = new HashMap<>();
        map.put(event, label);
        event(context, event, map);
    }

    @Override
    public void event(Context context, String event) {
        event(context, event, (HashMap) null);
    }

    @Override
    public void event(Context context, String event, HashMap<String, String> attributes) {
        HashMap<String, Object> params = Analytics2.buildBaseParams(attributes);

        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 45) + event + Base64DecryptUtils.decrypt(new byte[]{}, 46) + params);

        // For one specific event name, when a certain key is present, a string entry is read, an
        // entry is removed, and the parsed integer is put back. If the cast or the parse fails,
        // the exception is printed. Because the removal happens before the parse, a failure leaves
        // the map without the removed entry.
        if (TextUtils.equals(event, HexDecryptUtils.decrypt(new byte[]{}, 185))) {
            if (params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 38))) {
                try {
                    String value = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 143));
                    params.remove(Base64DecryptUtils.decrypt(new byte[]{}, 64));
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 109), Integer.parseInt(value));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty parameter map is sent as null rather than as an empty map.
        if (params.size() == 0) {
            MobclickAgent.onEventObject(context, event, null);
        } else {
            MobclickAgent.onEventObject(context, event, params);
        }
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> attributes, int value) {
        MobclickAgent.onEventValue(context, event, attributes, value);
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) return;
        // onKillProcess is called on every activity destroy once init has run, not only for the
        // last activity.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) return;
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) return;
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onPageStart(String tag) {
        // The page start and end calls have no inited guard, so they forward even before init.
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPageEnd(String tag) {
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


}
