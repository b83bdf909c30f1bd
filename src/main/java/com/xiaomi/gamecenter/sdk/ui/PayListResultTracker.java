/*
 * Receives a payment result, records a OneTrack count event, then forwards the result to
 * PayListActivity, in the same order as PayListResultListener but with different event numbers.
 * Success records 3080 and calls notifyPaySuccess with the message. An error records 3082 for
 * errCode 185 and 3081 otherwise, then calls notifyPayFailure with the original code and message.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayListResultTracker implements PayResultCallback{
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;

    public PayListResultTracker(PayListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(String message) {

        if(PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).isSupported)return;
        OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(3080).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 184)).build();
        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        PayListActivity.notifyPaySuccess(activity,message);

    }

    @Override
    public void onError(int errCode, String errMsg) {
        if(PatchProxy.proxy(new Object[]{errCode,errMsg}, this, changeQuickRedirect, false, 1073, new Class[]{int.class,String.class}, Void.TYPE).isSupported) return;
        OneTrackNumBean oneTrackNumBean;
        // Only code 185 is split out. For example, errCode 185 records 3082, while errCode 7 or -1
        // records 3081.
        if (errCode == 185) {
            oneTrackNumBean = new OneTrackNumBean.Builder().num(3082).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 94)).build();
        } else {
            oneTrackNumBean = new OneTrackNumBean.Builder().num(3081).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 30)).build();
        }
        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        // Whichever event was chosen, the caller's errCode and errMsg reach the activity
        // unchanged.
        PayListActivity.notifyPayFailure(activity,errCode,errMsg);


    }
}
