// Stand-in for StatusBarNotificationFilter of the Qiyu/NIM SDK (com.qiyukf.nimlib.sdk).
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public interface StatusBarNotificationFilter {
    enum FilterPolicy {
        DEFAULT,
        DENY
    }

    FilterPolicy apply(IMMessage message);
}
