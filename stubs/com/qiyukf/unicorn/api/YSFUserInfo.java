// Stand-in for YSFUserInfo of the Qiyu customer-service SDK (com.qiyukf.unicorn.api).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON array of {key, value[, label]} entries. */
    public String data;
}
