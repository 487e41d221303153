/*
 * Lists the title and content pairs of a profile, one row per PersonalUserInfoBean. The title goes
 * to tv_title and the content to tvName.
 */
package com.garberex.home.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.home.R
import com.garberex.home.bean.PersonalUserInfoBean

class PersonalUserInfoAdapter(data: MutableList<PersonalUserInfoBean>?) :
    BaseQuickAdapter<PersonalUserInfoBean, BaseViewHolder>(R.layout.item_personal_user_info, data) {
    override fun convert(holder: BaseViewHolder, item: PersonalUserInfoBean) {
        // A null title or content becomes an empty string, so a recycled row's old text is
        // cleared.
        holder.setText(R.id.tv_title, item.title ?: "")
            .setText(R.id.tvName, item.content ?: "")
    }
}
