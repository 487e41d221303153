// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
// (customised TUIKit, not served): a chat row the app's controllers draw a custom message into.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    /** Puts view across the whole row (no avatar or name), replacing what was there: tips. */
    void addMessageItemView(View view);


    /** Puts view in the row's bubble (content) area, replacing what was there. */
    void addMessageContentView(View view);
}
