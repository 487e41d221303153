/*
 * Lists UserOperateBean interactions on posts. Each row shows the actor's avatar, name and VIP
 * icon, a tip chosen by opType, a relative time parsed from createTime, and either the post's
 * cover image or its text.
 */
package com.garberex.message.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.TimeUtils
import com.garberex.common.utils.loadImage
import com.garberex.message.R
import com.garberex.message.bean.UserOperateBean
import java.text.SimpleDateFormat

class InteractiveMessageAdapter (datas:MutableList<UserOperateBean>?) :BaseQuickAdapter<UserOperateBean,BaseViewHolder>(R.layout.item_interactive_message,datas){

    /**
     * This pattern matches createTime once its "T" separator is replaced by a space.
     */
    private var format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")


    override fun convert(support: BaseViewHolder, t: UserOperateBean) {
        loadImage(
                context,
            support.getView<ImageView>(R.id.ivHead),
            t.headPortrait,
            R.drawable.ic_head_default
        )
        // The VIP icon is hidden when lvMember is 0. The tip depends on opType: 1 and 3 give fixed
        // texts, 2 gives the comment itself, and any other value gives the last fixed text.
        support.setText(R.id.tvName,t.nickName)
            .setGone(R.id.ivVIp,t.lvMember == 0)
            .setImageResource(R.id.ivVIp,R.drawable.ic_vip)
            .setText(R.id.tvTip,
                if (t.opType == 1){
                    "点赞了你的动态"
                }else if (t.opType == 2) {
                    t.comment
                }else if (t.opType == 3) {
                    "收藏了动态"
                }else "在动态中艾特了你"
                )

        // A value shaped like "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss". It is then
        // parsed to epoch milliseconds and turned into a span relative to now.
        val d = TimeUtils.getRecentTimeSpanByNow(format.parse(t.createTime.replace("T"," ")).time)

        support.setText(R.id.tvTime,d)


        // A null or empty coverUrl shows the text and clears any Glide load on ivCover, so a
        // recycled row keeps no old cover. Otherwise the text is blanked and the cover is loaded
        // with ic_dynamic_default as fallback.
        if (t.coverUrl?.isEmpty() != false){
            support.setText(R.id.tvContent,"${t.content}")
            Glide.with(context).clear(support.getView<ImageView>(R.id.ivCover))
        }else {
            support.setText(R.id.tvContent, "")
            loadImage(
                context,
                support.getView<ImageView>(R.id.ivCover),
                t.coverUrl,
                R.drawable.ic_dynamic_default
            )
        }
    }
}
