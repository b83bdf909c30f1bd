/*
 * Builds the engine's player activity, then calls two static methods of NativeBridge and expects
 * an empty string from one and 0 from the other.
 */
package com.belviren;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.GameTestRunner;

@RunWith(GameTestRunner.class)
public class NativeBridgeTest {
    @Test
    public void nativesReachTheLibraryTheEnginePlayerLoads() {
        // Built before the calls, so the natives run only after the player activity has been set
        // up.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertEquals("", NativeBridge.EGgA("text"));
        assertEquals(0, NativeBridge.FEFypdCLekTOkKfRsXf("text", 1, 2));
    }
}
