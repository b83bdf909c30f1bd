/*
 * Registers the test on the default EventBus and records every AdEvent and EventMessage posted. It
 * then drives loads and shows through the game activity and the controllers TaskDetail, AdReporter
 * and BannerAdController. Views the ad side adds over the activity's content are clicked to act as
 * a user, and the main looper is idled or advanced by fixed durations so posted work and timers
 * run. Outcomes are read from the first AdEvent of type 3, whose status is RESULT_OK or
 * RESULT_FAIL.
 */
package ad.manager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.game.bridge.UnityGameActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.banner.AdEvent;
import ads.banner.EventMessage;
import ads.rewardvideo.AdActionDispatcher;
import ads.rewardvideo.AdSdkInitializer;
import ads.rewardvideo.BannerAdController;
import ads.rewardvideo.CacheManager;
import ads.rewardvideo.SdkInitializer;
import app.GameTestRunner;
import app.ads.rewardvideo.AdReporter;
import app.ads.rewardvideo.TaskDetail;
import app.analytics.report.SdkManager;
import app.util.KeyValueStore;

@RunWith(GameTestRunner.class)
public class AdManagerTest {
    /**
     * Filled by the subscribers below in posting order. JUnit makes a new instance for each test,
     * so every test starts with empty lists.
     */
    private final List<AdEvent> events = new ArrayList<>();
    private final List<EventMessage> messages = new ArrayList<>();

    @Subscribe
    public void onAdEvent(AdEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onMessage(EventMessage m) {
        messages.add(m);
    }

    @Before
    public void setUp() {
        // Registering here and unregistering after each test keeps a finished test's lists from
        // receiving later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Position and type are both set to the given name, and the data is marked opened before any
     * controller sees it.
     */
    private static AdData opened(String position) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdData.KEY_POSITION, position);
        params.put(AdData.KEY_TYPE, position);
        AdData adData = new AdData(params);
        adData.markOpened(false);
        return adData;
    }

