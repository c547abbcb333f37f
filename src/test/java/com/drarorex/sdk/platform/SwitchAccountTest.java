/*
 * Drives account switching end to end: a phone login, then a second account entered from the list
 * screen that switchLogin opens, then picking, deleting and token login on that list. A second
 * test feeds the SDK listener directly to show that onSwitchAccount affects only one auth result.
 */
package com.drarorex.sdk.platform;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorex.sdk.base.IJumpSDKListener;
import com.drarorex.sdk.verify.UToken;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.SpUtils;

import org.junit.Test;

import java.util.Arrays;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** switchLogin when logged in opens the account list; choose, delete, log in by token. */
public class SwitchAccountTest extends GameTestBase {

    /** Opens the account list from the game, as the game's "switch account" button does. */
    private Activity switchLogin() throws Exception {
        // Cleared so each await after a list action waits for a new token instead of passing at
        // once on the previous login's token.
        lastToken = null;
        JumpPlatform.getInstance().switchLogin();
        settle();
        // switchLogin starts the list activity from the game; openNext builds it, and fails if
        // nothing was started.
        return openNext(game);
    }

    @Test
    public void otherAccountThenChooseDeleteAndLogInByToken() throws Exception {
        accountLogin("13800138000", "138000");
        await("first login", () -> lastToken != null);
        // Kept so the final token login can be compared with this first login.
        String phoneToken = lastToken.getToken();
        // 其他账号登录：回到主界面，用账号登录
        Activity list = switchLogin();
        tap(list, "drarorex_other_account_login");
        tap(list, "drarorex_bt_main_account");
        type(list, "drarorex_et_accont", "tester01");
        type(list, "drarorex_et_password", "abc123456");
        tap(list, "drarorex_account_login");
        await("other account login", () -> lastToken != null);
        assertTrue(heard.toString(), heard.contains("onLoginResult 4 " + lastToken.getToken()));

        // 选中手机账号，删掉 tester01，用手机账号的 token 登录
        list = switchLogin();
        TextView chosen = view(list, "drarorex_account_edittext");
        assertEquals("tester01", chosen.getText().toString());
        ListView rows = accountRows(list);
        // The chosen field shows tester01 before the click and the phone number after it, so row 1
        // held the phone account.
        rows.performItemClick(row(rows, 1), 1, 1);
        assertEquals("13800138000", chosen.getText().toString());
        rows = accountRows(list);
        // Deleting row 0 leaves one saved entry in account_list_key, as the next line checks; the
        // login that follows uses the phone account still chosen.
        row(rows, 0).findViewById(ResourseIdUtils.getId(list, "drarorex_item_del")).performClick();
        assertEquals(1, AndroidUtils.getAccountJsonArray(SpUtils.getString(list, "account_list_key", null)).size());
        tap(list, "drarorex_account_list_login");
        await("switched login", () -> lastToken != null);
        // The token login hands back the same token the phone login got, so no new credentials
        // were entered.
        assertEquals(phoneToken, lastToken.getToken());
        assertEquals("onLoginResult 4 " + phoneToken, heard.get(heard.size() - 1));
    }

    /** The SDK's switch notice routes only the next auth result; a login payload without its keys fails. */
    @Test
    public void switchNoticeRoutesOneAuthResult() throws Exception {
        IJumpSDKListener sdk = JumpPlatform.getInstance().iJumpSDKListener;
        UToken token = new UToken();
        token.setToken("tok-x");
        // Cleared so the expected list holds only what these direct calls produce, without the
        // init entry.
        heard.clear();
        sdk.onSwitchAccount("switched");
        // The two auth results with the same token yield one onSwitchAccount and one onLoginResult
        // 4 between them, so the switch notice affects a single result.
        sdk.onAuthResult(token);
        sdk.onAuthResult(token);
        // A payload carrying only a token key gives code 5 with no token appended.
        sdk.onLoginResult("{\"token\":\"tok-y\"}");
        settle();
        assertEquals(Arrays.asList("onSwitchAccount tok-x", "onLoginResult 4 tok-x", "onLoginResult 5"), heard);
    }
}
