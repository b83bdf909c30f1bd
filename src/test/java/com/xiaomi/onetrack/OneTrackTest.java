package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.common.device.VendorDeviceIdProvider;
import com.xiaomi.ad.common.onetrack.OneTrackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // Warnings the event cache logged for refused events, waiting up to 5 s for its worker thread
    private static int refused(String event) throws InterruptedException {
        int n = 0;
        for (int i = 0; i < 50 && n == 0; i++) {
            Thread.sleep(100);
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.type == Log.WARN && item.msg.endsWith(event)) n++;
            }
        }
        return n;
    }

    // Job: the app's caller inits the library and tracks two events; each is built and handed to the
    // local cache, which refuses it: its app id (a hidden string) is empty, so the event has no type
    @Test
    public void tracksEventsIntoTheCache() throws Exception {
        OneTrackHelper.getInstance().init(context);
        OneTrackHelper.getInstance().track("level_start", Collections.singletonMap("level", 3));
        OneTrackHelper.getInstance().track("level_end", Collections.singletonMap("level", 3));
        assertEquals(1, refused("level_start"));
        assertEquals(1, refused("level_end"));
    }

    // A disabled library or an unaccepted privacy policy drops the event before the cache;
    // without network permission the library makes no request
    @Test
    public void dropsEventsWhenNotAllowed() throws Exception {
        OneTrack track = OneTrack.createInstance(context, new Configuration.Builder().build());
        track.track("before_consent", null);
        track.setCustomPrivacyPolicyAccepted(true);
        OneTrack.setDisable(true);
        track.track("while_disabled", null);
        OneTrack.setDisable(false);
        OneTrack.setAccessNetworkEnable(context, false);
        assertTrue(com.xiaomi.onetrack.util.CommonUtil.isDisabled("t"));
        OneTrack.setAccessNetworkEnable(context, true);
        assertFalse(com.xiaomi.onetrack.util.CommonUtil.isDisabled("t"));
        Thread.sleep(500);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.endsWith("before_consent") && !item.msg.contains("dropped"));
            assertFalse(item.msg.endsWith("while_disabled") && !item.msg.contains("dropped"));
        }
    }

    // Ad-common helpers: the vendor-ROM id provider finds no provider class (its name is hidden);
    // the file helpers write a text and read it back
    @Test
    public void adCommonHelpers() {
        assertNull(new VendorDeviceIdProvider().getId(context));
        assertFalse(VendorDeviceIdProvider.isSupported());
        File file = new File(context.getFilesDir(), "t.txt");
        assertTrue(com.xiaomi.ad.common.io.FileUtils.writeString("hello", file));
        assertTrue(com.xiaomi.ad.common.io.FileUtils.readString(file).startsWith("hello"));
    }
}
