package com.drarorex.sdk.base;

import android.app.Activity;

import com.drarorex.sdk.JumpSDK;
import com.drarorex.sdk.SDKParams;
import com.drarorex.sdk.log.Log;

/**
 * Creates the plugin configured for a type (1 user, 2 pay, 3 push, 4 share, 5 analytics,
 * 6 download) from the SDK param "plugin_<type>".
 */
public class PluginFactory {
    private static PluginFactory instance;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Uses the plugin's (Activity) constructor with JumpSDK's context when it has one, else its
     * no-arg one. Null when no class is configured or it cannot be built.
     */
    public Object initPlugin(int pluginType) {
        SDKParams params = JumpSDK.getInstance().getSDKParams();
        String className = params == null ? null : params.getString("plugin_" + pluginType);
        if (className == null || className.isEmpty()) {
            Log.d("JumpSDK", "no plugin configured for type " + pluginType);
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            try {
                return clazz.getConstructor(Activity.class).newInstance(JumpSDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                return clazz.newInstance();
            }
        } catch (Exception e) {
            Log.e("JumpSDK", "init plugin failed: " + className, e);
            return null;
        }
    }
}
