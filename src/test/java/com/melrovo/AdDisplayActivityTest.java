/*
 * Robolectric tests of the ad overlay activity. Each test builds the activity from an intent and
 * runs it through setup, then checks either the visibility of two views or whether the activity is
 * finishing. The first test moves the main looper's clock forward so that work posted with a delay
 * can run; the second sends an intent with no extras at all.
 */
package com.melrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xd.wdkdz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class AdDisplayActivityTest {

    @Test
    public void overlayCountsDownFifteenSecondsThenOffersClose() {
        // The extra's key comes from the decrypt helper, and its value 1 is the only input that
        // separates this intent from the one in the next test, where the screen closes at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdDisplayActivity.class)
                .putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 201), 1);
        AdDisplayActivity screen = Robolectric.buildActivity(AdDisplayActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.countdown_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.close_button).getVisibility());
        // The main looper is paused, so idleFor advances its clock by fifteen seconds and runs
        // every task posted with a delay up to then; without this step the countdown never moves
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.GONE, screen.findViewById(R.id.countdown_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.close_button).getVisibility());
    }

    @Test
    public void overlayWithoutAnAdIdCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdDisplayActivity.class);
        AdDisplayActivity screen = Robolectric.buildActivity(AdDisplayActivity.class, intent).setup().get();
        // With no extra in the intent, setup alone must already have called finish.
        assertTrue(screen.isFinishing());
    }
}
