/*
 * When the host calls onProxyCreate, this reads the channel and game IDs from the SDK parameters.
 * It then starts the crash collector with the application context and a report endpoint chosen by
 * the environment value. The other three lifecycle callbacks do nothing.
 */
package com.sollazo.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.sollazo.game.crash.CrashHandler;
import com.drarorex.sdk.IApplicationListener;
import com.drarorex.sdk.JumpSDK;
import com.drarorex.sdk.SDKParams;

public class DrarorexProxyApplication implements IApplicationListener {

    @Override
    public void onProxyCreate() {
        //初始化Crash收集器--打点
        SDKParams sdkParams = JumpSDK.getInstance().getSDKParams();
        String ChannelId = sdkParams.getString("ChannelId");
        String GameID = sdkParams.getString("GameID");
        // Environment "2" selects the first endpoint, and any other value selects the second. A
        // null environment value would make equals throw here, before the crash collector is
        // started.
        if(sdkParams.getString("environment").equals("2")){
            CrashHandler.getInstance().init(JumpSDK.getInstance().getApplication().getApplicationContext(),
                    GameID,ChannelId, "http://dmp.example/clentCancelLog");
        }else{
            CrashHandler.getInstance().init(JumpSDK.getInstance().getApplication().getApplicationContext(),
                    GameID,ChannelId, "http://203.0.113.10:8282/clentCancelLog");
        }
    }

    @Override
    public void onProxyAttachBaseContext(Context context) {

    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }
}
