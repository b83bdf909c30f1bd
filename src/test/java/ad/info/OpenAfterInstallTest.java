/*
 * Each test builds an ad from JSON, starts its download through LandingPageJsCallee, and puts the
 * package into the shadow PackageManager. It then broadcasts PACKAGE_ADDED and drains the main
 * looper so the receiver runs. The assertions read the shared SdkConfig singleton's maps:
 * infosByPackage, keyed by package name, and tasksById, keyed by ad id. The two tests use
 * different packages and ids, so entries left in the singleton don't collide.
 */
package ad.info;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.adsdk.core.internal.ad.info.SdkConfig;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.landing.LandingPageJsCallee;

// A download started on the landing page, then the app's install (PACKAGE_ADDED, registered by the application):
// the ad moves from the download cache into the popup's queue, unless the install came too late
@RunWith(RobolectricTestRunner.class)
public class OpenAfterInstallTest {
    private static BaseAdInfo downloadStarted(Context context, long id, String pkg) {
        BaseAdInfo ad = GsonHolder.b().fromJson("{\"id\":" + id + ",\"packageName\":\"" + pkg
                + "\",\"popupActivate\":true,\"parameters\":{\"popStyle\":\"0\"}}", BaseAdInfo.class);
        // Starting the download is what caches the ad under its package, as the first test checks
        // before any install.
        new LandingPageJsCallee(context, new WebView(context), ad).downloadStart("md5");
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The package is made present before the broadcast, so a lookup the receiver makes finds
        // it.
        shadowOf(context.getPackageManager()).installPackage(info);
        return ad;
    }

    private static void installed(Context context, String pkg) {
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        // Broadcasts are delivered on the main looper; idling it runs the receiver before the
        // assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void installAfterLandingPageDownloadQueuesThePopup() {
        Context context = RuntimeEnvironment.getApplication();
        downloadStarted(context, 71, "com.example.installed");
        assertNotNull(SdkConfig.getInstance().infosByPackage.get("com.example.installed"));
        installed(context, "com.example.installed");
        assertFalse(SdkConfig.getInstance().infosByPackage.containsKey("com.example.installed"));
        // The key is the JSON id 71, held as a long.
        assertTrue(SdkConfig.getInstance().tasksById.containsKey(71L));
    }

    @Test
    public void installLongAfterTheDownloadIsNotQueued() {
        Context context = RuntimeEnvironment.getApplication();
        downloadStarted(context, 72, "com.example.late");
        SdkConfig.getInstance().infosByPackage.get("com.example.late")
                .setDownloadStartTime(System.currentTimeMillis() - PackageInstallReceiver.downloadTimeout - 1000);
        installed(context, "com.example.late");
        assertFalse(SdkConfig.getInstance().tasksById.containsKey(72L));
    }
}
