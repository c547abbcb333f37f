package com.drarorex.sdk.platform;

import android.app.Activity;

import com.drarorex.sdk.JumpSDK;
import com.sollazo.game.activity.DrarorexUserCenterActivity;
import com.sollazo.game.verify.SDKManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre from JumpPlatform.showAccountCenter and from the float ball's menu. */
public class AccountCenterTest extends GameTestBase {

    private void logIn() throws Exception {
        accountLogin("tester01", "abc123456");
        await("login", () -> lastToken != null);
    }

    /** The user centre the game started shows the stand-in's page for the logged-in account. */
    private void assertUserCentre() throws Exception {
        Activity centre = openNext(game);
        assertEquals(DrarorexUserCenterActivity.class, centre.getClass());
        String url = shadowOf(PayTest.webView(centre)).getLastLoadedUrl();
        assertTrue(url, url.contains("/oauthUserCenterSrever?") && url.contains("AccessToken=" + lastToken.getToken()));
        assertTrue(PayTest.fetch(url).contains("账号：tester01"));
    }

    @Test
    public void showAccountCenterOpensUserCentre() throws Exception {
        logIn();
        JumpPlatform.getInstance().showAccountCenter();
        settle();
        assertUserCentre();
    }

    @Test
    public void floatBallMenuOpensUserCentre() throws Exception {
        // A float ball an earlier test showed belongs to that test's activity
        ReflectionHelpers.setField(SDKManager.getInstance(), "mFloatDialogPersonalCenter", null);
        logIn();
        JumpSDK.getInstance().onResume();
        tap(game, "float_dialog_logo");
        tap(game, "float_dialog_self");
        assertUserCentre();
    }
}
