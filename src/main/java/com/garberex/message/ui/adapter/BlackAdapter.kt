/*
 * Fills each blacklist row from a ContactItemBean. The avatar loads from avatarurl into ivHeader,
 * and the name line shows the nickname when there is one.
 */
package com.garberex.message.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.loadImage
import com.garberex.message.R
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean

/**
 * Rows of the IM blacklist: avatar, name, and a remove button (tvRemove).
 */
class BlackAdapter(datas: MutableList<ContactItemBean>?) :
    BaseQuickAdapter<ContactItemBean, BaseViewHolder>(R.layout.item_black, datas) {
    override fun convert(holder: BaseViewHolder, item: ContactItemBean) {
        loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.avatarurl)
        // A null or empty nickname falls back to the contact's id.
        holder.setText(R.id.tvName, item.nickname?.takeIf { it.isNotEmpty() } ?: item.id)
    }
}
