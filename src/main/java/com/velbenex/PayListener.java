/*
 * Receives the result of one miUniPay call, maps its code onto the task's layout mode and author,
 * and passes the task to the channel's onPayResult. Code 0 means success and is also reported to
 * the SDK as delivered. Code -102 can start one re-login that relaunches the same purchase through
 * RetryLoginCallback. Codes -18004 and -12 share mode 2, and every other code gives mode 1.
 */
package com.velbenex;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.config.xml.TaskDetail;
import app.common.util.AdLogger;

public class PayListener implements OnPayProcessListener
{
    public final MiPayChannel channel;
    public final TaskDetail task;
    /**
     * True only for the first attempt; the relaunch after a re-login passes false, so a second
     * -102 ends as a failure.
     */
    public final boolean canRetryLogin;
    public final Activity activity;
    public final MiBuyInfo buyInfo;

    public PayListener(final MiPayChannel channel, final TaskDetail task, final boolean canRetryLogin, final Activity activity, final MiBuyInfo buyInfo) {
        this.channel = channel;
        this.task = task;
        this.canRetryLogin = canRetryLogin;
        this.activity = activity;
        this.buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(final int n) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 25) + n);
        switch (n) {
            case 0: {
                this.task.setAuthor(HexDecryptUtils.decrypt(new byte[]{}, 224));
                this.task.setLayoutMode(0);
                this.channel.onPayResult(this.task);
                // The order is reported after onPayResult, using the book title that
                // startPaymentFlow set as the cp order id.
                this.channel.reportOrder(this.task.getBookTitle(), HexDecryptUtils.decrypt(new byte[]{}, 53), true);
                break;
            }
            case -102: {
                // Session expired: log in again and retry the payment once
                if (this.canRetryLogin) {
                    this.channel.loginWithMi(this.activity, new RetryLoginCallback(this));
                    break;
                }
                // With no retry left, -102 reports mode 1 and leaves the author unchanged.
                this.task.setLayoutMode(1);
                this.channel.onPayResult(this.task);
                break;
            }
            case -18004:
            case -12: {
                this.task.setAuthor(HexDecryptUtils.decrypt(new byte[]{}, 183));
                this.task.setLayoutMode(2);
                this.channel.onPayResult(this.task);
                break;
            }
            default: {
                this.task.setAuthor(HexDecryptUtils.decrypt(new byte[]{}, 14));
                this.task.setLayoutMode(1);
                this.channel.onPayResult(this.task);
                break;
            }
        }
    }
}
