/*
 * Checks JumpPlatform's session calls against the callback log that GameTestBase fills. Logout and
 * exit each add one entry after the init result. submitDPSExtraData, openBBS, logEvent and
 * queryProducts add no callback, start no activity and show no toast.
 */
package com.drarorex.sdk.platform;

import com.drarorex.sdk.DpsExtraData;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logout, exit and the calls this channel does not support. */
public class SessionCallsTest extends GameTestBase {

    @Test
    public void logoutTellsTheGame() throws Exception {
        // Each test's log already holds "onInitResult 1" from the base class setup, so every
        // expected list starts with it.
        JumpPlatform.getInstance().logout();
        settle();
        assertEquals(Arrays.asList("onInitResult 1", "onLogout"), heard);
    }

    @Test
    public void exitHandsBackToTheGame() throws Exception {
        // The only way "onGameExit" can enter the log is through this lambda, so its entry shows
        // exitSDK called back into the game.
        JumpPlatform.getInstance().exitSDK(() -> heard.add("onGameExit"));
        settle();
        assertEquals(Arrays.asList("onInitResult 1", "onGameExit"), heard);
    }

    @Test
    public void unsupportedCallsDoNothing() throws Exception {
        // Without this, the intent queued during init would be read back by getNextStartedActivity
        // below, and the null check would fail.
        shadowOf(game).clearNextStartedActivities(); // the permission prompt of init
        JumpPlatform.getInstance().submitDPSExtraData(new DpsExtraData());
        JumpPlatform.getInstance().openBBS();
        JumpPlatform.getInstance().logEvent("level_up", Collections.singletonMap("level", "10"));
        JumpPlatform.getInstance().queryProducts(game);
        settle();
        assertEquals(Collections.singletonList("onInitResult 1"), heard);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNull(lastToast());
    }
}
