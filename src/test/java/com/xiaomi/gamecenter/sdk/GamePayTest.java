/*
 * Sends orders through UnityGameActivity, started by startGame under GameTestRunner, and checks
 * the list of orders that MiCommplatform keeps. The first test captures System.out to find a
 * UnitySendMessage line for each new order id. The second puts a UsageLimiter set to age 12 into
 * the SdkCore instance through reflection, adds a launch config value and sets the platform's
 * answer to 0. It restores all three in a finally block, so later tests see the defaults again.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.GameStart.startGame;

import android.os.Looper;

import com.game.bridge.UnityGameActivity;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import app.GameTestRunner;
import app.ui.PermissionHelper;
import app.config.remote.LaunchConfig;
import app.config.remote.XmlConfig;
import app.config.xml.SdkCore;
import app.config.xml.UsageLimiter;

// The game's orders, from the game activity through the hub and the pay core to the platform, and back
@RunWith(GameTestRunner.class)
public class GamePayTest {
    /**
     * Reads a private field by name through reflection, here to reach LaunchConfig's config
     * object.
     */
    private static Object field(Class<?> c, Object target, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    // The consent helper keeps the first launcher it met; a later start must meet its own
    @After
    public void tearDown() {
        PermissionHelper.instance = null;
    }

    @Test
    public void twoOrdersReachThePlatformAndTheGameGetsTheUnpaidResults() {
        UnityGameActivity game = startGame();
        List<MiBuyInfo> orders = MiCommplatform.getInstance().getOrders();
        int before = orders.size();
        // The real stream is kept so the finally block can put it back even if an order call
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The PrintStream flushes automatically, so everything printed lands in the buffer before
        // it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            game.orderPay(1, 3, 600, "first");
            game.orderPayWithType(2, 3, 1200, "second");
            // Idling runs the main-looper posts that carry the results back to the game.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        assertEquals(before + 2, orders.size());
        for (MiBuyInfo order : orders.subList(before, before + 2)) {
            // Each new order's cpOrderId must follow "UnitySendMessage" and three spaces in the
            // captured output, and the failure message shows the whole capture.
            assertTrue(printed.toString(), printed.toString().contains("UnitySendMessage   " + order.getCpOrderId()));
        }
    }

    // With the limit on, a 12-year-old may pay 50 yuan at a time and 200 a month; paid orders count
    @Test
    public void aMinorIsRefusedOverThePerPayAndMonthlyLimits() throws Exception {
        UnityGameActivity game = startGame();
        // LaunchConfig's private config field gives the values map that the test edits.
        XmlConfig launch = (XmlConfig) field(LaunchConfig.class, LaunchConfig.getInstance(), "config");
        UsageLimiter limiter = new UsageLimiter();
        limiter.init("usage_limit");
        limiter.level = 12;
        Field own = SdkCore.class.getDeclaredField("usageLimiter");
        own.setAccessible(true);
        // This swaps the SdkCore instance's usageLimiter field for the age-12 limiter; the finally
        // block sets it back to null.
        own.set(SdkCore.getSdkInstance(), limiter);
        List<MiBuyInfo> orders = MiCommplatform.getInstance().getOrders();
        int before = orders.size();
        // This launch config value is added only for this test and removed in the finally block.
        launch.values.put("show_title", "1");
        // An answer of 0 lets orders count as paid; the finally block puts back PAY_CANCEL.
        MiCommplatform.payAnswer = 0;
        try {
            // The 20000 total below shows that amounts count in hundredths of a yuan, so 5001 is
            // one over the 5000 per-pay limit.
            game.orderPay(1, 3, 5001, "over");
            for (int i = 0; i < 4; i++) {
                game.orderPay(2, 3, 5000, "ok");
                shadowOf(Looper.getMainLooper()).idle();
            }
            // After four paid orders of 5000, the month already holds 20000, the 200 yuan cap, so
            // even 100 more is refused.
            game.orderPay(3, 3, 100, "month");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            launch.values.remove("show_title");
            MiCommplatform.payAnswer = MiCommplatform.PAY_CANCEL;
            own.set(SdkCore.getSdkInstance(), null);
        }
        // Only the four 5000 orders may reach the platform.
        assertEquals(before + 4, orders.size());
        // The limiter must hold 4 × 5000 = 20000.
        assertEquals(20000, limiter.getCount());
    }
}
