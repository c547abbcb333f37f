/*
 * Plugin of type 2 that starts a payment from PayParams.
 */
package com.drarorex.sdk;

public interface IPay extends IPlugin {
    int PLUGIN_TYPE = 2;

    void  pay( PayParams params);
}
