/*
 * Checks that PayProxy.onPayWebCash returns null when user name, price or product name is null or
 * empty. Otherwise it returns a URL on getOauthPayServer whose query carries AccountName, PayAmt,
 * OrderTitle and default OrderBody and Extend values.
 */
package com.sollazo.game.verify;

import com.sollazo.game.bean.JPayInfo;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import testsupport.GameTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** PayProxy's order validation: no order URL without user name, price and product name. */
public class PayProxyTest extends GameTestBase {

    private static JPayInfo order(String name, String price, String product) {
        JPayInfo info = new JPayInfo();
        info.setUsreName(name);
        info.setProductPrice(price);
        info.setProductName(product);
        return info;
    }

    @Test
    public void orderNeedsNamePriceAndProduct() {
        // Each row blanks one of the three fields, as null or as an empty string, and keeps the
        // other two valid.
        String[][] missing = {{null, "6.00", "gem"}, {"", "6.00", "gem"}, {"tester01", null, "gem"},
                {"tester01", "", "gem"}, {"tester01", "6.00", null}, {"tester01", "6.00", ""}};
        for (String[] m : missing) {
            assertNull(m[0] + "/" + m[1] + "/" + m[2], PayProxy.onPayWebCash(order(m[0], m[1], m[2])));
        }

        String url = PayProxy.onPayWebCash(order("tester01", "6.00", "gem"));
        String server = SDKManager.getInstance().getOauthPayServer();
        assertTrue(url, url.startsWith(server + "?"));
        Map<String, String> query = new HashMap<>();
        // Splits the query after the "?" on & and each pair at its first =, with no decoding, so
        // values are compared as they appear in the URL.
        for (String pair : url.substring(server.length() + 1).split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertEquals("tester01", query.get("AccountName"));
        assertEquals("6.00", query.get("PayAmt"));
        assertEquals("gem", query.get("OrderTitle"));
        // without description and extension the defaults go out
        assertEquals(SDKManager.getInstance().getPayOrderDescribe(), query.get("OrderBody"));
        assertEquals("Extend", query.get("Extend"));
    }
}
