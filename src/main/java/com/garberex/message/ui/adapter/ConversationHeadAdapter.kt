/*
 * Binds ConversationMessageHeadBean entries to header rows that show an icon, a name and a red
 * dot.
 */
package com.garberex.message.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.bean.ConversationMessageHeadBean
import com.garberex.message.R

class ConversationHeadAdapter(data: MutableList<ConversationMessageHeadBean>?) : BaseQuickAdapter<ConversationMessageHeadBean, BaseViewHolder>(R.layout.item_conversation_message_head,data){

    override fun convert(support: BaseViewHolder, head: ConversationMessageHeadBean) {
        // The red dot shows only for a positive messageCount. The count text is always hidden and
        // the right arrow always shown.
        support.setGone(R.id.vRedDot, head.messageCount <= 0)
            .setGone(R.id.tvCount, true)
            .setGone(R.id.ivRight,false)

        support.setText(R.id.tvName,head.name)

        // Types 1 to 3 each pick an icon. Any other type keeps the image from the row's previous
        // binding.
        when(head.type){
            1 -> support.setImageResource(R.id.iv,R.drawable.ic_conversation_message_1)
            2 -> support.setImageResource(R.id.iv,R.drawable.ic_conversation_message_2)
            3 -> support.setImageResource(R.id.iv,R.drawable.ic_conversation_message_3)
        }
        // vLine2 is visible only on the row at absolute adapter position 2.
        support.setGone(R.id.vLine2,support.absoluteAdapterPosition != 2)
    }
}
