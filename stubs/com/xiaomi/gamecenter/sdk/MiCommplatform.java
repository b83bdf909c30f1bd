/*
 * Stand-in for the game platform's sign-in and billing SDK entry (MiCommplatform): sign-in gives a local
 * account (its id from the device), billing answers every order unpaid with the user-cancel code, exit answers
 * exit. Answers come on the main thread, as the platform's do; each order and its answer is printed.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiCommplatform {
    public static final int PAY_CANCEL = -18004;
    public static final int EXIT = 10001;
    private static MiCommplatform instance;

    // The billing answer; only test code (same package, under src/test) changes it
    static int payAnswer = PAY_CANCEL;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MiBuyInfo> orders = new ArrayList<>();
    private final List<MiReportOrder> reports = new ArrayList<>();
    private final MiAppInfo appInfo = new MiAppInfo();

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        String id = activity == null ? null
                : Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final MiAccountInfo account = new MiAccountInfo(id == null ? "local" : id, "local", UUID.randomUUID().toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(0, account);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) {
        orders.add(info);
        final int answer = payAnswer;
        System.out.println("platform miUniPay(" + info.getCpOrderId() + ") -> " + answer);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(answer);
            }
        });
    }

    public void miReportOrder(MiReportOrder order) {
        reports.add(order);
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(EXIT);
            }
        });
    }

    public List<MiBuyInfo> getOrders() {
        return orders;
    }

    public List<MiReportOrder> getReports() {
        return reports;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }
}
