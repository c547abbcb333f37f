/*
 * Enumerates four payment organisations, each carrying a fixed integer code from 1 to 4 that
 * value() returns.
 */
package com.sollazo.game.utils;

/**
 * 支付机构，value() 存入 JPayInfo.setPayOrgan。
 */
public enum PayOrganEnum {

    ePayOrganAlipayMobileAPPPay(1), ePayOrganWechatpayMobileAPPPay(2), ePayOrganQQpayMobileAPPPay(3), ePayOrganWhfpayMobileAPPPay(4);

    private int value;

    private PayOrganEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
