/*
 * Lists ChatTextBean quick-reply texts, rendering each through TUIKit's emoji handling.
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

class FastReplyAdapter(datas: MutableList<ChatTextBean>?) : BaseQuickAdapter<ChatTextBean, BaseViewHolder>(R.layout.item_fast_reply, datas) {
    override fun convert(support: BaseViewHolder, t: ChatTextBean) {
        // The delegate reports every accessibility action as performed without calling the default
        // implementation, so actions such as an accessibility click on clItem are not run. A new
        // delegate is set on each bind.
        support.getView<SecConstraintLayout>(R.id.clItem).accessibilityDelegate =
            object : View.AccessibilityDelegate() {
                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    return true
                }
            }
        // FaceManager writes t.content into tvContent, so emoji markup in the text is rendered.
        FaceManager.handlerEmojiText(
            support.getView<TextView>(R.id.tvContent),
            t.content,
            false
        )
    }
}
