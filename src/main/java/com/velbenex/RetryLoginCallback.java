/*
 * Finishes the -102 retry started by PayListener. After a successful re-login it relaunches the
 * same MiBuyInfo with retries off; after a failed one it reports the task with mode 1.
 */
package com.velbenex;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class RetryLoginCallback implements MiPayChannel.LoginCallback
{
    public final PayListener payListener;

    public RetryLoginCallback(final PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onSuccess(final String s) {
        // false here stops a further -102 from starting another login.
        this.payListener.channel.launchMiPay(this.payListener.activity, this.payListener.task, this.payListener.buyInfo, false);
    }

    @Override
    public void onFailure(final int n, final String s) {
        this.payListener.task.setAuthor(Base64DecryptUtils.decrypt(new byte[]{}, 93));
        this.payListener.task.setLayoutMode(1);
        this.payListener.channel.onPayResult(this.payListener.task);
    }
}
