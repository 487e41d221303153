// Stand-in for Umeng share (com.umeng.umsdk:share-core) platform names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
