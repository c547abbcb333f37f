/*
 * Four callbacks mirroring Application lifecycle events: create, base-context attach,
 * configuration change and terminate.
 */
package com.drarorex.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
