// Stand-in for StatusBarNotificationConfig of the Qiyu/NIM SDK (com.qiyukf.nimlib.sdk).
package com.qiyukf.nimlib.sdk;

import android.app.Activity;

import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;

public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
    public Class<? extends Activity> notificationEntrance;
    public NotificationExtraTypeEnum notificationExtraType;
    public boolean titleOnlyShowAppName;
    public boolean showBadge = true;
    public StatusBarNotificationFilter notificationFilter;
}
