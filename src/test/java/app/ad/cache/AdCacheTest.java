/*
 * Tests the app-wide AdCache against a local HttpServer, started on a free port before each test
 * and stopped after it. The server answers every path with the status held in status. On 200 it
 * sends the five creative bytes; on anything else it sends headers only. The download helper
 * registers a listener, starts the download and waits for either callback. Each test then asks the
 * cache for the URL's file path.
 */
package app.ad.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

// The creative cache the app sets up at its start: a creative is downloaded once into the cache
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    private HttpServer server;
    /**
     * Read on each request, so a test can change the answer between two downloads of the same URL.
     * It is atomic because the server handles requests off the test thread.
     */
    private final AtomicInteger status = new AtomicInteger(200);
    private final byte[] creative = {1, 2, 3, 4, 5};

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            int code = status.get();
            // A length of -1 tells HttpServer there is no response body, which matches the non-200
            // path writing nothing.
            exchange.sendResponseHeaders(code, code == 200 ? creative.length : -1);
            if (code == 200) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(creative);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://localhost:" + server.getAddress().getPort() + "/" + name;
    }

    // Downloads the URL and waits for the cache's outcome: true = cached, false = failed
    private static boolean download(String url) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        boolean[] cached = new boolean[1];
        // In this helper onRemoved is the success path that sets cached, while onReady only
        // releases the latch and so stands for a failed download.
        DownloadCacheManager.CacheListener listener = new DownloadCacheManager.CacheListener() {
            @Override
            public void onReady(String u) {
                done.countDown();
            }

            @Override
            public void onRemoved(String u) {
                cached[0] = true;
                done.countDown();
            }
        };
        AdCache.getInstance().addListener(listener);
        AdCache.getInstance().download(url, false);
        // If neither callback comes within 10 seconds, await returns and cached stays false, so a
        // timeout looks the same as a failed download.
        done.await(10, TimeUnit.SECONDS);
        // Removed from the shared singleton so that later downloads don't call into this finished
        // helper's latch and array.
        AdCache.getInstance().removeListener(listener);
        return cached[0];
    }

    @Test
    public void creativeIsDownloadedIntoTheCache() throws Exception {
        String url = url("banner.png");
        assertEquals(true, download(url));
        String path = AdCache.getInstance().getCachePath(url, false);
        assertNotNull(path);
        assertArrayEquals(creative, Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void failedDownloadIsReportedAndRetried() throws Exception {
        String url = url("splash.png");
        status.set(404);
        assertEquals(false, download(url));
        // After the 404 nothing may be cached. The second request for the same URL must then
        // download again instead of keeping the failure.
        assertNull(AdCache.getInstance().getCachePath(url, true));
        status.set(200);
        assertEquals(true, download(url));
        assertNotNull(AdCache.getInstance().getCachePath(url, false));
    }

    // a cache whose folder can't be opened finds nothing, rather than failing its look-ups
    @Test
    public void cacheWhoseFolderCantBeOpenedFindsNothing() throws Exception {
        // createTempFile makes a regular file, so no folder named ads can be created beneath it.
        // The cache opened on that path must answer null instead of failing.
        File blocker = File.createTempFile("cache", null);
        AdCache cache = new AdCache(DiskCache.open(new File(blocker, "ads").getPath(), 1024),
                new ResourceDownloader(RuntimeEnvironment.getApplication()));
        assertNull(cache.getCachePath(url("icon.png"), false));
    }
}
