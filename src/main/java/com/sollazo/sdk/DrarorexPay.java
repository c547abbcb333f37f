package com.sollazo.sdk;

import com.drarorex.sdk.IPay;
import com.drarorex.sdk.PayParams;

/**
 * Pay channel that hands every request to the DrarorexSDK singleton.
 */
public class DrarorexPay implements IPay {

    @Override
    public void pay(PayParams params) {
        DrarorexSDK.getInstance().pay(params);
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Reports every method name as supported, including null.
        return true;
    }


}
