// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean (customised
// TUIKit, not served): the wrapper Gson writes around OfflineMessageBean.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
