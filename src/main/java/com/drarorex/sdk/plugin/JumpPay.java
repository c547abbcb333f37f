package com.drarorex.sdk.plugin;

import com.drarorex.sdk.IPay;
import com.drarorex.sdk.PayParams;
import com.drarorex.sdk.base.PluginFactory;

/**
 * Forwards pay to the pay plugin made in init(); does nothing while there is none.
 */
public class JumpPay {
    private static JumpPay instance;

    private IPay payPlugin;

    private JumpPay() {
    }

    public static JumpPay getInstance() {
        if (instance == null) {
            instance = new JumpPay();
        }
        return instance;
    }

    public void init() {
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(IPay.PLUGIN_TYPE);
    }

    public void pay(PayParams params) {
        if (payPlugin == null) {
            return;
        }
        payPlugin.pay(params);
    }
}
