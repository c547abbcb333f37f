package com.alipay.sdk.app;

/** Test-only: sets what the Alipay billing stand-in answers ("9000" = paid); returns the previous answer. */
public final class PayTaskAnswer {
    public static String set(String code) {
        String previous = PayTask.resultCode;
        PayTask.resultCode = code;
        return previous;
    }
}
