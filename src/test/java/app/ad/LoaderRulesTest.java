/*
 * Calls the app's ad loaders directly, with no server round trip, to check how each ends in an
 * edge case. Each test sets the loader's package-visible listener and state fields, then fires one
 * internal callback or method. Callbacks the loader posts are run by idling the main looper before
 * the assertions. Results are counted in atomic holders captured by anonymous or proxy listeners.
 * The rewardLoader helper builds the shared reward setup from an empty BaseAdInfo parsed with the
 * SDK's Gson.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.ad.interstitial.loader.InterstitialAdLoader;
import app.ad.sdk.core.impl.reward.video.AnimationHelper;
import app.common.util.ThreadPools;
import app.feed.ad.loader.FeedVideoAdView;
import app.nativead.wrapper.NativeAdDataImpl;
import app.splash.SplashAdController;

@RunWith(RobolectricTestRunner.class)
public class LoaderRulesTest {
    // an interstitial whose icon (or video) can't be downloaded fails its load, rather than never ending
    @Test
    public void interstitialIconDownloadFailureFailsTheLoad() {
        AtomicInteger code = new AtomicInteger();
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.adLoadListener = new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() {
            }

            public void onAdLoadSuccess() {
            }

            public void onAdLoadFailed(int errorCode, String errorMessage) {
                code.set(errorCode);
            }
        };
        // The ad has both an icon and a video URL on the reserved .invalid domain, which never
        // resolves. No file for either URL can therefore be in the cache.
        BaseAdInfo info = GsonHolder.b().fromJson(
                "{\"iconUrl\":\"https://cdn.invalid/icon.png\",\"videoUrl\":\"https://cdn.invalid/v.mp4\"}", BaseAdInfo.class);
        // ResourceCallback is an inner class, so it is created through this loader and reports to
        // its adLoadListener. onReady is called as though the icon download had finished.
        loader.new ResourceCallback(info).onReady("https://cdn.invalid/icon.png");
        // The result is posted to the main looper; without this idle the listener would not have
        // run, and code would still read 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MimoAdError.ERROR_3000.ERROR_CODE, code.get());
    }

    // an empty ad list fails the interstitial load on the main thread, where the listener's UI work belongs
    @Test
    public void interstitialEmptyAdListFailsOnTheMainThread() throws Exception {
        AtomicReference<Thread> thread = new AtomicReference<>();
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.adLoadListener = new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() {
            }

            public void onAdLoadSuccess() {
            }

            public void onAdLoadFailed(int errorCode, String errorMessage) {
                thread.set(Thread.currentThread());
            }
        };
        loader.handleAdList(Collections.emptyList());
        // Waits with get() on an empty task sent to ThreadPools.scheduledExecutor, giving the
        // loader's background step a chance to run and post its result. The main looper is then
        // idled so the posted failure is delivered.
        ThreadPools.scheduledExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Compares thread identity: a failure called directly on the executor's thread would
        // record that thread, and the assertion would fail.
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
    }

    // a splash ad whose image has no local file tells the caller's listener that it failed
    @Test
    public void splashWithoutItsImageFileFailsToTheCallersListener() {
        AtomicInteger code = new AtomicInteger();
        // An empty JSON object gives an ad with no image URL, so there is no local file to show.
        // The failure must reach the listener synchronously, because the assertion follows with no
        // looper idle.
        new SplashAdController().showAd(GsonHolder.b().fromJson("{}", BaseAdInfo.class),
                new FrameLayout(RuntimeEnvironment.getApplication()), new SplashAd.SplashAdListener() {
                    public void onAdLoaded() {
                    }

                    public void onAdShow() {
                    }

                    public void onAdClick() {
                    }

                    public void onAdDismissed() {
                    }

                    public void onAdLoadFailed(int errorCode, String errorMessage) {
                        code.set(errorCode);
                    }

                    public void onAdRenderFailed() {
                    }
                });
        assertEquals(MimoAdError.ERROR_3000.ERROR_CODE, code.get());
    }

    // a new reward load waits for the screenshots again
    @Test
    public void rewardLoadStartsWithNoScreenshotsReady() {
        AnimationHelper loader = new AnimationHelper();
        // Set to true first, so the assertion below proves that load reset it. The null listener
        // must not stop load before the reset happens.
        loader.screenshotReady = true;
        loader.load("slot-r", null);
        assertFalse(loader.screenshotReady);
    }

    // a reward load whose last screenshot fails, the others cached, still ends (with the screenshots it has)
    @Test
    public void rewardLoadEndsWhenItsLastScreenshotFails() {
        AtomicInteger loaded = new AtomicInteger();
        AnimationHelper loader = rewardLoader(loaded, new AtomicInteger());
        // Every other resource is marked ready. The two screenshot entries are seeded with s1 true
        // in both maps and s2 false in both.
        loader.assetReady = loader.videoReady = loader.iconReady = true;
        loader.screenshotDownloaded.put("https://cdn.invalid/s1.png", true);
        loader.screenshotPending.put("https://cdn.invalid/s1.png", true);
        loader.screenshotDownloaded.put("https://cdn.invalid/s2.png", false);
        loader.screenshotPending.put("https://cdn.invalid/s2.png", false);
        // onReady for s2, whose file is not cached, must still end the load, with exactly one
        // onAdLoadSuccess.
        loader.new StateListener().onReady("https://cdn.invalid/s2.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loaded.get());
    }

    // a screenshot that fails while another still downloads leaves the reward load going
    @Test
    public void rewardLoadGoesOnWhenAScreenshotFailsBeforeTheOthers() {
        AtomicInteger failed = new AtomicInteger();
        AnimationHelper loader = rewardLoader(new AtomicInteger(), failed);
        // Both screenshots are marked not downloaded and the other ready flags keep their
        // defaults. onReady for s1 alone must not fail the load, so failed stays 0.
        loader.screenshotDownloaded.put("https://cdn.invalid/s1.png", false);
        loader.screenshotDownloaded.put("https://cdn.invalid/s2.png", false);
        loader.new StateListener().onReady("https://cdn.invalid/s1.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, failed.get());
    }

    // a reward load ends once: when all is ready it leaves the shared cache, so later downloads don't end it again
    @Test
    public void rewardLoadEndsOnceAndLeavesTheSharedCache() {
        AtomicInteger loaded = new AtomicInteger();
        AnimationHelper loader = rewardLoader(loaded, new AtomicInteger());
        // All four ready flags are set before any notice arrives, so the first cache notice finds
        // everything ready.
        loader.assetReady = loader.videoReady = loader.iconReady = loader.screenshotReady = true;
        // The same listener is stored as downloadCallback and registered on the shared
        // resourceLoader. Ending the load can then find it and take it off the list.
        AnimationHelper.StateListener listener = loader.downloadCallback = loader.new StateListener();
        loader.resourceLoader.addListener(listener);
        // The first notice should end the load and unregister the listener, so the second reaches
        // nobody: loaded stays 1, and the listener is gone from listeners.
        loader.resourceLoader.notifyCacheRemoved("https://cdn.invalid/a.png");
        loader.resourceLoader.notifyCacheRemoved("https://cdn.invalid/b.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loaded.get());
        assertFalse(loader.resourceLoader.listeners.contains(listener));
    }

    // a reward loader for an empty ad whose listener counts the loads that end and those that fail
    private static AnimationHelper rewardLoader(AtomicInteger loaded, AtomicInteger failed) {
        // Only loadListener and adInfo are set. The ready flags and screenshot maps start as a new
        // AnimationHelper has them, and each test overrides what it needs.
        AnimationHelper loader = new AnimationHelper();
        loader.loadListener = new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() {
            }

            public void onAdLoadSuccess() {
                loaded.incrementAndGet();
            }

            public void onAdLoadFailed(int errorCode, String errorMessage) {
                failed.incrementAndGet();
            }
        };
        // An empty JSON object parsed through the SDK's Gson gives an ad with no URLs.
        loader.adInfo = GsonHolder.b().fromJson("{}", BaseAdInfo.class);
        return loader;
    }

    // a feed video's exposure with no ad tells its listener, with no crash
    @Test
    public void feedVideoExposureWithNoAdReachesItsListener() {
        AtomicInteger shown = new AtomicInteger();
        FeedVideoAdView view = new FeedVideoAdView();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad argument is null. The listener is a dynamic proxy, so only onAdShow needs
        // handling; it counts calls and answers null to every method.
        view.show(activity, new FrameLayout(activity), null,
                (FeedAd.FeedInteractionListener) Proxy.newProxyInstance(FeedAd.class.getClassLoader(),
                        new Class<?>[]{FeedAd.FeedInteractionListener.class}, (proxy, method, args) -> {
                            if (method.getName().equals("onAdShow")) {
                                shown.incrementAndGet();
                            }
                            return null;
                        }));
        // trackShow must reach onAdShow exactly once, even though no ad was given.
        view.trackShow();
        assertEquals(1, shown.get());
    }

    // the app facts of a native ad that has no record are empty, not a crash
    @Test
    public void nativeDataWithoutAnAdHasNoAppFacts() {
        // A freshly built NativeAdDataImpl has no ad record behind it, so both getters must return
        // null rather than throw.
        NativeAdDataImpl data = new NativeAdDataImpl();
        assertNull(data.getAppName());
        assertNull(data.getAppDeveloper());
    }
}
