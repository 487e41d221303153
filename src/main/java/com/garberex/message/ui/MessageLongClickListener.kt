/*
 * Reacts to touches in the chat message list. A long press opens the item pop-up menu for the
 * activity's role, and a plain item click does nothing. Tapping a sender's avatar opens that
 * user's profile page unless the sender is the logged-in user or has the id 101.
 */
package com.garberex.message.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.support.loginInfo
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class MessageLongClickListener(
    private val layout: ChatLayout,
    private val activity: ChatActivity,
) : MessageLayout.OnItemLongClickListener {
    override fun onMessageLongClick(
        view: View,
        position: Int,
        messageInfo: MessageInfo,
    ) {
        // The menu gets the position one lower, so position 5 reaches showItemPopMenu as 4.
        layout.messageLayout.showItemPopMenu(activity.role, position - 1, messageInfo, view)
    }

    override fun onMessageLayoutClick(
        view: View,
        position: Int,
        messageInfo: MessageInfo,
    ) {
    }

    override fun onUserIconClick(
        view: View,
        position: Int,
        messageInfo: MessageInfo,
    ) {
        if (loginInfo.userId.toString() == messageInfo.fromUser) return
        if (messageInfo.fromUser != "101") {
            ARouter
                .getInstance()
                .build("/home/PersonalDetailsActivity")
                .withInt("userId", messageInfo.fromUser.toInt())
                .navigation()
        }
    }
}
