// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener (customised TUIKit, not served):
// an app controller that draws custom messages into a chat row; returns false for messages that are not its own.
package com.tencent.qcloud.tim.uikit.base;

public interface TUIChatControllerListener {
    boolean bindCommonViewHolder(IBaseViewHolder baseViewHolder, IBaseInfo baseInfo, int position);
}
