/*
 * Binds one reply per row: avatar, nickname and text. The parent adapter adds the click and
 * long-click listeners after it creates each instance.
 */
package com.garberex.common.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.R
import com.garberex.common.bean.CommentReplyBean
import com.garberex.common.utils.loadImage

/**
 * 评论的回复列表：每行头像、昵称、内容；点击由所属的 DynamicCommentParentAdapter 接管。
 */
class DynamicCommentChildAdapter(data: MutableList<CommentReplyBean>? = null) :
    BaseQuickAdapter<CommentReplyBean, BaseViewHolder>(R.layout.item_dynamic_comment_child, data) {

    override fun convert(holder: BaseViewHolder, item: CommentReplyBean) {
        // R.drawable.ic_head_default is the fallback image passed to loadImage for the avatar.
        loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.headPortrait, R.drawable.ic_head_default)
        holder.setText(R.id.tvName, item.nickName)
            .setText(R.id.tvContent, item.content)
    }
}
