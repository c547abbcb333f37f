/*
 * Builds the web-cash payment URL from a JPayInfo; it does not perform the request. onPayWebCash
 * rejects a missing user name, price or product name by logging and returning null. Otherwise
 * doPayWebCash assembles the signed parameters and appends them to the pay server URL.
 */
package com.sollazo.game.verify;

import com.sollazo.game.bean.JPayInfo;
import com.sollazo.game.utils.CommUtil;
import com.sollazo.game.utils.JumpwsSDkLoger;
import com.uns.util.MD5;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付流程验证
 */
public class PayProxy {


    /**
     * Checks run in the order user name, price, product name, each tested for null before empty,
     * and the first failure stops; for example, a null price with a valid user name logs
     * "ProductPrice is null" and returns null.
     */
    public static String onPayWebCash(JPayInfo jpayInfo) {

        if (jpayInfo.getUsreName() == null) {
            JumpwsSDkLoger.e("drarorexSDK", "UsreName is null");
            return null;
        }

        if (jpayInfo.getUsreName().isEmpty()) {
            JumpwsSDkLoger.e("drarorexSDK", "UsreName is empty");
            return null;
        }

        if (jpayInfo.getProductPrice() == null) {
            JumpwsSDkLoger.e("drarorexSDK", "ProductPrice is null");
            return null;
        }

        if (jpayInfo.getProductPrice().isEmpty()) {
            JumpwsSDkLoger.e("drarorexSDK", "ProductPrice is empty");
            return null;
        }

        if (jpayInfo.getProductName() == null) {
            JumpwsSDkLoger.e("drarorexSDK", "ProductName is null");
            return null;
        }

        if (jpayInfo.getProductName().isEmpty()) {
            JumpwsSDkLoger.e("drarorexSDK", "ProductName is empty");
            return null;
        }

        return doPayWebCash(jpayInfo);
    }

    private static String doPayWebCash(JPayInfo jpayInfo) {
        try {
            JumpwsSDkLoger.e("drarorexSDK", jpayInfo.toString());
            Map<String, Object> mapvalue = new HashMap<String, Object>();
            mapvalue.put("MerId", SDKManager.getInstance().getMerId());
            mapvalue.put("OrderSource", jpayInfo.getOrderSource());
            mapvalue.put("AccountName", jpayInfo.getUsreName());
            mapvalue.put("PayAmt", jpayInfo.getProductPrice());
            mapvalue.put("GuId", jpayInfo.getGameGuid());
            // A null description falls back to SDKManager's default order text; an empty one is
            // sent as it is.
            if (jpayInfo.getProducrDescription() == null) {
                mapvalue.put("OrderBody", SDKManager.getInstance().getPayOrderDescribe());
            } else {
                mapvalue.put("OrderBody", jpayInfo.getProducrDescription());
            }
            mapvalue.put("OrderTitle", jpayInfo.getProductName());
            mapvalue.put("PayType", jpayInfo.getPayType());
            // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
            mapvalue.put("Timestamp", System.currentTimeMillis() / 1000);
            // Product id and quantity joined by a colon; for example, id 42 and quantity 3 give
            // 42:3.
            mapvalue.put("ItemInfo", jpayInfo.getReProductId() + ":"
                    + jpayInfo.getQuantity());
            // Sign is the MD5 of user name, game guid, MerId, price, order source, pay type and
            // pay key, concatenated in this order; changing any of these fields or their order
            // changes the signature.
            mapvalue.put("Sign", MD5.MD52String(jpayInfo.getUsreName() + jpayInfo.getGameGuid() + SDKManager.getInstance().getMerId() + jpayInfo.getProductPrice()
                            + jpayInfo.getOrderSource() + jpayInfo.getPayType() + SDKManager.getInstance().getDrarorexPayKey()));
            mapvalue.put("InnerSource", URLEncoder.encode(SDKManager.getInstance().getChannelInfo()));
            if (jpayInfo.getResult() == null) {
                mapvalue.put("Extend", "Extend");
            } else {
                mapvalue.put("Extend", jpayInfo.getResult());
            }
            mapvalue.put("Qs", "NEWPKG");
            // Returns the pay server URL followed by the parameters formatted by CommUtil; any
            // exception yields null, the same result as failed validation.
            return SDKManager.getInstance().getOauthPayServer() + CommUtil.parametersFormat(mapvalue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
