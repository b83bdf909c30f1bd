/*
 * Robolectric tests drive the game activity's download and web-page calls, and the ad download
 * cache, against a local HTTP server that answers every path with three bytes and counts its
 * requests. Each test first builds the launcher so the app's start-up runs, then builds the game
 * activity and drains the activities it started, so that only the test's own launches remain to be
 * read. The request counter lets each download test show that no byte was fetched. The after hook
 * stops the server and clears the shared prefs, so a stored download id cannot leak into the next
 * test.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.app.deeplink.DeeplinkActivity;
import com.game.bridge.UnityGameActivity;
import com.garralia.BrowserActivity;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.GameStart;
import app.GameTestRunner;
import app.download.work.DownloadTaskManager;
import app.notify.NotificationHelper;
import app.util.PrefsStore;

// Downloads started by the game and by an ad, and the game's web pages; the keys of the worker's input
// data and the system service names are hidden strings, so these jobs end on the code's own failure paths
@RunWith(GameTestRunner.class)
public class DownloadsTest {
    /**
     * Bound to port 0, so the system picks a free port for each test; url() reads the chosen port
     * back from the running server.
     */
    private HttpServer server;
    /**
     * Incremented on the server's thread and read on the test thread, so it is atomic rather than
     * a plain int.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        GameStart.runWorkAtOnce();
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // The declared length of 3 matches the three bytes written below; a body of any other
            // length would break the exchange.
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[]{1, 2, 3});
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        // a download's id is kept under the same (hidden, empty) pref key as the consent flag of the start
        if (PrefsStore.prefs != null) {
            // commit rather than apply, so the clear is finished before the next test reads the
            // prefs.
            PrefsStore.prefs.edit().clear().commit();
        }
    }

    private String url(String name) {
        return "http://localhost:" + server.getAddress().getPort() + "/" + name;
    }

    private static UnityGameActivity game() {
        Robolectric.buildActivity(DeeplinkActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        UnityGameActivity game = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        // Each pass idles the main looper and pops one started intent, repeating until none is
        // left; later getNextStartedActivity calls then see only what the test itself launched.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (shadowOf(game).getNextStartedActivity() != null);
        return game;
    }

    @Test
    public void gameDownloadRunsTheWorkerWhichFindsNoAddressInItsCollapsedInput() throws Exception {
        UnityGameActivity game = game();
        String url = url("game.apk");
        game.downloadApp(url);
        // Computed the same way as the work's tag: the hash of the URL bytes is narrowed to int
        // before widening to long, so String.valueOf gives the int-sized number the tag uses.
        long id = (int) NotificationHelper.getInstance(game).hash(url.getBytes());
        WorkInfo info = null;
        // Polls at most 200 times at 50 ms apart, about 10 seconds in all, stopping early once the
        // work reaches a finished state.
        for (int i = 0; i < 200 && (info == null || !info.getState().isFinished()); i++) {
            Thread.sleep(50);
            // Idling lets main-thread callbacks posted by WorkManager run before its records are
            // queried.
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(game).getWorkInfosByTag(String.valueOf(id)).get();
            info = infos.isEmpty() ? null : infos.get(0);
        }
        assertNotNull(info);
        assertEquals(WorkInfo.State.FAILED, info.getState());
        // A FAILED state with zero hits shows the worker gave up before making any request.
        assertEquals(0, hits.get());
    }

    @Test
    public void taskFlagsAreReadFromTheirOwnFields() {
        DownloadTaskManager manager = DownloadTaskManager.getInstance(game());
        String url = url("flags.apk");
        // Only the resumable flag is set, so the cancellable flag must still read false; if the
        // two fields were mixed up, one of the asserts would fail.
        manager.addTask(new DownloadTaskManager.TaskRequest(url).setResumable(true));
        assertTrue(manager.resumableFlags.get(url));
        assertFalse(manager.cancellableFlags.get(url));
    }

    // The file's name is a digest whose algorithm name is hidden, so the "existing file" is the files folder itself
    @Test
    public void adDownloadFindsTheFilesFolderAsItsFileAndTellsEveryListenerOfTheAd() {
        BaseAdInfo ad = GsonHolder.b().fromJson("{\"actionUrl\":\"" + url("ad.apk") + "\",\"packageName\":\"p\"}",
                BaseAdInfo.class);
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        AdDownloadCache.getInstance().getTask(RuntimeEnvironment.getApplication(), ad, recorder(first));
        // The same ad is asked for twice with separate listeners. The returned object carries the
        // file path and the download status that both listeners were told about.
        SdkConfig helper = AdDownloadCache.getInstance().getTask(RuntimeEnvironment.getApplication(), ad, recorder(second));
        String folder = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath();
        assertEquals("[onFileSaved " + folder + "]", first.toString());
        assertEquals(first, second);
        assertEquals(folder, helper.filePath);
        assertEquals(android.app.DownloadManager.STATUS_SUCCESSFUL, helper.status);
        assertEquals(0, hits.get());
    }

    private static InstallListener recorder(List<String> events) {
        return (InstallListener) Proxy.newProxyInstance(InstallListener.class.getClassLoader(),
                new Class<?>[]{InstallListener.class}, (proxy, method, args) -> {
                    // Records the method name plus its second argument when there is more than one
                    // argument, for example "onFileSaved /files/path".
                    events.add(method.getName() + (args != null && args.length > 1 ? " " + args[1] : ""));
                    return null;
                });
    }

    @Test
    public void webPageOfTheGameOpensTheBrowserForAResult() {
        UnityGameActivity game = game();
        game.openActivityWeb(url("page.html"), "page");
        shadowOf(Looper.getMainLooper()).idle();
        // The browser is expected as an activity started for a result, not as a plain start.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(BrowserActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    // an image of the page that fails leaves the page shown; the page's own failure shows the error screen
    @Test
    public void failedImageOfTheWebPageLeavesThePageShown() {
        UnityGameActivity game = game();
        game.openActivityWeb(url("page.html"), "page");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebViewClient client = shadowOf(browser.webView).getWebViewClient();
        // A false main-frame answer stands for a failed sub-resource, such as an image; the null
        // error is never needed on this path.
        client.onReceivedError(browser.webView, request(false), null);
        assertEquals(View.GONE, browser.errorLayout.getVisibility());
        client.onReceivedError(browser.webView, request(true), null);
        assertEquals(View.VISIBLE, browser.errorLayout.getVisibility());
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }
}
