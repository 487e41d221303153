/*
 * Binds feed entries to item_dynamic rows through BaseQuickAdapter. The full convert fills the
 * author header, the age and sex tag, the content, the like state and a nested image grid. The
 * payload overload runs super.convert and then redraws only the like count and icon. The two like
 * icons are created once and shared by all rows, and both convert paths create them if they are
 * missing. The chat, gift and delete controls depend on whether the item's userId matches the user
 * id read when the adapter is built. A tap on a grid cell opens either the video detail screen or
 * an image preview.
 */
package com.garberex.common.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.R
import com.garberex.common.bean.DynamicItemBean
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.ActivityPageManager
import com.garberex.common.utils.ImageUtils
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.setMessage
import com.garberex.common.utils.singleclick.determineTriggerSingleClick

class DynamicAdapter(data: MutableList<DynamicItemBean>) :
    BaseQuickAdapter<DynamicItemBean, BaseViewHolder>(R.layout.item_dynamic, data) {

    /**
     * Read once at construction, so a later change of login is not seen by an existing adapter.
     */
    private val currentUserId = loginInfo.userId

    /**
     * Created on the first bind and given bounds, because setCompoundDrawables draws nothing for a
     * drawable without bounds.
     */
    private var loveNorDrawable: Drawable? = null
    private var loveSelDrawable: Drawable? = null

    override fun convert(holder: BaseViewHolder, item: DynamicItemBean) {
        // Both icons are always created together, so checking one of them is enough.
        if (loveNorDrawable == null) {
            loveNorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_dynamic_list_love_nor)!!
            loveSelDrawable = ContextCompat.getDrawable(context, R.drawable.ic_dynamic_list_love_sel)!!
            loveNorDrawable!!.setBounds(0, 0, loveNorDrawable!!.minimumWidth, loveNorDrawable!!.minimumHeight)
            loveSelDrawable!!.setBounds(0, 0, loveSelDrawable!!.minimumWidth, loveSelDrawable!!.minimumHeight)
        }

        loadImage(context, holder.getView(R.id.ivHeader), item.headPortrait)
        // If lvMember is 0 or below, the name uses the plain color and the VIP badge is hidden. A
        // status of 2 shows the real-name badge. isReal() equal to 1 shows the real-person badge.
        // The own-post controls switch on the userId comparison.
        holder.setText(R.id.tvName, item.nickName)
            .setTextColor(
                R.id.tvName,
                ContextCompat.getColor(context, if (item.lvMember <= 0) R.color.color_2A3034 else R.color.color_EF1F64)
            )
            .setGone(R.id.ivVip, item.lvMember <= 0)
            .setText(R.id.tvTime, item.timeStr)
            .setGone(R.id.ivRealName, item.status != 2)
            .setGone(R.id.ivRealPeople, item.isReal() != 1)
            .setText(R.id.tvLove, item.fabulousNum.toString())
            .setText(R.id.tvComment, "")
            .setGone(R.id.ivChat, item.userId == currentUserId)
            .setGone(R.id.tvGift, item.userId == currentUserId)
            .setGone(R.id.ivDelete, item.userId != currentUserId)
            .setGone(R.id.tv_online_state_itemhp, item.onlineState != 1)

        // A sex of 1 picks the male icon and background, and any other value picks the female
        // ones. An age of 0 leaves the text empty, and 25 shows "25岁".
        holder.getView<TextView>(R.id.tvAge).apply {
            val drawable = ContextCompat.getDrawable(
                this@DynamicAdapter.context,
                if (item.sex == 1) R.drawable.ic_male_tag else R.drawable.img_female_tag
            )
            // Bounds are set here for the same reason as the like icons.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            setCompoundDrawables(drawable, null, null, null)
            text = if (item.age == 0) "" else "${item.age}岁"
            setBackgroundResource(if (item.sex == 1) R.drawable.bg_male_r8 else R.drawable.bg_female_r8)
        }
        setMessage(holder.getView<TextView>(R.id.tvContent), item.content)
        holder.getView<TextView>(R.id.tvLove).apply {
            text = item.fabulousNum.toString()
            // An isFabulous() of 1 selects the filled icon, and any other value selects the
            // outline icon.
            val drawable: Drawable = if (item.isFabulous() == 1) loveSelDrawable!! else loveNorDrawable!!
            setCompoundDrawables(drawable, null, null, null)
        }

        holder.getView<RecyclerView>(R.id.recyclerView).apply {
            // Both a null list and an empty list hide the grid.
            if (item.images.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                // The column count depends on images.size: 1 image gives 1 column, 2 or 4 give 2
                // (four images show as 2x2), and 3 or 5 or more give 3.
                layoutManager = GridLayoutManager(context, when (item.images.size) {
                    1 -> 1
                    2, 4 -> 2
                    else -> 3
                })
                // Video items show only their cover image
                val adapter: DynamicPicAdapter = if (item.type == 3) {
                    DynamicPicAdapter(arrayListOf(item.coverUrl), item.type)
                } else {
                    DynamicPicAdapter(item.images, item.type)
                }
                // A new layout manager and a new adapter are attached on every bind, so a recycled
                // row never keeps the previous item's pictures.
                this.adapter = adapter
                adapter.addChildClickViewIds(R.id.flItem)
                // position indexes adapter.data, so the preview starts at the tapped picture.
                adapter.setOnItemChildClickListener { _, view, position ->
                    view.determineTriggerSingleClick {
                        if (view.id == R.id.flItem) {
                            if (item.type == 3) {
                                ARouter.getInstance()
                                    .build("/dynamic/DynamicVideoDetailsActivity")
                                    .withInt("detailsId", item.id)
                                    .navigation()
                            } else {
                                // The preview opens only when the page manager reports a current
                                // activity.
                                ActivityPageManager.getInstance().currentActivity?.let {
                                    ImageUtils().showImagePreview(it, adapter.data, position)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the partial refresh that runs when a row is rebound with payloads, such as after a
     * like changes.
     */
    override fun convert(holder: BaseViewHolder, item: DynamicItemBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // This path may run before any full bind, so it makes sure the shared icons exist.
        if (loveNorDrawable == null) {
            loveNorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_dynamic_list_love_nor)!!
            loveSelDrawable = ContextCompat.getDrawable(context, R.drawable.ic_dynamic_list_love_sel)!!
            loveNorDrawable!!.setBounds(0, 0, loveNorDrawable!!.minimumWidth, loveNorDrawable!!.minimumHeight)
            loveSelDrawable!!.setBounds(0, 0, loveSelDrawable!!.minimumWidth, loveSelDrawable!!.minimumHeight)
        }
        holder.getView<TextView>(R.id.tvLove).apply {
            text = item.fabulousNum.toString()
            val drawable: Drawable = if (item.isFabulous() == 1) loveSelDrawable!! else loveNorDrawable!!
            setCompoundDrawables(drawable, null, null, null)
        }
    }
}
