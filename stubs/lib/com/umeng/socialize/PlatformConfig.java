// Stand-in for Umeng share com.umeng.socialize.PlatformConfig: keeps the platform keys it is given.
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinAppId;
    public static String weixinSecret;
    public static String qqZoneAppId;
    public static String qqZoneAppKey;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZoneAppId = appId;
        qqZoneAppKey = appKey;
    }
}
