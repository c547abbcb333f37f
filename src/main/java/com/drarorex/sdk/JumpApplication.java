package com.drarorex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The Application a game names in its manifest (android:name="com.drarorex.sdk.JumpApplication").
 * It hands each step to JumpSDK, which runs the application proxies of the SDK params.
 */
public class JumpApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JumpSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JumpSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JumpSDK.getInstance().onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        JumpSDK.getInstance().onTerminate();
    }
}
