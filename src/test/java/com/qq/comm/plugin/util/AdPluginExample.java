/*
 * Starts the plug-in on a Robolectric activity with every setting at 1, then runs the token
 * bucket, response parsing, the download-ad check and cache trimming in turn. Each outcome is
 * printed instead of asserted. Last, it prints every row that ReportManager.REPORTS collected
 * along the way, including the error code from the failed response.
 */
package com.qq.comm.plugin.util;

import android.app.Activity;
import android.os.Looper;

import com.qq.e.comm.plugin.report.AdContext;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

// The caller's part for the ad plug-in's utilities (README, "Ad plug-in utilities"): starts the plug-in on an
// activity, then runs the utilities that need no server and no native body, and prints what they give.
@RunWith(RobolectricTestRunner.class)
public class AdPluginExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitializer.initWithConfig(activity, new JSONObject().put("", 1));
        // Idling runs what initWithConfig posted to the main looper, so the ConfigManager check
        // below sees the finished start-up.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("bootstrap holds the activity: "
                + (com.qq.e.comm.plugin.config.ConfigManager.getInstance().getContext() == activity));

        TokenBucket bucket = new TokenBucket(3);
        StringBuilder takes = new StringBuilder();
        // The five calls come back to back with no clock movement, so the printed row shows how
        // many calls pass before the bucket first reports empty.
        for (int i = 0; i < 5; i++) {
            takes.append(bucket.isExhausted() ? "empty " : "token ");
        }
        System.out.println("token bucket (3 a minute), 5 quick calls: " + takes);

        // The first ad carries {"": 38}, which isApkAd accepts, and the second is empty; the
        // response nests them as {"": {"p1": {"": ads}}}.
        JSONArray ads = new JSONArray().put(new JSONObject().put("", 38)).put(new JSONObject());
        JSONObject response = new JSONObject().put("", new JSONObject().put("p1", new JSONObject().put("", ads)));
        System.out.println("ads of p1: " + AdUtils.getPositionAds(response, "p1", new AdContext(), true).first);
        // A response whose only entry is {"": 7} is read as a server error, so first is null and
        // second holds the error pair printed here.
        System.out.println("error response: " + AdUtils.getPositionAds(new JSONObject().put("", 7), "p1", new AdContext(), true).second);
        System.out.println("app-download ad: " + AdJsonParser.isApkAd(ads.getJSONObject(0)) + ", " + AdJsonParser.isApkAd(ads.getJSONObject(1)));

        File dir = new File(activity.getCacheDir(), "example");
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, "f" + i);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[1000]);
            }
            // Each file is 1000 bytes, and the files are aged 5, 4 and 3 hours for f0, f1 and f2,
            // all past the one-hour expiry that setting 1 gives.
            f.setLastModified(System.currentTimeMillis() - (5 - i) * 3600_000L);
        }
        // Freeing 1500 bytes takes two 1000-byte files, since one frees only 1000, so one file is
        // expected to remain in the listing.
        new CacheCleaner().trimFiles(Arrays.asList(dir), 1500);
        System.out.println("cache after freeing 1500 bytes of expired files: " + Arrays.toString(dir.list()));
        // Each row's first element is the event id, the same value the unit test's reported helper
        // matches on.
        for (Object[] r : ReportManager.REPORTS) {
            System.out.println("report " + Arrays.toString(r));
        }
    }
}
