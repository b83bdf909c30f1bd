/*
 * Stand-in for the game platform SDK's minors' pay-limit notice (verifyid.PayLimitNoticeDialog): its listener.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

public class PayLimitNoticeDialog {

    public interface OnActionListener {
        void onCancel();

        void onConfirm();
    }
}
