// Stand-in for Umeng share (com.umeng.umsdk:share-core) share configuration.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        return this;
    }
}
