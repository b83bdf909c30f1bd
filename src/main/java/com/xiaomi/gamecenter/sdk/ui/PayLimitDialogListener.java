/*
 * Reacts to the two buttons of a PayLimitNoticeDialog during a PayListActivity pay flow, using the
 * activity carried by the callback. Cancel reports failure code 3106 through notifyPayFailure.
 * Confirm resumes the flow through onPayLimitConfirmed, but only when expectedValue equals a fixed
 * string.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

public class PayLimitDialogListener implements PayLimitNoticeDialog.OnActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity.PayLimitCallback callback;
    public final String expectedValue;

    public PayLimitDialogListener(PayListActivity.PayLimitCallback callback, String expectedValue) {
        this.callback = callback;
        this.expectedValue = expectedValue;
    }

    @Override
    public void onCancel() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 1087, new Class[0], Void.TYPE).isSupported)return;
        PayListActivity.notifyPayFailure(callback.activity, 3106, Base64DecryptUtils.decrypt(new byte[]{}, 159));
    }

    @Override
    public void onConfirm() {

        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported) return;
        // equals is called on the fixed string, so a null expectedValue skips the confirmation
        // instead of throwing.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 122).equals(expectedValue)) {
            PayListActivity.onPayLimitConfirmed(callback.activity);
        }
    }
}
