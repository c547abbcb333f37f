/*
 * Sets up a saved-token login: log in once, clear the SDK's login state and log in again, which
 * opens the auto-login screen with its switch button. The paused Robolectric main looper clock is
 * then moved on three seconds.
 */
package com.drarorex.sdk.platform;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A saved token logs in by itself after 3 s, unless the player switches account. */
public class AutoLoginTest extends GameTestBase {

    private String saved;

    /** Logs in once, then the game starts again (the SDK forgets, the token stays saved) and logs in. */
    private Activity autoLoginScreen() throws Exception {
        accountLogin("tester01", "abc123456");
        await("first login", () -> lastToken != null);
        saved = lastToken.getToken();
        // Cleared so the awaits below only see a token from the next login.
        lastToken = null;
        forgetLogin();
        JumpPlatform.getInstance().login(game);
        Activity main = openNext(game);
        assertNotNull(view(main, "drarorex_auto_login_switch"));
        return main;
    }

    @Test
    public void savedTokenLogsInAfterThreeSeconds() throws Exception {
        autoLoginScreen();
        // Moving the paused main looper clock three seconds ahead fires the countdown without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await("auto login", () -> lastToken != null);
        assertEquals(saved, lastToken.getToken());
        assertTrue(heard.toString(), heard.get(heard.size() - 1).equals("onLoginResult 4 " + saved));
    }

    @Test
    public void switchDuringCountdownOpensAccountList() throws Exception {
        Activity main = autoLoginScreen();
        tap(main, "drarorex_auto_login_switch");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        // After a switch the countdown must not log in; the account list shows the saved name
        // instead.
        assertEquals("tester01", ((TextView) view(main, "drarorex_account_edittext")).getText().toString());
        assertNull(lastToken);
    }
}
