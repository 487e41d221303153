// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCommonHolder (customised
// TUIKit, not served): only its static last-message text helper is used.
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

public class ConversationCommonHolder {
    private ConversationCommonHolder() {
    }

    /** The last-message text with emoji codes shown as their names (the list shows no emoji images). */
    public static String emojiJudge(String text) {
        return FaceManager.emojiToText(text);
    }
}
