/*
 * Fills each chat-phrase row by rendering its content with emoji through FaceManager. It also
 * installs an accessibility delegate on the row container that reports every accessibility action
 * as handled.
 */
package com.garberex.message.ui.adapter

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.bean.ChatTextBean
import com.garberex.common.widget.SecConstraintLayout
import com.garberex.message.R
import com.tencent.qcloud.tim.uikit.component.face.FaceManager

class MoreChatTrickAdapter(datas: MutableList<ChatTextBean>?) :
    BaseQuickAdapter<ChatTextBean, BaseViewHolder>(R.layout.item_more_chat_trick, datas) {
    override fun convert(holder: BaseViewHolder, item: ChatTextBean) {
        // 拦截所有无障碍操作，视为已处理
        holder.getView<SecConstraintLayout>(R.id.clItem)
            .accessibilityDelegate = object : View.AccessibilityDelegate() {
            // Returning true without calling super consumes any action sent through an
            // accessibility service, so it never reaches the view; a new delegate is set on every
            // bind.
            override fun performAccessibilityAction(
                host: View,
                action: Int,
                args: Bundle?
            ): Boolean {
                return true
            }
        }
        val view = holder.getView<TextView>(R.id.tvContent)
        FaceManager.handlerEmojiText(view, item.content, false)
    }
}
