package com.sollazo.game.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** CommUtil's price conversion: the integer price with currencyPoint decimals, shown in yuan with two decimals. */
public class CommUtilPriceTest {

    private static String yuan(int currencyPoint, int price) {
        return CommUtil.getPrice(CommUtil.priceConversion(currencyPoint, price));
    }

    @Test
    public void priceInYuan() {
        assertEquals("6.00", yuan(0, 6));
        assertEquals("648.00", yuan(0, 648));
        assertEquals("6.00", yuan(2, 600));
        assertEquals("0.01", yuan(2, 1));
        assertEquals("123.45", yuan(2, 12345));
    }
}
