/*
 * Logs in an inactive account, accepts the activation prompt and types an activation code. It then
 * checks that login succeeds with result 4, that the activation request names the account and that
 * the login activity finishes.
 */
package com.drarorex.sdk.platform;

import android.app.Activity;

import com.sollazo.game.dialog.DrarorexCommomDialog;

import org.junit.Test;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An inactive account is asked to activate; the code completes the login. */
public class ActivationTest extends GameTestBase {

    @Test
    public void activationCodeCompletesLogin() throws Exception {
        Activity main = accountLogin("inactive01", "abc123456");
        // Awaited because the prompt appears only after the server has answered the login.
        await("activation prompt", () -> dialog(DrarorexCommomDialog.class) != null);
        tap(dialog(DrarorexCommomDialog.class), "drarorex_dialog_submit");
        type(main, "drarorex_activation_et_accont", "JH8888");
        tap(main, "drarorex_activation_bt_next_step");
        await("login result", () -> lastToken != null);
        assertTrue(heard.toString(), heard.contains("onLoginResult 4 " + lastToken.getToken()));
        assertEquals("inactive01", server.requests("/oauthActivationServer").get(0).get("AccountName"));
        assertTrue(main.isFinishing());
    }
}
