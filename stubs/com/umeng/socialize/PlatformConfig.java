// Stand-in for Umeng share (com.umeng.umsdk:share-core) platform configuration.
package com.umeng.socialize;

public final class PlatformConfig {
    private static String weixinAppId;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    /** Used by this stand-in's WXCallbackActivity. */
    public static String getWeixinAppId() {
        return weixinAppId;
    }

    public static void setWXFileProvider(String authority) {
    }
}
