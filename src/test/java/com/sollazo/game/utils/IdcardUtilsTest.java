/*
 * Checks validateCard on 18- and 15-digit ID numbers, and that isLegalName in IdcardUtils and in
 * CertificationDialog agree on every sample name.
 */
package com.sollazo.game.utils;

import com.sollazo.game.dialog.CertificationDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ID number and name rules of the real-name forms. */
public class IdcardUtilsTest {

    @Test
    public void idNeedsCheckDigitBirthDateAndRegion() {
        // Lowercase x is accepted as the check character like uppercase X; the false cases below
        // alter this valid number's check digit, date, region or length.
        assertTrue(IdcardUtils.validateCard("11010519491231002X"));
        assertTrue(IdcardUtils.validateCard("11010519491231002x"));
        assertFalse("check digit", IdcardUtils.validateCard("110105194912310021"));
        assertFalse("30 February", IdcardUtils.validateCard("110105194902300020"));
        assertFalse("born in the future", IdcardUtils.validateCard("110105209912310029"));
        assertFalse("before 1900", IdcardUtils.validateCard("110105189912310023"));
        assertFalse("region", IdcardUtils.validateCard("990105194912310023"));
        assertFalse("length", IdcardUtils.validateCard("11010519491231002"));
        // The 15-digit form has no check digit, yet the next two lines show date and region are
        // still checked.
        assertTrue("15 digits", IdcardUtils.validateCard("110105491231002"));
        assertFalse("15 digits, bad date", IdcardUtils.validateCard("110105490230002"));
        assertFalse("15 digits, region", IdcardUtils.validateCard("990105491231002"));
    }

    @Test
    public void nameIsChineseWithAtMostOneMiddleDot() {
        String[] names = {"张三", "阿依·古丽", "买买提•艾力", "张·三·四", "·张三", "张三·", "Zhang", "张 三", ""};
        // legal[i] is the expected result for names[i], so both arrays must keep the same length
        // and order. Two different middle-dot characters are accepted; two dots, a leading or
        // trailing dot, Latin letters, a space and an empty string fail.
        boolean[] legal = {true, true, true, false, false, false, false, false, false};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], legal[i], IdcardUtils.isLegalName(names[i]));
            assertEquals(names[i], legal[i], CertificationDialog.isLegalName(names[i]));
        }
    }
}
