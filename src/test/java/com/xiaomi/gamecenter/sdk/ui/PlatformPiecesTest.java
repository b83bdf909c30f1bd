/*
 * Builds PayListActivity with a call id whose callback, registered in CallModel, writes the code
 * it receives into answer. It then fires a listener or tracker built on that activity and checks
 * the answer, whether the activity finishes, the newest DataCollectFactory record and whether
 * CallModel still holds the id. The other tests check PayFlagCache, an id-check task on
 * MiVerifyActivity, click data from ReportData reaching DataSDK with its header, and the web
 * view's back-key listener.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;
import com.xiaomi.gamecenter.sdk.web.webview.WebViewKeyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

// The pieces the platform's own screens create, driven as those screens drive them
@RunWith(RobolectricTestRunner.class)
public class PlatformPiecesTest {
    /**
     * A one-element array lets the callbacks write into it; payList resets it to 0 for each new
     * activity.
     */
    private final int[] answer = {0};

    private PayListActivity payList(String callId) {
        answer[0] = 0;
        // The callback is registered before the activity is built, under the same id that the
        // intent passes in.
        CallModel.add(callId, (code, message) -> answer[0] = code);
        return Robolectric.buildActivity(PayListActivity.class,
                new Intent().putExtra(PayListActivity.EXTRA_CALL_ID, callId)).setup().get();
    }

    @Test
    public void payListAnswersTheOpenCallAndCountsIt() {
        PayListActivity activity = payList("order-1");
        // Error 185 must reach the open call unchanged, finish the screen and be counted as record
        // 3085.
        new PayListResultListener(activity).onError(185, "limit");
        assertEquals(185, answer[0]);
        assertTrue(activity.isFinishing());
        List<Object> records = DataCollectFactory.getInstance().getRecords();
        assertEquals(3085, ((OneTrackNumBean) records.get(records.size() - 1)).num);

        // The tracker with another error code must be counted as 3081 and must remove order-2 from
        // CallModel.
        new PayListResultTracker(activity = payList("order-2")).onError(3, "other");
        records = DataCollectFactory.getInstance().getRecords();
        assertEquals(3081, ((OneTrackNumBean) records.get(records.size() - 1)).num);
        assertNull(CallModel.get("order-2"));
    }

    @Test
    public void realNameSuccessGoesOnToBillingFailureEndsThePay() {
        // A real-name success moves on to billing, and the open call must then get PAY_CANCEL.
        new PayListRealNameListener(payList("order-3")).onSuccess();
        assertEquals(MiCommplatform.PAY_CANCEL, answer[0]);
        // A finish failure must end the pay with -1001.
        new PayListFinishListener(payList("order-4")).onFailure();
        assertEquals(-1001, answer[0]);
        int[] closed = {0};
        PayListActivity activity = payList("order-5");
        // The close listener answers its own callback with 7, leaves the open call's answer at 0
        // and still removes order-5.
        new PayListCloseListener(activity, (code, message) -> closed[0] = code, 7).onSuccess();
        assertEquals(7, closed[0]);
        assertEquals(0, answer[0]);
        assertNull(CallModel.get("order-5"));
    }

    @Test
    public void payFlags() {
        // A marked flag must read true until cleared, and a name never marked must read false.
        PayFlagCache.markFlag("f");
        assertTrue(PayFlagCache.checkFlag(true, "f"));
        PayFlagCache.clearFlag("f");
        assertFalse(PayFlagCache.checkFlag(false, "f"));
        assertFalse(PayFlagCache.checkFlag(false, "never"));
    }

    @Test
    public void idCheckWithoutAnswerStartsNoTimer() {
        MiVerifyActivity activity = Robolectric.buildActivity(MiVerifyActivity.class,
                new Intent().putExtra("uid", 5L)).setup().get();
        // Running the task with no answer must leave MiAntiSDK without user info.
        new VerifyIdTask(activity).run();
        assertNull(MiAntiSDK.getUserInfo());
    }

    @Test
    public void reportsCarryTheHeader() throws Exception {
        // init runs before startEvent and the fuid, so the header exists to receive them.
        ReportData.init((Application) RuntimeEnvironment.getApplication(), "app", "1", "2", "3");
        ReportData.startEvent();
        ReportData.setFuid(42L);
        ReportData.createClickData("page", "button");
        // Events arrive on another thread, so the test polls up to 100 times with 20 ms sleeps
        // before reading the first event.
        for (int i = 0; i < 100 && DataSDK.getEvents().isEmpty(); i++) {
            Thread.sleep(20);
        }
        EventBean event = DataSDK.getEvents().get(0);
        assertEquals("click", event.type);
        assertEquals("button", event.page.eventName);
        // The fuid set as 42L must appear in the header as the string "42".
        assertEquals("42", DataSDK.getHeader().values.get("fuid"));
    }

    @Test
    public void backKeyGoesToThePage() {
        SdkWebView web = new SdkWebView(RuntimeEnvironment.getApplication());
        WebViewKeyListener keys = new WebViewKeyListener(web);
        // The listener must handle the back key's press, returning true, and leave its release
        // alone, returning false.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }
}
