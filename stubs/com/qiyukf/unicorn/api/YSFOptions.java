// Stand-in for YSFOptions of the Qiyu customer-service SDK (com.qiyukf.unicorn.api).
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;

public class YSFOptions {
    public boolean logSwitch = true;
    public boolean autoTrackUser = true;
    public boolean disableAwake;
    public boolean isUseSAF;
    public boolean isPullMessageFromServer;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
