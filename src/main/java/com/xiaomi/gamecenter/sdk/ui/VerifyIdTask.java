/*
 * Sends a blocking request for a user's identity-verification result and, when the result marks
 * the user adult or carries code 407, starts MiAntiSDK with that user's details. The uid, fuid,
 * session and app entry come from the MiVerifyActivity through its static getters, and the app id
 * comes from MiCommplatform. run makes the network call on whatever thread runs it and returns
 * early for any other outcome.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdTask implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiVerifyActivity activity;

    public VerifyIdTask(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 1046, new Class[0], Void.TYPE).isSupported) return;
        MessageRequestNewVerifyId request = new MessageRequestNewVerifyId(activity, MiVerifyActivity.getAppEntry(activity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity
                .getUid(activity), MiVerifyActivity.getSession(activity), MiVerifyActivity.getFuid(activity));
        // -1: empty response, -2: unparsable response, -3: no verify result
        int responseCode = -1;
        // Blocks until the server answers. A null or empty string skips parsing and leaves
        // responseCode at -1.
        String response = request.execute();
        boolean isAdult = false;
        String guid = "";
        MessageVerifyId id = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                id = new MessageVerifyId(jsonObject);
                responseCode = id.getCode();
                isAdult = id.isAdult();
                guid = id.getGuid();
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 14), String.valueOf(responseCode));
            } catch (JSONException e) {
                responseCode = -2;
                e.printStackTrace();
            }
        }
        // When parsing never built a MessageVerifyId, this overwrites the earlier -1 or -2. An
        // empty response and JSON that fails to parse both end as -3.
        if (id == null) {
            responseCode = -3;
        }
        // Built from the activity's uid, fuid and session. guid keeps its initial value unless
        // parsing reached getGuid.
        UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUid(activity)), String.valueOf(MiVerifyActivity.getFuid(activity)), MiVerifyActivity
                .getSession(activity));
        userInfo.setGuid(guid);

        // isAdult is checked first, so an adult result wins whatever the code: it reports 2027 and
        // marks the user adult. Code 407 without an adult result marks the user not adult. Every
        // other case returns without starting MiAntiSDK, for example responseCode 200 with isAdult
        // false, or -3.
        if (isAdult) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setAdult(true);
        } else if (responseCode == 407) {
            userInfo.setAdult(false);
        } else {
            return;
        }
        // The user info is set before start, so the SDK starts with this user's details already in
        // place, keyed to the activity's package name.
        MiAntiSDK.setUserInfo(userInfo);
        MiAntiSDK.start(activity.getPackageName());
    }
}
