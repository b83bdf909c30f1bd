package app.ad.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ads.monitor.report.MonitorReporter;

// A click on a web ad opens its landing page in the SDK's web screen; a click on the ad mark does nothing
@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {
    private static BaseAdInfo webAd() {
        return GsonHolder.b().fromJson("{\"id\":5,\"landingPageUrl\":\"https://example.com/ad\"}", BaseAdInfo.class);
    }

    @Test
    public void clickOnAWebAdOpensItsLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdClickHandler<BaseAdInfo> handler = new AdClickHandler<>(app, new MonitorReporter<>(app, "t"));
        handler.handleClick(webAd(), ClickAreaType.TYPE_PICTURE);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) { // the click is handled off the main thread
            Thread.sleep(50);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void clickOnTheAdMarkOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdClickHandler<BaseAdInfo> handler = new AdClickHandler<>(app, new MonitorReporter<>(app, "t"));
        handler.handleClick(webAd(), ClickAreaType.TYPE_ADMARK);
        Thread.sleep(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // A native ad's click is reported with no view info; its click monitor URLs go out all the same
    @Test
    public void clickReportedWithNoViewInfoSendsItsClickMonitors() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseAdInfo ad = GsonHolder.b().fromJson("{\"id\":6,\"clickMonitorUrls\":[\"https://example.com/c\"]}", BaseAdInfo.class);
        new MonitorReporter<BaseAdInfo>(app, "clicks").reportEvent(AdEvent.CLICK, ad);
        Tracker tracker = Analytics.getInstance(app).getTracker("clicks");
        for (int i = 0; i < 100 && tracker.tracked.isEmpty(); i++) { // reported off the main thread
            Thread.sleep(50);
        }
        assertEquals(Collections.singletonList("https://example.com/c"), ((AdAction) tracker.tracked.get(0)).monitorUrls);
    }
}
