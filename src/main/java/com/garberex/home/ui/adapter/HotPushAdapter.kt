/*
 * Binds one nearby-person row for a BaseQuickAdapter list each time the RecyclerView binds it.
 * convert loads the avatar and builds one detail line from city, job, age and height. It then sets
 * every text, visibility, colour and icon from the item's flags in one chained holder call.
 * Nothing is kept between binds, so a row's look depends only on its item.
 */
package com.garberex.home.ui.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.utils.loadImage
import com.garberex.common.widget.SecConstraintLayout
import com.garberex.home.R
import com.garberex.home.bean.PeopleNearbyItemBean

class HotPushAdapter(data: MutableList<PeopleNearbyItemBean>?) :
    BaseQuickAdapter<PeopleNearbyItemBean, BaseViewHolder>(R.layout.item_hot_push, data) {

    override fun convert(holder: BaseViewHolder, item: PeopleNearbyItemBean) {
        loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.headPortrait, R.drawable.ic_head_default)
        val clMenu = holder.getView<SecConstraintLayout>(R.id.clMenu)
        // Returning true without calling super reports every accessibility action on clMenu as
        // handled, so a screen reader cannot trigger its default click or long-click.
        clMenu.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                return true // 彻底禁用
            }
        })
        // Only items with sex == 1 start the line with the city; all others begin empty and take
        // jobAgeHeightStr whole in the else branch below.
        var citJobAgeHeightStr = if (item.sex == 1) {
            item.cityName.orEmpty()
        } else ""
        // Builds "jobs | age岁 | heightcm" and leaves out any part that is null or empty, or not
        // positive; e.g. jobs null, age 25 and height 0 give "25岁".
        val jobAgeHeightStr = if (item.jobs.isNullOrEmpty()) {
            if (item.age > 0) {
                if (item.height > 0) "${item.age}岁 | ${item.height}cm" else "${item.age}岁"
            } else {
                if (item.height > 0) "${item.height}cm" else ""
            }
        } else {
            if (item.age > 0) {
                if (item.height > 0) "${item.jobs} | ${item.age}岁 | ${item.height}cm" else "${item.jobs} | ${item.age}岁"
            } else {
                if (item.height > 0) "${item.jobs} | ${item.height}cm" else item.jobs.orEmpty()
            }
        }
        if (citJobAgeHeightStr.isNotEmpty()) {
            if (jobAgeHeightStr.isNotEmpty()) {
                // Worked example: city "Wuhan", jobs "Chef", age 30 and height 175 split into
                // three parts, so only " | Chef | 30岁" is appended and the height is dropped. With
                // jobs empty, "30岁 | 175cm" splits into two parts and is appended whole as "Wuhan
                // | 30岁 | 175cm".
                val split = jobAgeHeightStr.split("|")
                if (split.isNotEmpty()) {
                    if (split.size < 3 && split.isNotEmpty()) {
                        citJobAgeHeightStr += " | ${jobAgeHeightStr}"
                    } else {
                        // keep only the first two parts after the city
                        var other = ""
                        split.forEachIndexed { index, str ->
                            if (index < 2) other += " | ${str.trim()}"
                        }
                        citJobAgeHeightStr += other
                    }
                }
            }
        } else {
            citJobAgeHeightStr = jobAgeHeightStr
        }

        // The real-person badge shows only when isReal == 1 and sex != 1. isSayHi == 0 picks the
        // greeting background, icon, label and colours, and any other value picks the message set.
        // lvMember > 0 shows the VIP icon and colours the name.
        holder.setText(R.id.tvName, item.nickName)
            .setGone(R.id.ivRealPeople, item.isReal != 1 || item.sex == 1) //0不是真人,1是真人
            .setText(R.id.tvHomeTown, citJobAgeHeightStr)
            .setGone(R.id.tvHomeTown, citJobAgeHeightStr.isEmpty())
            .setGone(R.id.lay_tvHomeTown, citJobAgeHeightStr.isEmpty())
            .setGone(R.id.tvCompanionTag, item.sex != 2)//女生角标
            .setText(R.id.tvIntroduction, item.remark)
            .setGone(R.id.viewOnline, item.isOnLine == 0)//是否在线 1在线0离线
            .setBackgroundResource(
                R.id.clMenu,
                if (item.isSayHi == 0) R.drawable.bg_home_dashan else R.drawable.bg_home_sixin
            ) //0打招呼，1私信
            .setGone(R.id.ivVip, item.lvMember <= 0)
            .setTextColor(R.id.tvName, ContextCompat.getColor(context, if (item.lvMember <= 0) R.color.cucc_white else R.color.color_EF1F64))
            .setImageResource(
                R.id.ivMenu, if (item.isSayHi == 0) R.drawable.ic_dashan_home else R.drawable.ic_sixin_home
            )
            .setText(R.id.tvMenu, if (item.isSayHi == 0) "打招呼" else "私信")
            .setTextColor(
                R.id.tvMenu, ContextCompat.getColor(context, if (item.isSayHi == 0) R.color.color_FFCCCC else R.color.color_F5CCFF)
            )
    }
}
