/*
 * Drives account login through the UI. openAccountScreen clears the SDK's login, asks JumpPlatform
 * to log in, takes the activity it starts and switches to the account tab; tests then type and tap
 * by resource name. The success case checks the callback, the token extension, the request the
 * server got and the saved account list. The failure case checks the empty-name toast and the
 * wrong-password result.
 */
package com.drarorex.sdk.platform;

import android.app.Activity;

import com.sollazo.game.bean.Account;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.SpUtils;
import com.sollazo.game.verify.SDKManager;

import org.junit.Test;

import java.util.List;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account login from JumpPlatform.login through the account screen and the server. */
public class AccountLoginTest extends GameTestBase {

    private Activity openAccountScreen() throws Exception {
        forgetLogin();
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
        // The last callback must be result code 4 followed by the token, the success code the
        // other login tests also wait for.
        assertTrue(heard.toString(), heard.get(heard.size() - 1).startsWith("onLoginResult 4 "));
        assertTrue(lastToken.getExtension(), lastToken.getExtension().endsWith(",jump"));
        assertEquals("tester01", server.requests("/oauthLoginServer").get(0).get("AccountName"));
        // 账号进入已保存的账号列表（带本次 token）
        List<Account> saved = AndroidUtils.getAccountJsonArray(SpUtils.getString(main, "account_list_key", null));
        assertEquals("tester01", saved.get(0).getAccountName());
        assertEquals(lastToken.getToken(), saved.get(0).getToken());
        // 保存账号信息时不存明文密码
        SDKManager.getInstance().saveUserInfo(main, "tester01", "abc123456");
        assertNotEquals("abc123456", SpUtils.getString(main, "password", null));
    }

    @Test
    public void emptyNameHintsAndWrongPasswordFails() throws Exception {
        Activity main = openAccountScreen();
        type(main, "drarorex_et_password", "abc123456");
        // With the name empty the screen only toasts the hint; the later wrong-password attempt
        // reaches the server and yields result 5.
        tap(main, "drarorex_account_login");
        assertEquals(main.getString(ResourseIdUtils.getStringId(main, "drarorex_user_name_not_null")), lastToast());
        type(main, "drarorex_et_accont", "tester01");
        type(main, "drarorex_et_password", "wrong999");
        tap(main, "drarorex_account_login");
        await("login failure", () -> heard.contains("onLoginResult 5"));
        assertEquals("密码错误,请重新输入密码", lastToast());
        assertNull(lastToken);
    }
}
