/*
 * Each test starts the game with GameStart.startGame, calls its bridge methods, and checks the
 * effect on Robolectric's shadows: the application's started-activity queue, the granted
 * permissions, the last permission request, the package manager and the vibrator.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.GameStart.startGame;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Vibrator;

import com.game.bridge.UnityGameActivity;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.GameTestRunner;

// The game's device, permission and link calls, from the game activity through the hub
@RunWith(GameTestRunner.class)
public class DeviceLinksTest {
    /**
     * Pops the next intent from the application's started-activity queue, or null when it is
     * empty. The tests drain it with an empty loop first, so only intents from the call under test
     * remain.
     */
    private static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void deviceFactsComeFromTheDeviceHelpers() {
        UnityGameActivity game = startGame();
        assertEquals(game.getPackageName(), game.getPkgName());
        assertEquals("1.0", game.getVerName()); // the manifest's version name
        // the app's own id is made once and kept in the store's slot
        String uuid = game.getUuid();
        // 36 is the length of a hyphenated UUID string; the second call returning the same value
        // shows it is read back, not regenerated.
        assertEquals(36, uuid.length());
        assertEquals(uuid, game.getUuid());
        // A missing asset gives an empty string rather than an exception.
        assertEquals("", game.getAssetsFileData("absent.txt"));
        assertEquals(0, game.getNetState());
        assertTrue(game.getElapsedRealtime() >= 0);
    }

    @Test
    public void permissionsAreCheckedAndAskedWithTheCodeTheGameExpects() {
        UnityGameActivity game = startGame();
        // Permission state is changed on the application's shadow, which the game's check reads.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertFalse(game.grantedPermission(Manifest.permission.CAMERA));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(game.grantedPermission(Manifest.permission.CAMERA));
        // The permissions come as one comma-separated string, split into two and asked for with
        // request code 1.
        game.requestPermissions(Manifest.permission.CAMERA + "," + Manifest.permission.READ_PHONE_STATE);
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) game).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
    }

    @Test
    public void linksOpenTheirPages() {
        UnityGameActivity game = startGame();
        while (nextStarted() != null) {
        }
        // openDeepLink returns 1 and has started an activity whose data is the link.
        assertEquals(1, game.openDeepLink("https://example.com/page"));
        assertEquals("https://example.com/page", nextStarted().getDataString());
        GameSdkBridge.getInstance().openUrl("https://example.com/");
        // openUrl through GameSdkBridge starts the landing-page WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theFirstInstalledAppOfTheListIsLaunched() {
        UnityGameActivity game = startGame();
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        // Registers a launcher activity for the second package so its launch intent resolves;
        // com.example.absent has none.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(main, filter);
        while (nextStarted() != null) {
        }
        // The first name has no launchable activity and is passed over; the next one in the list
        // is launched.
        game.pullLaunchAppList("com.example.absent,com.example.other");
        Intent started = nextStarted();
        assertEquals(main, started.getComponent());
    }

    @Test
    public void shockingThePhoneVibratesForTheAskedTime() {
        UnityGameActivity game = startGame();
        game.shockPhoneTime(250L);
        // The shadow vibrator records the duration that was asked for.
        assertEquals(250L, shadowOf((Vibrator) game.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
