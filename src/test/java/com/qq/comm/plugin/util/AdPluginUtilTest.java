/*
 * Tests the ad plug-in's utilities after start, which builds an activity and runs initWithConfig
 * with {"": setting}; most tests pass 1, and the sampling test passes 100. The reported helper
 * scans the shared ReportManager.REPORTS list by event id, so it also finds ids raised earlier in
 * the run. The file helpers write zero-filled files of a given size and back-date them so that
 * cache expiry sees them as old. Several tests wait for work on the main looper or on other
 * threads before asserting.
 */
package com.qq.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.base.AdPosition;
import com.qq.e.comm.plugin.base.ReportListener;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.monitor.MonitorManager;
import com.qq.e.comm.plugin.report.AdContext;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

// The ad plug-in's utilities, started the way their caller does: SdkInitializer.initWithConfig on an activity.
// Every hidden key is "", so a settings JSON {"": n} sets each switch and number the code reads to n.
@RunWith(RobolectricTestRunner.class)
public class AdPluginUtilTest {
    /**
     * The whole settings JSON is the single hidden key mapped to setting, so one number drives
     * every switch, limit and rate the plug-in reads.
     */
    private static Activity start(int setting) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitializer.initWithConfig(activity, new JSONObject().put("", setting));
        return activity;
    }

    /**
     * r[0].equals(eventId) boxes eventId to an Integer, so a row matches only when its id is
     * stored as an Integer of that value; a Long 7 would not match.
     */
    private static boolean reported(int eventId) {
        for (Object[] r : ReportManager.REPORTS) {
            if (r[0].equals(eventId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Default size is 1000 bytes, which the cache tests count in when they work out how much gets
     * freed.
     */
    private static File file(File dir, String name, long ageMillis) throws Exception {
        return file(dir, name, ageMillis, 1000);
    }

    private static File file(File dir, String name, long ageMillis, int size) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        // Back-dating by ageMillis makes the file look that old to expiry checks; for example, 2 *
        // 3600_000 gives a file two hours old.
        f.setLastModified(System.currentTimeMillis() - ageMillis);
        return f;
    }

    @Test
    public void bootstrapHoldsConfigTracksTheForegroundAndStartsTheModules() throws Exception {
        Activity activity = start(1);
        assertSame(activity, ConfigManager.getInstance().getContext());
        // A second activity is set up after init, so the tracker must record it under its own task
        // id, keyed by its hashCode.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ForegroundMonitor.getInstance().isForeground());
        assertTrue(ActivityStateTracker.getInstance().taskActivityStates.get(second.getTaskId()).containsKey(second.hashCode()));
        // Idling runs the main-looper handlers, including the idle handler that the assertion
        // message describes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the idle handler collects the user agent, then starts the download manager",
                ApkManager.getInstance().isStarted());
        // The modules start on another thread, so the test polls up to 100 times with 50 ms
        // sleeps, about five seconds, before failing.
        for (int i = 0; i < 100 && !MonitorManager.getInstance().isStarted(); i++) {
            Thread.sleep(50);
        }
        assertTrue("the background start runs the modules", MonitorManager.getInstance().isStarted());
    }

    // A rotation recreates the only activity: the app stays in the foreground and no background is told
    @Test
    public void recreatingTheOnlyActivityIsNoTripToTheBackground() throws Exception {
        start(1);
        ActivityController<Activity> only = Robolectric.buildActivity(Activity.class).setup();
        final int[] backgrounds = new int[1];
        // Both callbacks return false so the task stays registered, and the background callback
        // increments the counter each time it fires.
        ForegroundMonitor.getInstance().addTask(new ForegroundMonitor.Task() {
            public boolean shouldRemoveOnForeground() { return false; }
            public boolean shouldRemoveOnBackground() { backgrounds[0]++; return false; }
        });
        // The first idle settles the activity's start before recreate, so only the rebuild itself
        // can produce a background callback.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, and a background callback in between would
        // leave the counter above 0.
        only.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, backgrounds[0]);
    }

    @Test
    public void crashHandlerChainsToThePreviousHandlerAndCountsQuickCrashes() throws Exception {
        Context app = start(1).getApplicationContext();
        final Throwable[] seen = new Throwable[1];
        // This earlier handler is installed first so that CrashHandler has a previous handler to
        // pass the throwable on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);
        CrashHandler.installCrashHandler();
        RuntimeException boom = new RuntimeException("boom");
        // Setting lastCrashTime to now places this crash right after the last one, which is the
        // quick case the test name counts.
        CrashHandler.lastCrashTime = System.currentTimeMillis();
        // This calls whichever handler is now the default, the one installCrashHandler put in
        // place, and assertSame shows the same exception object reached the earlier handler.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, seen[0]);
        // The count is read before saveCrashLog so that the check is relative to whatever earlier
        // tests stored.
        int count = app.getSharedPreferences("", 0).getInt("", 0);
        CrashHandler.saveCrashLog(boom);
        assertEquals(count + 1, app.getSharedPreferences("", 0).getInt("", 0));
        // Resetting to null keeps later tests from running through these handlers.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void samplingKeepsASampleIdOnlyInsideTheRate() throws Exception {
        // With every number at 100, recording for a device must store the current sample id in
        // preferences, and recording null must remove it.
        Context app = start(100).getApplicationContext();
        SamplingStore.getInstance().recordSample("device");
        assertEquals(SampleIdUtils.getSampleId(), app.getSharedPreferences("", 0).getString("", null));
        SamplingStore.getInstance().recordSample(null);
        assertNull(app.getSharedPreferences("", 0).getString("", null));
    }

    @Test
    public void reportsReachTheReportChannel() throws Exception {
        start(1);
        // An ad click and a categorised report each must put their own event id into the report
        // list.
        ReportUtil.reportAdClick(new AdContext().setPosId("p1"));
        EventReporter.reportWithCategory(7, 3, "c", null);
        assertTrue(reported(9411009));
        assertTrue(reported(2020001));
    }

    @Test
    public void tokenBucketRefillsFromShortGaps() {
        // The loop runs 61 times, from 0 through 60, and every call must pass; only the next call
        // reports exhausted.
        TokenBucket bucket = new TokenBucket(60);
        for (int i = 0; i <= 60; i++) {
            assertFalse(bucket.isExhausted());
        }
        assertTrue(bucket.isExhausted());
        // At 60 a minute one token takes 1000 ms, so the first 500 ms must be kept for the second
        // gap to complete a token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(bucket.isExhausted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("two half-second gaps give one token", bucket.isExhausted());
    }

    @Test
    public void responseParsingFindsThePositionsAdsOrTheError() throws Exception {
        start(1);
        JSONArray ads = new JSONArray().put(new JSONObject().put("", 38)).put(new JSONObject());
        JSONObject ok = new JSONObject().put("", new JSONObject().put("p1", new JSONObject().put("", ads)));
        // The first element is the very array from the response, not a copy; the second pair's
        // second value is a result code: 2000 when the ads are found, 2003 when the position is
        // missing and 2001 on an error response.
        Pair<JSONArray, Pair<Integer, Integer>> r = AdUtils.getPositionAds(ok, "p1", new AdContext(), true);
        assertSame(ads, r.first);
        assertEquals(2000, (int) r.second.second);
        assertEquals(2003, (int) AdUtils.getPositionAds(ok, "p2", new AdContext(), true).second.second);
        r = AdUtils.getPositionAds(new JSONObject().put("", 7), "p1", new AdContext(), true);
        assertNull(r.first);
        assertEquals(2001, (int) r.second.second);
        assertTrue("the server's error code is reported", reported(7));
        // filterAds gets the position id, its type and a tag, and returns the ads it keeps as a
        // list.
        List<JSONObject> kept = AdUtils.filterAds(ads, new ReportListener("p1", AdPosition.SPLASH), "t");
        assertEquals("no app of these ads is installed, and none asks to be shown only when installed", 2, kept.size());
        assertTrue(AdJsonParser.isApkAd(ads.getJSONObject(0)));
        assertFalse(AdJsonParser.isApkAd(ads.getJSONObject(1)));
    }

    @Test
    public void cacheCleaningDeletesOnlyExpiredFilesAndStopsAtTheExcess() throws Exception {
        start(1); // cache limit 1 MB, files expire after 1 hour
        File sdkDir = FileUtils.getSdkDir();
        // old is 1100 * 1024 bytes, above the 1 MB limit, and two hours old, so it is past expiry;
        // fresh is new and must survive.
        File old = file(sdkDir, "old", 2 * 3600_000L, 1100 * 1024);
        File fresh = file(sdkDir, "fresh", 0);
        new CacheCleaner().cleanExpiredCache();
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        File a = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a");
        File b = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b");
        // a holds one 1000-byte file aged 3 hours, and b holds three 1000-byte files aged 3, 4 and
        // 5 hours, all expired.
        file(a, "1", 3 * 3600_000L);
        for (int i = 0; i < 3; i++) {
            file(b, "" + i, (3 + i) * 3600_000L);
        }
        // The directories are handled in list order: a's one file frees 1000 of the 2500, so b
        // must free the remaining 1500.
        new CacheCleaner().trimFiles(Arrays.asList(a, b), 2500);
        assertEquals("1000 bytes freed in a, so b frees 1500: two files", 1, b.list().length);
    }

    @Test
    public void helpersHandleEdgeInput() throws Exception {
        Activity activity = start(1);
        Context app = activity.getApplicationContext();
        // The empty FrameLayout is a child group with nothing to find, and the View is built on
        // the activity, so its context is the activity to return.
        LinearLayout root = new LinearLayout(app);
        root.addView(new FrameLayout(app));
        root.addView(new View(activity));
        assertSame("a later child is searched after an empty child group", activity, ActivityUtil.getActivityFromGroup(root));
        File src = file(app.getCacheDir(), "src", 0);
        // x and y do not exist yet, so moveFile must create the parent directories; the 1000-byte
        // length shows that the content moved.
        File target = new File(app.getCacheDir(), "x/y/target");
        assertTrue(FileUtils.moveFile(src, target));
        assertEquals(1000, target.length());
        // A bare AdItem has no extra JSON, and setting 1 turns on the switch that this check
        // reads.
        AdItem item = new AdItem();
        assertTrue("an ad without extra JSON asks for a fallback when the switch is on", AdStateUtil.needsFallbackRequest(item));
        assertEquals("a parameter goes before the fragment", "http://a/b?k=v#f", StringUtils.appendParam("http://a/b#f", "k", "v"));
    }
}
