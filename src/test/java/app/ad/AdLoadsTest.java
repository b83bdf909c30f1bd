/*
 * Runs each ad format's load on its own SDK object under Robolectric and checks that it finishes
 * by calling the listener's failure method. Each test turns the failure's code and message into
 * one string inside an AtomicReference. The shared await helper then pumps the main looper until
 * that reference is set. The template test goes on with the same ad object: once its load has
 * failed, showing it must end in a render failure on a second reference.
 */
package app.ad;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.TemplateAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

// Banner, splash, native, feed, interstitial, reward video and template loads go through the request queue to the ad server's request, whose address is a
// hidden (empty) string: each ends on the load failure told to the caller
@RunWith(RobolectricTestRunner.class)
public class AdLoadsTest {
    /**
     * Runs up to 100 rounds, each idling the main looper and then sleeping 50 ms, so a callback
     * posted from a background thread gets run; the wait is about 5 seconds at most. The loop
     * stops as soon as the reference is non-null. If nothing arrived in time, the assertion fails
     * the test.
     */
    private static void await(AtomicReference<String> failure) throws InterruptedException {
        for (int i = 0; i < 100 && failure.get() == null; i++) { // the failure is told on the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(failure.get());
    }

    @Test
    public void nativeLoadEndsOnTheRequestFailure() throws Exception {
        // Only whether this reference becomes non-null is checked, so the code and message text
        // can be anything.
        AtomicReference<String> failure = new AtomicReference<>();
        // The success method is left empty on purpose: a success would leave the reference null,
        // and await would then fail the test.
        new NativeAd().load("slot-n", new NativeAd.NativeAdLoadListener() {
            public void onAdLoadSuccess(NativeAdData adData) {
            }

            public void onAdLoadFailed(int errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
            }
        });
        await(failure);
    }

    @Test
    public void feedLoadEndsOnTheRequestFailure() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        new FeedAd().load("slot-f", new FeedAd.FeedLoadListener() {
            public void onAdRequestSuccess() {
            }

            public void onAdResourceCached() {
            }

            public void onAdLoadFailed(int errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
            }
        });
        await(failure);
    }

    @Test
    public void interstitialLoadEndsOnTheRequestFailure() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        new InterstitialAd().loadAd("slot-i", new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() {
            }

            public void onAdLoadSuccess() {
            }

            public void onAdLoadFailed(int errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
            }
        });
        await(failure);
    }

    @Test
    public void rewardVideoLoadEndsOnTheRequestFailure() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        new RewardVideoAd().loadAd("slot-r", new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() {
            }

            public void onAdLoadSuccess() {
            }

            public void onAdLoadFailed(int errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
            }
        });
        await(failure);
    }

    // the template loader: a failed load, then a show of no ad is told as a render failure
    @Test
    public void templateLoadFailsAndShowingNoAdFailsToRender() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        // The ad is kept in a variable because the show below must act on the state the failed
        // load left behind.
        TemplateAd ad = new TemplateAd();
        ad.load("slot-t", new TemplateAd.TemplateAdLoadListener() {
            public void onAdLoaded() {
            }

            public void onAdLoadFailed(int errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
            }
        });
        await(failure);
        AtomicReference<String> render = new AtomicReference<>();
        // The container is a detached FrameLayout built on the application context. With no ad
        // loaded, only onAdRenderFailed sets the reference this step waits on.
        ad.show(new FrameLayout(RuntimeEnvironment.getApplication()), new TemplateAd.TemplateAdInteractionListener() {
            public void onAdShow() {
            }

            public void onAdClick() {
            }

            public void onAdDismissed() {
            }

            public void onAdRenderFailed(int errorCode, String errorMessage) {
                render.set(errorCode + " " + errorMessage);
            }
        });
        // A separate reference and a second await, so a render failure is required on top of the
        // earlier load failure.
        await(render);
    }

    @Test
    public void bannerLoadEndsOnTheRequestFailure() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        new BannerAd().loadAd("slot-1", new BannerAd.BannerLoadListener() {
            public void onBannerAdLoadSuccess() {
            }

            public void onAdLoadFailed(int errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
            }
        });
        await(failure);
    }

    @Test
    public void splashLoadEndsOnTheRequestFailure() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        // Splash has no separate load step: loadAndShow takes the container and the slot together.
        // Only onAdLoadFailed is recorded here; a render failure alone would leave the test
        // failing.
        new SplashAd().loadAndShow(new FrameLayout(RuntimeEnvironment.getApplication()), "slot-2",
                new SplashAd.SplashAdListener() {
                    public void onAdLoaded() {
                    }

                    public void onAdShow() {
                    }

                    public void onAdClick() {
                    }

                    public void onAdDismissed() {
                    }

                    public void onAdLoadFailed(int errorCode, String errorMessage) {
                        failure.set(errorCode + " " + errorMessage);
                    }

                    public void onAdRenderFailed() {
                    }
                });
        await(failure);
    }
}
