/*
 * Robolectric tests place native and splash ad views over a plain activity and check their layout,
 * the events they post on the default EventBus, and the state changes of the ad's data. While a
 * test runs, the test instance subscribes to both AdEvent and EventMessage and collects them in
 * one list in arrival order. Assertions therefore read the first entry for a show and the last
 * entry for a result. find walks the view tree depth-first to locate a view by its class; a hit
 * proves a view was added, and a null proves it was removed.
 */
package app.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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

import ad.manager.core.AdData;
import ad.manager.core.AdManager2;
import ad.manager.core.BannerHost;
import ads.banner.AdEvent;
import ads.banner.EventMessage;
import ads.rewardvideo.TemplateAdManager;
import app.GameTestRunner;
import app.ad.video.overlay.OverlayAdView;
import app.ads.splash.view.NativeBannerAdView;
import app.ads.splash.view.SplashAdView;
import app.ads.splash.view.SplashAdView2;
import app.analytics.report.SdkManager;
import app.util.KeyValueStore;

@RunWith(GameTestRunner.class)
public class NativeAdManagerTest {
    /**
     * Holds both event types in the order they were delivered, so indexes compare events across
     * the two types.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onAdEvent(AdEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onMessage(EventMessage m) {
        events.add(m);
    }

    @Before
    public void setUp() {
        // Registered per test and unregistered in tearDown, so an instance from a finished test
        // stops receiving posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pre-order depth-first search that returns the first view of the given class, checking the
     * view itself before its children; it returns null when the subtree holds none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nativeAdIsShownInItsViewOverTheGameAndGoesWithTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK manager gets the application and the activity in front before the ad is
        // requested, so the ad's views have an activity to attach to.
        SdkManager.getSdkManager().init(RuntimeEnvironment.getApplication());
        KeyValueStore.init(RuntimeEnvironment.getApplication());
        SdkManager.getSdkManager().setCurrentActivity(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put(AdData.KEY_POSITION, "native");
        params.put(AdData.KEY_TYPE, "native");
        AdData adData = new AdData(params);
        adData.markOpened(false);
        TemplateAdManager templates = new TemplateAdManager();
        templates.requestTemplateAd(adData);
        // Idling runs whatever the request posted to the main looper; only after that must the
        // data report ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adData.isReady());

        // Attaching the ad to a host on the activity is what builds and shows the native view
        // checked below.
        templates.onAdAttached(adData, new BannerHost(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // the slot container over the game's screen (made once, for the activity in front then)
        View root = AdManager2.getInstance2().createBannerContainer("");
        NativeBannerAdView view = (NativeBannerAdView) find(root, NativeBannerAdView.class);
        assertNotNull(view);
        // the network's placeholder is inside the native view
        assertTrue(view.mediaContainer.getChildCount() > 1);
        // the layout's background lies under the media, not over it
        ViewGroup box = (ViewGroup) view.mediaContainer.getParent();
        assertTrue(box.indexOfChild(view.backgroundView) < box.indexOfChild(view.mediaContainer));
        // The first collected event must be the EventMessage with code 20 whose first argument is
        // true.
        EventMessage shown = (EventMessage) events.get(0);
        assertEquals(20, shown.getCode());
        assertEquals(true, shown.getArgs()[0]);

        // Releasing the data must take the native view out of the container and post, as its last
        // event, an AdEvent of type 3 with RESULT_OK.
        adData.release();
        assertNull(find(root, NativeBannerAdView.class));
        AdEvent result = (AdEvent) events.get(events.size() - 1);
        assertEquals(3, result.getEventType());
        assertEquals(AdData.RESULT_OK, result.getStatus());
    }

    // a splash view reaching below the screen is shortened to end at its bottom; one starting below it fails
    @Test
    public void splashViewReachingBelowTheScreenIsShortenedToFit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getSdkManager().init(RuntimeEnvironment.getApplication());
        SdkManager.getSdkManager().setCurrentActivity(activity);
        // Worked example: with a 1920-pixel screen, 1920 * 2 / 3 = 1280 is used for top, height
        // and width. A view at 1280 that is 1280 tall would end at 2560, so its height is cut to
        // 1920 - 1280 = 640, while its width stays 1280.
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        HashMap<String, String> params = new HashMap<>();
        params.put(AdData.KEY_TYPE, "native");
        params.put(AdData.KEY_AD_STYLE, "plain");
        // the view's size and place (hidden keys, all the empty one): top and height each 2/3 of the screen
        params.put("", String.valueOf(screenHeight * 2 / 3));
        AdData adData = new AdData(params);
        SplashAdView2 view = new SplashAdView2(activity, new OverlayAdView(activity, adData));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        assertEquals(screenHeight - screenHeight * 2 / 3, lp.height);
        assertEquals(screenHeight * 2 / 3, lp.width);
        // one whose top lies below the screen is not laid out (its layout step fails)
        params.put("", String.valueOf(screenHeight + 1));
        assertNull(new SplashAdView2(activity, new OverlayAdView(activity, adData)).getLayoutParams());
    }

    @Test
    public void nativeSplashClosesItselfAfterItsCountdown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getSdkManager().init(RuntimeEnvironment.getApplication());
        SdkManager.getSdkManager().setCurrentActivity(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put(AdData.KEY_POSITION, "splash");
        AdData adData = new AdData(params);
        adData.markOpened(false);
        OverlayAdView overlay = new OverlayAdView(activity, adData);
        // A bare View stands as the overlay's content, so the splash has something to show without
        // any ad network.
        overlay.setView(new View(activity));
        // Showing the splash must add a SplashAdView to the container and move the data to
        // STATE_SHOWN at once, before any idling.
        new NativeAdManager().showNatSplash(overlay);
        View root = AdManager2.getInstance2().createBannerContainer("");
        assertNotNull(find(root, SplashAdView.class));
        assertEquals(AdData.STATE_SHOWN, adData.getState());

        // Advancing the looper clock by five seconds lets the countdown run out; the view must
        // then be gone, the state closed and the last AdEvent report RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(find(root, SplashAdView.class));
        assertEquals(AdData.STATE_CLOSED, adData.getState());
        assertEquals(AdData.RESULT_OK, ((AdEvent) events.get(events.size() - 1)).getStatus());
    }
}
