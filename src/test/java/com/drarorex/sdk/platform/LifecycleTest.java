package com.drarorex.sdk.platform;

import com.drarorex.sdk.JumpSDK;
import com.sollazo.game.verify.SDKManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import testsupport.GameTestBase;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The game's lifecycle calls reach JGameSDK, which shows the float ball after login. */
public class LifecycleTest extends GameTestBase {

    @Test
    public void floatBallShowsOnResumeAfterLoginAndHidesOnPause() throws Exception {
        // leftovers of earlier tests in this JVM: a login, and a float ball made for an older activity
        forgetLogin();
        ReflectionHelpers.setField(SDKManager.getInstance(), "mFloatDialogPersonalCenter", null);
        JumpSDK.getInstance().onResume();
        assertNull("no ball before login", view(game, "float_dialog_logo"));

        accountLogin("tester01", "abc123456");
        await("login result", () -> lastToken != null);

        JumpSDK.getInstance().onResume();
        assertNotNull(view(game, "float_dialog_logo"));
        JumpSDK.getInstance().onPause();
        assertNull(view(game, "float_dialog_logo"));
        JumpSDK.getInstance().onResume();
        JumpSDK.getInstance().onDestroy();
        assertNull(view(game, "float_dialog_logo"));
    }
}
