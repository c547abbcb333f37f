/*
 * Drives the guest button on the SDK main screen up to the upgrade prompt, then checks three ways
 * out of it: closing the prompt, upgrading by phone with an SMS code, and upgrading to a named
 * account. Each test starts from guestLogin, which ends with the TipsDialog showing and no token
 * yet, and most tests finish through awaitLogin. The checks read both the screen and the requests
 * the test server recorded, such as the guest name, the MD5 of the shown password and the bound
 * account name.
 */
package com.drarorex.sdk.platform;

import android.app.Activity;
import android.widget.TextView;

import com.sollazo.game.dialog.DrarorexTipsDialog;
import com.sollazo.game.dialog.TipsDialog;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.SpUtils;
import com.uns.util.MD5;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Guest login and its upgrade prompt; the upgrade by phone or by account. */
public class GuestLoginTest extends GameTestBase {

    /** Guest button on the main screen, up to the upgrade prompt. */
    private Activity guestLogin() throws Exception {
        forgetLogin();
        JumpPlatform.getInstance().login(game);
        Activity main = openNext(game);
        tap(main, "drarorex_bt_main_yk");
        await("upgrade prompt", () -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        // No token may exist while the prompt is up, and heard is the failure message so that any
        // callback that arrived early is shown.
        assertTrue(heard.toString(), lastToken == null);
        return main;
    }

    /** Text of the dialog that shows the upgraded account. */
    private static String boundText() {
        DrarorexTipsDialog shown = dialog(DrarorexTipsDialog.class);
        return ((TextView) shown.findViewById(ResourseIdUtils.getId(shown.getContext(), "drarorex_tips_content"))).getText().toString();
    }

    private void awaitLogin() throws Exception {
        await("login result", () -> lastToken != null);
        // The token must reach the listener as the line onLoginResult 4 followed by that same
        // token, so a different code or token fails here.
        assertTrue(heard.toString(), heard.contains("onLoginResult 4 " + lastToken.getToken()));
    }

    @Test
    public void guestSkipsUpgradeAndLogsIn() throws Exception {
        Activity main = guestLogin();
        // The guest name sent in the first guest login request must begin with GTourist.
        assertTrue(server.requests("/oauthGuestLoginServer").get(0).get("GuestAccountName").startsWith("GTourist"));
        // Closing the prompt without upgrading still completes the login, and the main screen
        // finishes afterwards.
        tap(dialog(TipsDialog.class), "drarorex_tips_close");
        awaitLogin();
        assertTrue(main.isFinishing());
    }

    @Test
    public void guestBindsPhoneAndSeesPassword() throws Exception {
        Activity main = guestLogin();
        tap(dialog(TipsDialog.class), "drarorex_tips_bt");
        String phone = "13712345678";
        type(main, "drarorex_et_phone_account", phone);
        tap(main, "drarorex_bt_next_step");
        await("sms code", () -> server.smsCode(phone) != null);
        type(main, "drarorex_et_verifycode", server.smsCode(phone));
        awaitLogin();
        // 密码是随机的 6 位数字，不是手机号后 6 位；服务器收到的是弹框里那个密码的 MD5
        String shown = boundText().replaceAll(".*密码为:(\\d{6}),.*", "$1");
        assertEquals(MD5.MD52String(shown), server.requests("/oauthGuestBindPhoneServer").get(0).get("Password"));
        assertTrue(boundText(), boundText().contains("手机账号:" + phone + "密码为:") && !shown.equals("345678"));
        tap(dialog(DrarorexTipsDialog.class), "drarorex_tips_bt");
        assertTrue(main.isFinishing());
    }

    @Test
    public void guestBindsAccountWithAccountWording() throws Exception {
        Activity main = guestLogin();
        tap(dialog(TipsDialog.class), "drarorex_tips_bt");
        tap(main, "drarorex_bt_account_bind");
        type(main, "drarorex_bind_et_accout", "1player");
        type(main, "drarorex_bind_et_password", "pw1234");
        tap(main, "drarorex_bind_bt_req");
        // 1player is refused for its format and player01 is accepted. pw123 has five characters
        // and is refused, while pw1234 has six and passes, so six is the fewest the form takes.
        assertEquals("账号格式不正确", lastToast());
        type(main, "drarorex_bind_et_accout", "player01");
        type(main, "drarorex_bind_et_password", "pw123");
        tap(main, "drarorex_bind_bt_req");
        assertEquals("密码不能小于6位", lastToast());
        type(main, "drarorex_bind_et_password", "pw1234");
        tap(main, "drarorex_bind_bt_req");
        awaitLogin();
        // get(0) holds player01 and not 1player, which shows that the first refused attempt posted
        // no bind request.
        assertEquals("player01", server.requests("/oauthGuestBindAccountServer").get(0).get("AccountName"));
        // 账号升级用账号的说法，不显示密码
        assertTrue(boundText(), boundText().contains("跳跃账号:player01"));
        assertFalse(boundText(), boundText().contains("pw1234"));
        // 游客账号从已保存的账号列表里去掉
        assertEquals(1, AndroidUtils.getAccountJsonArray(SpUtils.getString(main, "account_list_key", null)).size());
    }
}
