/*
 * Checks that checkTelNum accepts 11-digit numbers beginning 13 to 19 and rejects a 12 prefix, a
 * non-1 start, 10 or 12 digits, a letter and null.
 */
package com.sollazo.game.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** CommUtil's phone rule: 11 digits starting 13-19 (phone login, phone bind, account type 1). */
public class CommUtilPhoneTest {

    @Test
    public void phoneRule() {
        assertTrue(CommUtil.checkTelNum("13800138000"));
        assertTrue(CommUtil.checkTelNum("19912345678"));
        assertFalse(CommUtil.checkTelNum("12812345678"));
        assertFalse(CommUtil.checkTelNum("23812345678"));
        assertFalse(CommUtil.checkTelNum("1381234567"));
        assertFalse(CommUtil.checkTelNum("138123456789"));
        assertFalse(CommUtil.checkTelNum("1381234567a"));
        // A null input returns false rather than throwing.
        assertFalse(CommUtil.checkTelNum(null));
    }
}