    /**
     * SdkManager and KeyValueStore are initialised with the application, and the new activity
     * becomes SdkManager's current activity, which the shows below then draw on.
     */
    private static Activity front() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getSdkManager().init(RuntimeEnvironment.getApplication());
        KeyValueStore.init(RuntimeEnvironment.getApplication());
        SdkManager.getSdkManager().setCurrentActivity(activity);
        return activity;
    }

    // The placeholder an ad network stand-in put over the activity
    private static ViewGroup placeholder(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content frame is the view added most recently.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private AdEvent result() {
        for (AdEvent e : events) {
            // Returns the first matching event, or null if none has arrived; earlier events such
            // as the type 0 recorded on a click are skipped.
            if (e.getEventType() == 3) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void gameOpensAnAdWithNoNetworkAdapterAndGetsAFailedResult() {
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        // The plain game activity has nothing loaded, so the ad is not ready, and the open ends,
        // after the looper runs, in a failed result for the same position.
        assertFalse(game.isAdReady("video"));
        game.openAd("video");
        idle();
        AdEvent result = result();
        assertEquals("video", result.getPosition());
        assertEquals(AdData.RESULT_FAIL, result.getStatus());
    }

    @Test
    public void rewardVideoWatchedToTheEndIsRewardedAndClicksReachTheGame() {
        Activity activity = front();
        AdData adData = opened("video");
        TaskDetail rewardVideos = new TaskDetail();
        rewardVideos.loadAd(adData);
        idle();
        // Loading completes on the looper, after which the ad data reports ready.
        assertTrue(adData.isReady());
        rewardVideos.showAd(adData, new BannerHost(activity));
        // Showing posts message code 20 with true as its first argument.
        assertEquals(20, messages.get(0).getCode());
        assertEquals(true, messages.get(0).getArgs()[0]);
        // A click on the placeholder itself records a type 0 event before any result.
        placeholder(activity).performClick();
        assertEquals(0, events.get(0).getEventType());
        // Two seconds of looper time pass before the close click; the early-close test below
        // clicks without waiting and gets no reward, so this wait is what earns it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The placeholder's first child acts as the close control.
        placeholder(activity).getChildAt(0).performClick();
        assertEquals(AdData.RESULT_OK, result().getStatus());
        assertEquals(AdData.STATE_CLOSED, adData.getState());
    }

    @Test
    public void rewardVideoClosedEarlyGivesNoReward() {
        Activity activity = front();
        AdData adData = opened("video");
        TaskDetail rewardVideos = new TaskDetail();
        rewardVideos.loadAd(adData);
        idle();
        rewardVideos.showAd(adData, new BannerHost(activity));
        // The close comes right after the show, with no time passing.
        placeholder(activity).getChildAt(0).performClick();
        assertEquals(AdData.RESULT_FAIL, result().getStatus());
        assertFalse(adData.isRewarded());
    }

    @Test
    public void interstitialSeenAndClosedIsAnOkResult() {
        Activity activity = front();
        AdData adData = opened("interstitial");
        AdReporter interstitials = new AdReporter();
        interstitials.loadAd(adData);
        idle();
        interstitials.showAd(adData, new BannerHost(activity));
        // One second passes before closing; the event list then holds only the result, so the show
        // posted no other AdEvent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        placeholder(activity).getChildAt(0).performClick();
        assertEquals(AdData.RESULT_OK, result().getStatus());
        assertEquals(1, events.size());
    }

    @Test
    public void interstitialShownBeforeItLoadedFails() {
        AdData adData = opened("interstitial");
        // Nothing was loaded, so the show fails at once, and its message carries false where a
        // successful show carries true.
        new AdReporter().showAd(adData, new BannerHost(front()));
        assertEquals(AdData.RESULT_FAIL, result().getStatus());
        assertEquals(false, messages.get(0).getArgs()[0]);
    }

    @Test
    public void bannerLoadedWhileWaitedForIsShownInItsSlotAndDismissed() {
        Activity activity = front();
        AdData adData = opened("banner");
        // Marked loading first, so the banner request waits on this load, and the result comes
        // once the looper runs.
        adData.markLoading();
        BannerAdController banners = new BannerAdController();
        banners.requestBanner(adData, new BannerHost(activity));
        idle();
        assertEquals(AdData.RESULT_OK, result().getStatus());
        ViewGroup slot = placeholder(activity);
        // The banner sits two levels inside the slot, in a container; its own first child is the
        // close control clicked below.
        ViewGroup banner = (ViewGroup) ((ViewGroup) slot.getChildAt(0)).getChildAt(0);
        banner.performClick();
        // Clicking the banner appends a click event after the result.
        assertEquals(0, events.get(events.size() - 1).getEventType());
        banner.getChildAt(0).performClick();
        assertEquals(AdData.STATE_CLOSED, adData.getState());
    }

    @Test
    public void adOpenedWhileTheGameIsNotInFrontWaitsForIt() {
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        // With no current activity the open waits: no result appears until the game is made
        // current again and regains window focus.
        SdkManager.getSdkManager().setCurrentActivity(null);
        game.openAd("video");
        idle();
        assertEquals(null, result());
        SdkManager.getSdkManager().setCurrentActivity(game);
        game.onWindowFocusChanged(true);
        idle();
        assertEquals("video", result().getPosition());
    }

    @Test
    public void requestDispatchedBeforeTheAdSdkStartedGoesOutOnceItHas() {
        front();
        // Clearing AdSdkInitializer.instance makes the ad SDK look unstarted. It is cleared again
        // after the looper runs, so later tests start from the same state.
        AdSdkInitializer.instance = null;
        final List<AdData> sent = new ArrayList<>();
        CacheManager cache = new CacheManager();
        // The handler is replaced so requests that go out are recorded here instead of being sent.
        cache.logHandler = new SdkInitializer() {
            @Override
            public void retryLoadAd(AdData data) {
                sent.add(data);
            }
        };
        cache.dispatchParams("s", "app-1", "", "feed");
        idle();
        AdSdkInitializer.instance = null;
        // Exactly one request goes out once the start has finished on the looper.
        assertEquals(1, sent.size());
    }

    // The adapter's start begins the ad SDK's start; a splash asked for meanwhile goes out as a splash
    // (the splash key is a hidden string, so it is empty)
    @Test
    public void splashAskedForWhileTheAdSdkStartsGoesOutAsASplash() {
        front();
        AdSdkInitializer.instance = null;
        final List<AdData> splashes = new ArrayList<>();
        CacheManager cache = new CacheManager();
        cache.imageHandler = new AdActionDispatcher() {
            @Override
            public void show(AdData adData) {
                splashes.add(adData);
            }
        };
        // syncKey starts the SDK with the app id, and cacheLast queues the splash while that start
        // is still pending.
        cache.syncKey("app-1");
        cache.cacheLast(opened("splash"), "");
        idle();
        AdSdkInitializer.instance = null;
        // Exactly one splash reaches the replaced show handler.
        assertEquals(1, splashes.size());
    }
}
