/*
 * Writes a two-account list with setAccountJsonArray and reads it back with getAccountJsonArray,
 * checking that name, token and type survive and a null token stays null. Null or malformed text
 * gives an empty list, and entries without accountName are dropped.
 */
package com.sollazo.game.utils;

import com.sollazo.game.bean.Account;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The saved account list (prefs account_list_key) as AndroidUtils writes and reads it. */
public class AndroidUtilsAccountListTest {

    private static Account account(String name, String token, int type) {
        Account a = new Account();
        a.setAccountName(name);
        a.setToken(token);
        a.setAccountType(type);
        return a;
    }

    @Test
    public void accountListRoundTrip() {
        List<Account> list = new ArrayList<>();
        list.add(account("13800138000", "tok-1", 1));
        list.add(account("tester01", null, 0));
        // setAccountJsonArray returns the text form, the one read back from account_list_key
        // elsewhere, and getAccountJsonArray parses it back in the same order.
        List<Account> back = AndroidUtils.getAccountJsonArray(AndroidUtils.setAccountJsonArray(list));
        assertEquals(2, back.size());
        assertEquals("13800138000", back.get(0).getAccountName());
        assertEquals("tok-1", back.get(0).getToken());
        assertEquals(1, back.get(0).getAccountType());
        assertEquals("tester01", back.get(1).getAccountName());
        assertNull(back.get(1).getToken());
        assertEquals(0, back.get(1).getAccountType());
        // 没有保存过、内容坏了：空列表；没有账号名的项跳过（调用方会对账号名调 equals）
        assertTrue(AndroidUtils.getAccountJsonArray(null).isEmpty());
        assertTrue(AndroidUtils.getAccountJsonArray("not json").isEmpty());
        // Of the two entries, the one lacking accountName is skipped, so the count is 1.
        assertEquals(1, AndroidUtils.getAccountJsonArray("[{\"token\":\"t\"},{\"accountName\":\"a\"}]").size());
    }
}
