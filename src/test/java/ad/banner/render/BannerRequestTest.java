package ad.banner.render;

import static org.junit.Assert.assertNotNull;

import com.miui.zeus.mimo.sdk.BannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

// A banner load goes through the request queue to the ad server's request; its address is a hidden (empty)
// string, so the request fails and the caller is told the load failed
@RunWith(RobolectricTestRunner.class)
public class BannerRequestTest {
    @Test
    public void bannerLoadEndsOnTheRequestFailure() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> failure = new AtomicReference<>();
        new BannerAd().loadAd("slot-1", new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                done.countDown();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
                done.countDown();
            }
        });
        for (int i = 0; i < 100 && done.getCount() > 0; i++) { // the failure is told on the main thread
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(failure.get());
    }
}
