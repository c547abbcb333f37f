/*
 * Tests the phone login on the SDK main screen: a valid number with the terms box ticked requests
 * an SMS code, the code button counts down, and typing the code from the test server logs in. A
 * second test feeds empty input, a malformed number and unticked terms, and checks that each gets
 * its toast and that no code request is posted.
 */
package com.drarorex.sdk.platform;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sollazo.game.utils.ResourseIdUtils;

import org.junit.Test;

import java.time.Duration;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone number on the main screen, SMS code on the verify-code screen, login. */
public class PhoneLoginTest extends GameTestBase {

    private Activity mainScreen() {
        forgetLogin();
        JumpPlatform.getInstance().login(game);
        return openNext(game);
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        Activity main = mainScreen();
        String phone = "13912345678";
        type(main, "drarorex_et_phone_account", phone);
        ((CheckBox) view(main, "drarorex_bind_check")).setChecked(true);
        tap(main, "drarorex_bt_next_step");
        TextView codeButton = view(main, "drarorex_bt_verifcode");
        // Once the countdown starts, the button's text is a bare number, and the button stays
        // unclickable while it counts.
        await("countdown", () -> codeButton.getText().toString().matches("\\d+"));
        assertFalse(codeButton.isClickable());
        // Advancing the main looper clock by 60 seconds runs the countdown to its end, after which
        // the original label and clickability must return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(main.getString(ResourseIdUtils.getStringId(main, "drarorex_get_verification_code")), codeButton.getText().toString());
        assertTrue(codeButton.isClickable());
        // No submit tap follows, because typing the code is enough to start the login.
        type(main, "drarorex_et_verifycode", server.smsCode(phone));
        await("login result", () -> lastToken != null);
        assertTrue(heard.toString(), heard.contains("onLoginResult 4 " + lastToken.getToken()));
        assertEquals(phone, server.requests("/oauthPhoneLoginServer").get(0).get("Phone"));
    }

    @Test
    public void mainScreenHintsStopBadInput() throws Exception {
        Activity main = mainScreen();
        // Code requests from earlier tests stay in the log, so the count before is compared with
        // the count after.
        int asked = server.requests("/oauthPhoneCodeServer").size();
        tap(main, "drarorex_bt_next_step");
        assertEquals(main.getString(ResourseIdUtils.getStringId(main, "drarorex_phone_not_null")), lastToast());
        // A number starting with 12 is refused, while the 139 number below passes this check.
        type(main, "drarorex_et_phone_account", "12912345678");
        tap(main, "drarorex_bt_next_step");
        assertEquals("手机号不正确", lastToast());
        type(main, "drarorex_et_phone_account", "13912345678");
        ((CheckBox) view(main, "drarorex_bind_check")).setChecked(false);
        tap(main, "drarorex_bt_next_step");
        assertEquals("您还未同意我们的条款", lastToast());
        // settle lets any request a refusal might have started reach the server before the count
        // is read.
        settle();
        assertEquals(asked, server.requests("/oauthPhoneCodeServer").size());
    }
}
