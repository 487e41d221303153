// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener (customised TUIKit, not
// served): the app's text for a custom last message in the conversation list (null: not this controller's message).
package com.tencent.qcloud.tim.uikit.base;

public interface TUIConversationControllerListener {
    CharSequence getConversationDisplayString(IBaseInfo baseInfo);
}
