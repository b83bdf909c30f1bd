/*
 * Ends a PayListActivity once real-name verification finishes, whichever way it ends. Both
 * outcomes remove the activity's call id from CallModel and hand the stored code to the optional
 * PayCallback. Each outcome passes its own fixed message. Both then finish the activity with no
 * transition animation.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayListCloseListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;
    public final PayCallback payCallback;
    /**
     * This result code goes unchanged to PayCallback on both success and failure; only the message
     * tells the two apart.
     */
    public final int code;

    public PayListCloseListener(PayListActivity activity, PayCallback payCallback, int code) {
        this.activity = activity;
        this.payCallback = payCallback;
        this.code = code;
    }


    @Override
    public void closeProgress() {

    }

    @Override
    public void onSuccess() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 1075, new Class[0], Void.TYPE).isSupported) return;
        // The call id is removed first, so the entry is already gone when the callback runs and
        // the activity finishes.
        CallModel.remove(PayListActivity.getCallId(activity));
        if (payCallback != null) {
            payCallback.onResult(code, HexDecryptUtils.decrypt(new byte[]{}, 81));
        }
        activity.finish();
        // Passing 0 for both the enter and exit animation closes the activity with no visible
        // transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure() {

        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).isSupported)return;
        CallModel.remove(PayListActivity.getCallId(activity));
        if (payCallback != null) {
            payCallback.onResult(code, Base64DecryptUtils.decrypt(new byte[]{}, 13));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
