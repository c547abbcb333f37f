package com.drarorex.sdk.platform;

import android.app.Activity;

import org.junit.Test;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: account login from JumpPlatform.login through the account screen and the server. */
public class AccountLoginTest extends GameTestBase {

    private Activity openAccountScreen() throws Exception {
        JumpPlatform.getInstance().login(game);
        settle();
        Activity main = openNext(game);
        tap(main, "drarorex_bt_main_account");
        return main;
    }

    @Test
    public void nameAndPasswordLogIn() throws Exception {
        Activity main = openAccountScreen();
        type(main, "drarorex_et_accont", "tester01");
        type(main, "drarorex_et_password", "abc123456");
        tap(main, "drarorex_account_login");
        await("login result", () -> lastToken != null);
        assertTrue(heard.toString(), heard.get(heard.size() - 1).startsWith("onLoginResult 4 "));
        assertTrue(lastToken.getExtension(), lastToken.getExtension().endsWith(",jump"));
        assertEquals("tester01", server.requests("/oauthLoginServer").get(0).get("AccountName"));
    }
}
