/*
 * Stand-in for the game platform SDK's pay-list screen (ui.PayListActivity): the screen that answers an order
 * call (its id in the intent) through the call registry. Billing answers every order unpaid, so a pay that goes on
 * ends with the user-cancel code.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;

public class PayListActivity extends Activity {
    public static final String EXTRA_CALL_ID = "callId";

    public static String getCallId(PayListActivity activity) {
        return activity.getIntent().getStringExtra(EXTRA_CALL_ID);
    }

    public static void notifyPaySuccess(PayListActivity activity, String message) {
        answer(activity, 0, message);
    }

    public static void notifyPayFailure(PayListActivity activity, int code, String message) {
        answer(activity, code, message);
    }

    public static void continuePay(PayListActivity activity) {
        Logger.d(Logger.DEF_TAG, "pay goes on; billing answers unpaid");
        answer(activity, MiCommplatform.PAY_CANCEL, null);
    }

    public static void onPayLimitConfirmed(PayListActivity activity) {
        continuePay(activity);
    }

    private static void answer(PayListActivity activity, int code, String message) {
        String callId = getCallId(activity);
        PayCallback callback = CallModel.get(callId);
        CallModel.remove(callId);
        Logger.d(Logger.DEF_TAG, "pay call " + callId + " answered " + code);
        if (callback != null) {
            callback.onResult(code, message);
        }
        activity.finish();
    }

    public static class PayLimitCallback {
        public final PayListActivity activity;

        public PayLimitCallback(PayListActivity activity) {
            this.activity = activity;
        }
    }
}
