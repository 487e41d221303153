// Stand-in for NotificationExtraTypeEnum of the Qiyu/NIM SDK (com.qiyukf.nimlib.sdk.msg.constant).
package com.qiyukf.nimlib.sdk.msg.constant;

public enum NotificationExtraTypeEnum {
    MESSAGE
}
