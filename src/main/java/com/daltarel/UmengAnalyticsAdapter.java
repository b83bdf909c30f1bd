/*
 * Reports analytics and payment calls to Umeng on behalf of the AnalyticsPlugin interface. The
 * lifecycle and activity-result hooks do nothing, init logs and initializes Analytics2, and the
 * pay overloads pass straight to UMGameAgent. Each event overload ends in the HashMap variant,
 * which may map the event name to an agent name, copies the caller's params into a new map,
 * appends fields from DeviceInfo, wraps the result with Analytics2.buildEventParams and sends it
 * through MobclickAgent.onEventObject. Mapped events are sent under composed ids, some of them
 * twice, while unmapped events keep their own name.
 */
package com.daltarel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velraria.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import app.analytics2.Analytics2;
import sdk.analytics.plugin.AnalyticsPlugin;
import app.common.util.AdLogger;

import java.util.HashMap;
import java.util.Iterator;

public class UmengAnalyticsAdapter extends AnalyticsPlugin {
    private static final String TAG = null;

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public boolean init(Context context) {
        // The result is always true, so a caller learns of an Analytics2.init failure only through
        // a thrown exception.
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 190));
        Analytics2.init(context);
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void event(Context context, String eventName) {
        // An empty map is passed, so the event carries only the device fields that the
        // three-argument overload adds.
        event(context, eventName, new HashMap<String, String>());
    }

    @Override
    public void event(Context context, String eventName, String label) {
        HashMap<String, String> params = new HashMap<>();
        // The label is stored under the event name as its key, so event(ctx, "x", "y") sends {x=y}
        // plus the device fields.
        params.put(eventName, label);
        event(context, eventName, params);
    }

    @Override
    public void pay(double payInCoins, double total, int currencyType) {
        // Forwarded unchanged, with no logging and no device fields, unlike the event path.
        UMGameAgent.pay(payInCoins, total, currencyType);
    }

    @Override
    public void pay(double varLeft, String productId, int priceInCoins, double total, int currencyType) {
        UMGameAgent.pay(varLeft, productId, priceInCoins, total, currencyType);
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> params) {
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 73) + eventName);
        // This stays empty unless eventName equals one of the six compared values, and an empty
        // name selects the plain report at the end. The chain stops at the first value that
        // matches.
        String eventagentName = "";
        HashMap<String, Object> paramsTemp = new HashMap<String, Object>();
        if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 240))) {
            eventagentName = Base64DecryptUtils.decrypt(new byte[]{}, 158);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 88))) {
            eventagentName = HexDecryptUtils.decrypt(new byte[]{}, 22);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 113))) {
            eventagentName = HexDecryptUtils.decrypt(new byte[]{}, 171);
        } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 204))) {
            eventagentName = HexDecryptUtils.decrypt(new byte[]{}, 143);
        } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
            eventagentName = HexDecryptUtils.decrypt(new byte[]{}, 18);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 139))) {
            eventagentName = HexDecryptUtils.decrypt(new byte[]{}, 121);
        }
        // params must be non-null, and it is only read; every change goes into paramsTemp.
        Iterator<String> set = params.keySet().iterator();
        while (set.hasNext()) {
            String key = set.next();
            // This key is left out of the copied params but can still be read from params below
            // when the event ids are built.
            if (HexDecryptUtils.decrypt(new byte[]{}, 51).equals(key)) {
                continue;
            }
            String value = params.get(key);
            // Numeric-looking values are reported as integers when they parse
            if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 230)) && !TextUtils.isEmpty(value)) {
                try {
                    paramsTemp.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    paramsTemp.put(key, value);
                }
            } else {
                paramsTemp.put(key, value);
            }
        }
        // The device fields are put in after the caller's entries, so they replace any caller
        // value stored under the same key.
        paramsTemp.put(Base64DecryptUtils.decrypt(new byte[]{}, 58), DeviceInfo.getDeviceTag());
        paramsTemp.put(HexDecryptUtils.decrypt(new byte[]{}, 102), DeviceInfo.getDeviceCode());
        paramsTemp.put(Base64DecryptUtils.decrypt(new byte[]{}, 176), DeviceInfo.getHashedDeviceId());
        // SIM info and the stored identifier are added only when non-empty, and each getter is
        // called twice.
        if(!TextUtils.isEmpty(DeviceInfo.getStoredSimInfo())) {
            paramsTemp.put(HexDecryptUtils.decrypt(new byte[]{}, 148), DeviceInfo.getStoredSimInfo());
        }
        if(!TextUtils.isEmpty(DeviceInfo.getStoredIdentifier())) {
            paramsTemp.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), DeviceInfo.getStoredIdentifier());
        }
        AdLogger.trace(Base64DecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 49) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 212) + eventagentName + HexDecryptUtils.decrypt(new byte[]{}, 166) + paramsTemp.toString());
        // One wrapped map is built here and used by every report below.
        HashMap<String, Object> umEvents = Analytics2.buildEventParams(paramsTemp);
        if (eventagentName.length() > 0) {
            // For three particular event names an extra report is sent before the main one. A key
            // missing from params yields null, which string concatenation writes as "null" inside
            // the event id.
            if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 45)) || eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 148)) || eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                MobclickAgent.onEventObject(context, HexDecryptUtils.decrypt(new byte[]{}, 106) + params.get(HexDecryptUtils.decrypt(new byte[]{}, 185)) + Base64DecryptUtils.decrypt(new byte[]{}, 79) + eventagentName, umEvents);
            }
            // The account part of the main id comes from params, unless eventagentName contains
            // the given substring, in which case a fixed value is used.
            String openAccountName = params.get(HexDecryptUtils.decrypt(new byte[]{}, 23));
            if (eventagentName.contains(HexDecryptUtils.decrypt(new byte[]{}, 121))) {
                openAccountName = HexDecryptUtils.decrypt(new byte[]{}, 175);
            }
            MobclickAgent.onEventObject(context, Base64DecryptUtils.decrypt(new byte[]{}, 214) + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 148)) + Base64DecryptUtils.decrypt(new byte[]{}, 67) + openAccountName + HexDecryptUtils.decrypt(new byte[]{}, 255) + eventagentName, umEvents);
        } else {
            // Unmapped events are sent under their original name, with the same wrapped
            // parameters.
            MobclickAgent.onEventObject(context, eventName, umEvents);
        }
    }

}
