/*
 * Feeds the result of real-name verification back into a PayListActivity pay flow. Success resumes
 * the flow through continuePay, and failure reports code -1001 through notifyPayFailure. Unlike
 * PayListFinishListener, it does not call finish on the activity itself.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayListRealNameListener implements OnRealNameVerifyProcessListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;

    public PayListRealNameListener(PayListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void closeProgress() {

    }

    @Override
    public void onSuccess() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).isSupported) return;
        PayListActivity.continuePay(activity);
    }

    @Override
    public void onFailure() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 1069, new Class[0], Void.TYPE).isSupported) return;
        PayListActivity.notifyPayFailure(activity, -1001, HexDecryptUtils.decrypt(new byte[]{}, 85));
    }
}
