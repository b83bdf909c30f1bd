/*
 * Runs under GameTestRunner. One test checks that starting the game activity sets the
 * initializer's flag. The other fills the real-name screen's fields and clicks confirm twice: with
 * only an id, the screen stays open with the no-name message; after a name is added, the screen
 * finishes.
 */
package com.realname.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.game.bridge.UnityGameActivity;
import com.velrenex.AppInitializer;
import com.xd.wdkdz.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.GameTestRunner;
import app.core.feature.launch.LaunchState;

@RunWith(GameTestRunner.class)
public class RealNameTest {
    @Test
    public void gameStartRunsTheRealNameCheckOnce() {
        // Building the game activity through setup must be enough to set AppInitializer.inited.
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        assertTrue(AppInitializer.inited);
    }

    // The validator's messages are hidden strings (empty here), so a number with a name passes
    @Test
    public void realNameScreenWantsANameThenClosesOnTheValidatorsAnswer() {
        RealNameLoginActivity page = Robolectric.buildActivity(RealNameLoginActivity.class).setup().get();
        // LaunchState must report the real-name screen as showing as soon as it is set up.
        assertTrue(LaunchState.isShowing());
        ((EditText) page.findViewById(R.id.realname_id)).setText("11010519491231002X");
        page.findViewById(R.id.realname_confirm).performClick();
        // With the name field still empty, the click must keep the screen open and show the
        // realname_no_name string.
        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.realname_no_name),
                ((TextView) page.findViewById(R.id.realname_message)).getText().toString());
        ((EditText) page.findViewById(R.id.realname_name)).setText("Name");
        page.findViewById(R.id.realname_confirm).performClick();
        // Once a name is set, the same click must finish the screen.
        assertTrue(page.isFinishing());
    }
}
