/*
 * Drives the pay flow through GameSdk's static calls. SdkCore and PaySdkHolder are reset before
 * each test by clearing their static instance fields through reflection. setUp registers a success
 * listener that collects each TaskDetail and a fail listener that collects trade ids. order() then
 * submits a payment, idles the main looper and expects exactly one result. AnsweringModule, added
 * through notifyModuleAdded, answers every order at once with a fixed result.
 */
package app.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.game.sdk.GameSdk;
import com.gfl.t.PayError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.GameTestRunner;
import app.analytics.report.SdkManager;

@RunWith(GameTestRunner.class)
public class PayCoreTest {
    private final List<TaskDetail> results = new ArrayList<>();
    private final List<String> tradeIds = new ArrayList<>();

    // A pay module that answers each order with the given result
    static class AnsweringModule extends PayError {
        final int answer;

        AnsweringModule(int answer) {
            this.answer = answer;
        }

        @Override
        public int getType() {
            // This 7 comes back as the paid order's spacing in the restart test.
            return 7;
        }

        @Override
        public void handlePay(Activity activity, TaskDetail task) {
            // The answer is stored as the task's layout mode before notifyResult, and the tests
            // read it back as the order's result.
            task.setLayoutMode(answer);
            notifyResult(task);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Loading the engine's player class first runs its static initialisation before the SDK is
        // set up.
        Class.forName("com.unity3d.player.UnityPlayer");
        // Both singletons are cleared so each test starts with a new core and a new holder,
        // including the holder's list of unconsumed orders.
        restart(SdkCore.class);
        restart(PaySdkHolder.class);
        SdkManager.getSdkManager().init(RuntimeEnvironment.getApplication());
        GameSdk.initSdk();
        GameSdk.setListener(new SdkCore.PayListener() {
            @Override
            public void onSuccess(TaskDetail detail) {
                results.add(detail);
            }

            @Override
            public void onError(PayError error) {
            }
        });
        GameSdk.setFailListener(new SdkCore.PayResultListener() {
            @Override
            public void onTradeId(TaskDetail task) {
                tradeIds.add(task.getBookTitle());
            }

            @Override
            public void onFail() {
            }
        });
    }

    private static void restart(Class<?> c) throws Exception {
        Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private TaskDetail order(int payId) {
        // The value 600 passed here comes back later as the saved record's app version.
        GameSdk.submitOrder(payId, 600, 0, "item", "");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one success callback is expected per order. It is removed so the list is empty
        // again for the next order.
        assertEquals(1, results.size());
        return results.remove(0);
    }

    @Test
    public void orderWithNoPayModuleStillGetsAResult() {
        TaskDetail t = order(3);
        // With no module registered the result still comes back, carrying -2. The pay id 3 returns
        // in max pages, and the book title is the first trade id given to the fail listener.
        assertEquals(-2, t.getLayoutMode());
        assertEquals(3, t.getMaxPages());
        assertEquals(tradeIds.get(0), t.getBookTitle());
    }

    @Test
    public void paidOrderWaitsAsLostAcrossARestartUntilConsumed() throws Exception {
        SdkCore.getSdkInstance().notifyModuleAdded(new AnsweringModule(0));
        TaskDetail paid = order(5);
        assertEquals(0, paid.getLayoutMode());
        assertEquals(7, paid.getSpacing());
        // Rebuilding the holder must reload the paid order, keyed by its trade id and carrying 600
        // as its version.
        restart(PaySdkHolder.class);
        assertEquals(1, PaySdkHolder.getInstance().getAppList().size());
        assertEquals(paid.getBookTitle(), PaySdkHolder.getInstance().getAppList().get(0).getImei());
        assertEquals("600", PaySdkHolder.getInstance().getAppList().get(0).getAppVersion());

        // findChannel returns the record once and consumes it, so the list is then empty and a
        // second lookup gives null.
        assertTrue(PaySdkHolder.getInstance().findChannel(paid.getBookTitle()) != null);
        assertTrue(PaySdkHolder.getInstance().getAppList().isEmpty());
        assertNull(PaySdkHolder.getInstance().findChannel(paid.getBookTitle()));
    }

    @Test
    public void cancelledOrderIsNotLost() {
        SdkCore.getSdkInstance().notifyModuleAdded(new AnsweringModule(2));
        assertEquals(2, order(5).getLayoutMode());
        // An answer of 2 is passed through as the result and leaves no record in the holder.
        assertTrue(PaySdkHolder.getInstance().getAppList().isEmpty());
    }

    @Test
    public void gameExitCallbackRunsWhenTheExitIsConfirmed() {
        List<String> exits = new ArrayList<>();
        // The exit dialog needs a current activity. The first idle shows the dialog; clicking its
        // positive button and idling again runs the callback, which is recorded once.
        SdkManager.getSdkManager().setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        PayManager.getInstance().setGameExitCallback(() -> exits.add("exit"));
        GameSdk.showExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[exit]", exits.toString());
    }
}
