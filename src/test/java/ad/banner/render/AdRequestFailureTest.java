package ad.banner.render;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.SplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

// Banner and splash loads go through the request queue to the ad server's request; its address is a hidden
// (empty) string, so the request fails and the caller is told the load failed
@RunWith(RobolectricTestRunner.class)
public class AdRequestFailureTest {
    private static void await(AtomicReference<String> failure) throws InterruptedException {
        for (int i = 0; i < 100 && failure.get() == null; i++) { // the failure is told on the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(failure.get());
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
