/*
 * Closes a PayListActivity after real-name verification and reports the payment as failed with
 * code -1001 in either outcome. Success and failure differ only in the message passed to
 * notifyPayFailure. In both, the activity is finished before the failure is reported.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayListFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;

    public PayListFinishListener(PayListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void closeProgress() {

    }

    @Override
    public void onSuccess() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).isSupported) return;
        // Even a successful verification does not resume payment here: the activity closes and the
        // same -1001 failure is sent as on failure.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayFailure(activity, -1001, Base64DecryptUtils.decrypt(new byte[]{}, 33));
    }

    @Override
    public void onFailure() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).isSupported) return;
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayFailure(activity, -1001, HexDecryptUtils.decrypt(new byte[]{}, 125));
    }
}
