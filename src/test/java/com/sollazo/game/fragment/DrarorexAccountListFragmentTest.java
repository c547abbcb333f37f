/*
 * Seeds a saved two-account list and login, opens the account list screen through login, then
 * deletes row 0 twice. The first delete moves the chosen field to the remaining account. The
 * second empties account_list_key, removes accesstoken and shows the main screen's account button.
 */
package com.sollazo.game.fragment;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorex.sdk.platform.JumpPlatform;
import com.sollazo.game.utils.AndroidUtils;
import com.sollazo.game.utils.ResourseIdUtils;
import com.sollazo.game.utils.SpUtils;

import org.junit.Test;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Deleting accounts on the account list: the chosen one passes to the next; the last one forgets the login. */
public class DrarorexAccountListFragmentTest extends GameTestBase {

    /**
     * Row views come from the adapter each time, so a click on row 0's delete icon acts on
     * whichever entry is first at that moment.
     */
    private static void delete(Activity list, ListView rows) {
        row(rows, 0).findViewById(ResourseIdUtils.getId(list, "drarorex_item_del")).performClick();
    }

    @Test
    public void deletingChosenAccounts() throws Exception {
        // 上次运行保存的登录和账号列表（种子账号的 token）
        SpUtils.putString(game, "account_list_key", "[{\"accountName\":\"tester01\",\"token\":\"tok-tester01\"},"
                + "{\"accountName\":\"13800138000\",\"token\":\"tok-13800138000\",\"accountType\":1}]");
        AndroidUtils.saveLoginInfo(game, "tester01", "tok-tester01");
        // Drops an earlier test's login from the SDK singletons so login opens a screen instead of
        // resuming.
        forgetLogin();
        JumpPlatform.getInstance().login(game);
        Activity list = openNext(game);
        tap(list, "drarorex_auto_login_switch");
        TextView chosen = view(list, "drarorex_account_edittext");
        ListView rows = accountRows(list);
        delete(list, rows);
        assertEquals("13800138000", chosen.getText().toString());
        delete(list, rows);
        // settle lets work queued by the last delete run before prefs and screen are checked.
        settle();
        assertEquals("[]", SpUtils.getString(list, "account_list_key", null));
        assertNull(SpUtils.getString(list, "accesstoken", null));
        assertNotNull(view(list, "drarorex_bt_main_account"));
    }
}
