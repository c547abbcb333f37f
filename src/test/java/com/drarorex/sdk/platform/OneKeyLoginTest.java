/*
 * Switches the SDK to its spare config, whose isShanYanLogin flag is true, so that login goes
 * through the carrier one-key page instead of the main screen. One test lets that page log in and
 * checks the token it sent. The other clicks the page's first custom view and expects the ordinary
 * main screen with no one-key request.
 */
package com.drarorex.sdk.platform;

import android.content.Intent;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.sollazo.game.activity.DrarorexMainActivity;
import com.sollazo.game.utils.ViewEnum;
import com.sollazo.game.verify.SDKManager;

import org.junit.Before;
import org.junit.Test;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-key login through the carrier auth page when the config turns it on. */
public class OneKeyLoginTest extends GameTestBase {

    /** The spare config (what the SDK switches to after a failed request) has isShanYanLogin "true". */
    @Before
    public void useSpareConfig() throws Exception {
        forgetLogin();
        SDKManager sdk = SDKManager.getInstance();
        sdk.downloadSpareConfig();
        settle();
        // The first call may land on the main URL, in which case a second call flips to the spare
        // one before the wait.
        if (!sdk.getIsShanYanLogin()) {
            sdk.downloadSpareConfig(); // each call alternates between the spare and the main URL
        }
        await("spare config", sdk::getIsShanYanLogin);
    }

    @Test
    public void carrierAuthLogsIn() throws Exception {
        JumpPlatform.getInstance().login(game);
        await("login result", () -> lastToken != null);
        assertTrue(heard.toString(), heard.contains("onLoginResult 4 " + lastToken.getToken()));
        // The carrier token posted to the one-key endpoint must start with sy.
        assertTrue(server.requests("/oauthShanYanLoginServer").get(0).get("AccessToken").startsWith("sy"));
    }

    @Test
    public void otherLoginOpensMainScreen() throws Exception {
        // Requests from the earlier test stay in the server log, so the count is taken first and
        // must not grow.
        int posts = server.requests("/oauthShanYanLoginServer").size();
        JumpPlatform.getInstance().login(game);
        // Clicking the first custom view on the auth page must open the main screen instead of
        // posting a one-key request.
        OneKeyLoginManager.getInstance().getAuthThemeConfig().getCustomViews().get(0).performClick();
        settle();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(DrarorexMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ViewEnum.MAINVIEW.value(), next.getIntExtra("'ViewType", -1));
        assertEquals(posts, server.requests("/oauthShanYanLoginServer").size());
    }
}
