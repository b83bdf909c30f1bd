/*
 * Checks three routes into analytics. Before each test, KeyValueStore is bound to the Robolectric
 * application. behaviorCount reads the counter stored under "key_behavior_" plus an event key, and
 * each test compares that count before and after its calls, since earlier tests may already have
 * raised it. The plug-in test instead reads the records lists that UMGameAgent and MobclickAgent
 * keep.
 */
package com.telberix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.daltarel.UmengAnalyticsAdapter;
import com.talmetec.bridge.AnalyticsBridge;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import ads.banner.GameSdkBridge;
import app.analytics.report.AnalyticsReporter;
import app.util.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store is initialised before any getInt, so behaviorCount reads this application's
        // storage.
        KeyValueStore.init(app);
    }

    private static int behaviorCount(String key) {
        // For example, "shop" reads the int under "key_behavior_shop", with 0 when nothing is
        // stored.
        return KeyValueStore.getInt("key_behavior_" + key, 0);
    }

    @Test
    public void gameEventsReachTheDispatcherAsKeyBehaviors() {
        int shop = behaviorCount("shop");
        HashMap<String, String> map = new HashMap<>();
        map.put("item", "sword");
        // Three calls are made, but only two may raise the count, as the check below requires.
        GameSdkBridge.getInstance().TJCustomEvent("shop");
        GameSdkBridge.getInstance().TJCustomEvent("shop", map);
        // a null map is dropped by the dispatcher's copy, as written
        GameSdkBridge.getInstance().TJCustomEvent("shop", (HashMap<String, String>) null);
        assertEquals(shop + 2, behaviorCount("shop"));
    }

    @Test
    public void appReportsGoThroughTheEventTrackerToTheDispatcher() {
        int before = behaviorCount("open");
        // A single app report must raise key_behavior_open by exactly one.
        AnalyticsReporter.reportEvent("open");
        assertEquals(before + 1, behaviorCount("open"));
    }

    @Test
    public void pluginsHandTheirCallsToTheAnalyticsService() {
        AnalyticsBridge bridge = new AnalyticsBridge();
        bridge.startLevel("L1");
        bridge.bonus(5.0, 2);
        bridge.event(app, "plain");
        // Each record is the call name followed by its arguments separated by spaces, for example
        // "bonus 5.0 2".
        assertTrue(UMGameAgent.records.contains("startLevel L1"));
        assertTrue(UMGameAgent.records.contains("bonus 5.0 2"));
        assertTrue(MobclickAgent.records.contains("onEventObject plain null"));
        // the Umeng adapter sends events without parameters too
        int sent = MobclickAgent.records.size();
        new UmengAnalyticsAdapter().event(app, "bare");
        assertEquals(sent + 1, MobclickAgent.records.size());
        // The record must show a map after the event name, unlike the "plain null" record that the
        // bridge produced.
        assertTrue(MobclickAgent.records.get(sent).startsWith("onEventObject bare {"));
    }
}
