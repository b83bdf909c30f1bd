package app.analytics.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.game.bridge.UnityGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.GameTestRunner;
import app.state.StateHolder;

@RunWith(GameTestRunner.class)
public class ReportCoreTest {
    @Test
    public void gameStartSetsUpTheReportCore() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        assertNotNull(AnalyticsManager.getInstance().context);
        assertTrue(StateHolder.getInstance().startTime > 0);
        // the level report goes to the upload queue, whose head lacks the hidden records key: it ends there
        EventTracker.getInstance().report(3);
    }
}
