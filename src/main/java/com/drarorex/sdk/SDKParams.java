package com.drarorex.sdk;

import java.util.Properties;

/**
 * The SDK params (assets/drarorex_sdk_config.properties): plugin classes, application proxies and
 * the channel settings read by com.sollazo.sdk.
 */
public class SDKParams {
    private Properties configs;

    public SDKParams(Properties configs) {
        this.configs = configs;
    }

    // null when the key is absent
    public String getString(String key) {
        String value = configs.getProperty(key);
        return value == null ? null : value.trim();
    }

    // false when the key is absent or not "true"
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
