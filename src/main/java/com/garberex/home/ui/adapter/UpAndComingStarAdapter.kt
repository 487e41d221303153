package com.garberex.home.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.loadImage
import com.garberex.home.R
import com.garberex.home.bean.PeopleNearbyItemBean

/**
 * 新秀列表：头像、昵称，以及按 isSayHi 切换的打招呼/私信按钮
 */
class UpAndComingStarAdapter(data: MutableList<PeopleNearbyItemBean>?) :
    BaseQuickAdapter<PeopleNearbyItemBean, BaseViewHolder>(R.layout.item_hot_push, data) {

    override fun convert(holder: BaseViewHolder, item: PeopleNearbyItemBean) {
        loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.headPortrait, R.drawable.ic_head_default)
        holder.setText(R.id.tvName, item.nickName)
            .setImageResource(R.id.ivMenu, if (item.isSayHi == 0) R.drawable.ic_dashan_home else R.drawable.ic_sixin_home)
            .setText(R.id.tvMenu, if (item.isSayHi == 0) "打招呼" else "私信")
    }
}
