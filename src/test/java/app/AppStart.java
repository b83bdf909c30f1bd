/*
 * One test drives a full run. It sends a launch intent to the deeplink launcher, then loops: it
 * idles the main looper, answers and follows what the running activities did, and advances the
 * clock 100 ms when nothing happened. Activities are kept as controllers in start order, and
 * answered requests and consent screens are remembered so each is answered once. The loop ends
 * when UnityPlayer reports the script done or after MAX_STEPS, and a failure lists what was still
 * running.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// The start command (build/start.sh, -Dtest=AppStart): starts the app the way the launcher does, answers
// consent and the permission dialog as a user who agrees, and runs the main looper until the engine
// stand-in has played the script named by -Dunity.script. -Dapp.uri starts it with a deeplink instead.
@RunWith(GameTestRunner.class)
public class AppStart {
    private static final String LAUNCHER = "com.app.deeplink.DeeplinkActivity";
    private static final String CONSENT = "com.pelrirel.PelriRelActivity";
    /**
     * Only rounds where nothing happened advance the clock, so ten minutes is an upper bound, and
     * busy rounds also use up steps.
     */
    private static final long MAX_STEPS = 6000; // 100 ms each: ten minutes of the app's clock

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /**
     * add returns false for an entry already seen, which is what makes each answer happen once.
     */
    private final Set<Object> answered = new HashSet<>();

    @Test
    public void start() throws Exception {
        String uri = System.getProperty("app.uri");
        Intent intent;
        // A missing or empty app.uri launches as from the home screen; otherwise a VIEW intent
        // with BROWSABLE carries the link.
        if (uri == null || uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        }
        // Both forms name the launcher class, so start uses the component instead of resolving the
        // intent.
        intent.setClassName(app, LAUNCHER);
        start(intent);
        // Each step drains posted work first, and time moves only when a round finds nothing to
        // do.
        for (long step = 0; step < MAX_STEPS && !UnityPlayer.isScriptDone(); step++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!answerAndFollow()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        // A last idle runs what the final step posted before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the script was not played to its end; running: " + running, UnityPlayer.isScriptDone());
    }

    // One round over the running activities: answers what they ask, starts what they start.
    // Returns whether anything happened.
    private boolean answerAndFollow() throws Exception {
        boolean acted = false;
        // Iterates over a copy because starting and finishing activities change running during the
        // loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
            Activity activity = controller.get();
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // getLastRequestedPermission keeps returning the same request, so without the set it
            // would be answered again every round.
            if (request != null && answered.add(request)) {
                System.out.println("permissions " + request.requestCode + " " + Arrays.toString(request.requestedPermissions) + ": granted");
                // Grants on the application shadow first, so checks made inside the result
                // callback already see the permissions.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                acted = true;
            }
            // Each consent activity instance is answered once; a new instance of it is answered
            // again.
            if (activity.getClass().getName().equals(CONSENT) && answered.add(activity)) {
                // the agree button of the consent layout (dxa), tagged 2 there
                View agree = activity.findViewById(activity.getResources().getIdentifier("o8e", "id", activity.getPackageName()));
                System.out.println("consent: agree " + (agree != null && agree.performClick()));
                acted = true;
            }
            // Drains this activity's started-intent queue, launching each intent as a new
            // controller.
            for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity()) {
                start(next);
                acted = true;
            }
            // A finishing activity is paused, stopped and destroyed, then dropped, so it is not
            // visited again.
            if (activity.isFinishing()) {
                controller.pause().stop().destroy();
                running.remove(controller);
                acted = true;
            }
        }
        // Intents started from the application context queue on the application's shadow, not on
        // any activity's.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            start(next);
            acted = true;
        }
        return acted;
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // Robolectric records a permission request as a started intent with this action; it is not
        // launched.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the permission dialog: answered from getLastRequestedPermission
        }
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            // An implicit intent is resolved against the app's manifest; when nothing takes it, it
            // is printed and ignored.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("start " + intent + ": no activity takes it");
                return;
            }
            name = info.activityInfo.name;
        }
        System.out.println("start " + name + " " + intent);
        // setup runs create, start, postCreate, resume and visible, so the activity is live before
        // the next round.
        running.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup());
    }
}
