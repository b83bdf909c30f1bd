/*
 * Static bridge between the game and the SdkCore pay singleton: most methods forward straight to
 * SdkCore.getSdkInstance(), and a few post their work to the main thread through ThreadUtils.
 * Orders arrive as arguments, a delimited string, JSON or a map, and become a TaskDetail that goes
 * to failListener.onTradeId before SdkCore.processOrder. initSdk must run once an application is
 * set, because it installs the SdkCore callbacks that pass pay results to the native methods and
 * then to listener. The two static listeners are shared by every method and may be null.
 */
package com.game.sdk;

import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.gfl.t.PayError;

import app.config.xml.SdkCore;
import app.config.xml.SimOperatorDetector;
import app.config.xml.TaskDetail;
import app.util.ThreadUtils;
import app.analytics.report.SdkManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdk {

    /**
     * Set by setListener; receives the pay results that initSdk's callback forwards, and the
     * result that reportFailure sends.
     */
    public static SdkCore.PayListener listener;
    /**
     * Set by setFailListener; sees each order built by dispatchResult and submitOrder before it is
     * processed, and gets onFail from reportFailure.
     */
    public static SdkCore.PayResultListener failListener;

    public static native void vssMI(HashMap<String, String> map);

    public static void showToast(final String s) {
        // The toast is posted to the main thread, so showToast can be called from any thread; a
        // duration of 0 is Toast.LENGTH_SHORT.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SdkManager.getSdkManager().getContextForUi(), s, 0).show();
            }
        });
    }

    public static native void InXsnMC(int code, String reason);

    public static void showExitGame() {
        SdkCore.getSdkInstance().openExitGame();
    }

    public static int getAppVersionCode() {
        return SimOperatorDetector.getVersionCode(SdkManager.getSdkManager().getApplication());
    }

    public static void openUserCenter() {
        SdkCore.getSdkInstance().dismissLoadingDialog();
    }

    public static void startPay(String orderId, String goodsName, int goodsId, String goodsDesc, String price, String extra, int payType, int counts, String notifyUrl) {
        SdkCore.getSdkInstance().notifyModulesPay(orderId, goodsName, goodsId, goodsDesc, price, extra, payType, counts, notifyUrl);
    }

    public static void initSdk() {
        // Without an application no callbacks are installed, so later pay results never reach
        // vssMI or listener.
        if (SdkManager.getSdkManager().getApplication() == null) {
            return;
        }
        SdkCore.getSdkInstance().setPayListener(new SdkCore.PayListener() {
            @Override
            public void onSuccess(TaskDetail detail) {
                // The native side gets the result as a map before the Java listener is told.
                GameSdk.vssMI(TaskDetail.toMap(detail));
                if (GameSdk.listener != null) {
                    GameSdk.listener.onSuccess(detail);
                }
            }

            @Override
            public void onError(PayError error) {
                String msg = error.getErrorMessage();
                // A null message skips the native call, but listener is still told of the error.
                if (msg != null) {
                    GameSdk.InXsnMC(error.getErrorCode(), msg);
                }
                if (GameSdk.listener != null) {
                    GameSdk.listener.onError(error);
                }
            }
        });
        SdkCore.getSdkInstance().setCertificationCallback(new Runnable() {
            @Override
            public void run() {
                GameSdk.sxtWoPDOb();
            }
        });
    }

    public static native void sxtWoPDOb();

    public static void setLoginMode(int mode) {
        SdkCore.getSdkInstance().setPayType(mode);
    }

    public static void openPayPage(final int type) {
        // resolvePayType runs later on the main thread, so openPayPage returns before it has run.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkCore.getSdkInstance().resolvePayType(type);
            }
        });
    }

    public static void setListener(SdkCore.PayListener l) {
        listener = l;
    }

    public static void showFloatWindow() {
        SdkCore.getSdkInstance().showLoadingDialog();
    }

    public static boolean openMarket(String s) {
        return SdkCore.getSdkInstance().openMarket(s);
    }

    public static boolean isMoreGame2() {
        return SdkCore.getSdkInstance().isMoreGame();
    }

    public static void setChannel(int channel) {
        SdkCore.getSdkInstance().setSelectedPayType(channel);
    }

    public static void openMoreGame2() {
        SdkCore.getSdkInstance().openMoreGame();
    }

    public static void setBackgroundMode(boolean paused) {
        // Only true changes anything, setting login state 1; false does nothing.
        if (paused) {
            SdkCore.getSdkInstance().setLoginState(1);
        }
    }

    public static void setFailListener(SdkCore.PayResultListener l) {
        failListener = l;
    }

    public static native void ipjYoC(int payType, int goodsId, int channel, String goodsName, String description);

    public static void dispatchResult(HashMap<String, String> map) {
        // The listener sees the order before processOrder runs, in the same order as submitOrder.
        TaskDetail t = new TaskDetail(map);
        if (failListener != null) {
            failListener.onTradeId(t);
        }
        SdkCore.getSdkInstance().processOrder(t);
    }

    // An order from the game: it gets its trade id, the trade-id listener keeps its params, the pay core pays it
    public static void submitOrder(int payId, int price, int payType, String name, String desc) {
        TaskDetail t = SdkCore.getSdkInstance().newOrder(payId, price, payType, name, desc);
        if (failListener != null) {
            failListener.onTradeId(t);
        }
        SdkCore.getSdkInstance().processOrder(t);
    }

    // An order as JSON (PayManager.orderPay(Map)): its fields by the order's own keys
    public static void payWithJson(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject o = new JSONObject(json);
            java.util.Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // optString stores every value as text, so {"a":1} gives a -> "1", and a nested
                // object is kept as its JSON text.
                map.put(k, o.optString(k));
            }
        } catch (JSONException e) {
            // Invalid JSON is reported as a failure, and no order is made.
            reportFailure();
            return;
        }
        TaskDetail t = new TaskDetail(map);
        // The TaskDetail getters supply, in order, the pay id, price, pay type, name and
        // description that submitOrder takes.
        submitOrder(t.getMaxPages(), t.getFlags(), t.getSpacing(), t.getCoverPath(), t.getNotes());
    }

    public static boolean isExitGame2() {
        return SdkCore.getSdkInstance().isExitGame();
    }

    public static boolean openAppraisePage() {
        return SdkCore.getSdkInstance().openAppraise();
    }

    public static void handlePayResult(String data) {
        // Strings of nine characters or fewer are ignored without any report.
        if (data != null && data.length() > 9) {
            // A limit of -1 keeps trailing empty fields, so a string that ends in separators still
            // counts its empty last parts toward the nine.
            String[] parts = data.split(Base64DecryptUtils.decrypt(new byte[0], 148), -1);
            // Fields 2, 6 and 7 must parse as integers; a parse failure is swallowed, so no pay
            // starts and nothing is reported. Parts past the ninth are ignored.
            if (parts.length >= 9) {
                try {
                    startPay(parts[0], parts[1], Integer.parseInt(parts[2]), parts[3], parts[4], parts[5], Integer.parseInt(parts[6]), Integer.parseInt(parts[7]), parts[8]);
                } catch (Exception e) {
                }
            }
        }
    }

    public static native void rHEQwKmhLUSxCQVAIus(HashMap<String, String> hashMap);

    public static int getDefaultPayType2() {
        return SdkCore.getSdkInstance().getDefaultPayType();
    }

    public static int getMarketType2() {
        return SdkCore.getSdkInstance().getMarketType();
    }

    /**
     * failListener hears onFail first; listener is then told through onSuccess, with a new
     * TaskDetail whose layout mode, the only value set here, is -1.
     */
    public static void reportFailure() {
        if (failListener != null) {
            failListener.onFail();
        }
        if (listener != null) {
            TaskDetail d = new TaskDetail();

            d.setLayoutMode(-1);
            listener.onSuccess(d);
        }
    }

    public static native void tTcYxibRYWcjDXkSwig(String s);

}
