/*
 * Two anti-addiction check kinds, each with a fixed integer code returned by value(): 1 for login
 * and 2 for payment.
 */
package com.sollazo.game.utils;

/**
 * 防沉迷限制检查的业务类型：登录时发 Qs=login，支付时发 Qs=payment（CommonProxy）。
 */
public enum CheckTypeEnum {

    LOGIN_CHECK_LIMIT(1), PAY_CHECK_LIMIT(2);

    private int value;

    private CheckTypeEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
