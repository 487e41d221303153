/*
 * Binds the same nearby-person row and adds SVGA animations to the menu button. On a full bind,
 * the row at adapter position 0 with isSayHi 0 plays a looping animation in svgaLoop in place of
 * the ivMenu icon. onViewAttachedToWindow restarts that loop whenever the row reappears, and
 * onViewRecycled stops it. A payload rebind plays the asset in the separate svga view instead. The
 * callback on that view is installed on every full bind and, when playback finishes, restyles the
 * button.
 */
package com.garberex.home.ui.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garberex.common.utils.loadImage
import com.garberex.common.widget.SecConstraintLayout
import com.garberex.home.R
import com.garberex.home.bean.PeopleNearbyItemBean

class HotPushAdapter2(data: MutableList<PeopleNearbyItemBean>?) :
    BaseQuickAdapter<PeopleNearbyItemBean, BaseViewHolder>(R.layout.item_hot_push, data) {
    override fun convert(holder: BaseViewHolder, item: PeopleNearbyItemBean) {
        loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.headPortrait, R.drawable.ic_head_default)

        val clMenu = holder.getView<SecConstraintLayout>(R.id.clMenu)
        clMenu.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                // 返回 true：表示我们“已接管处理”，系统不再执行默认的无障碍动作（如长按、点击等）
                return true
            }
        })
        var citJobAgeHeightStr = if (item.sex == 1) {
            item.cityName.orEmpty()
        } else ""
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
                // When a city is present, a three-part string such as "Nurse | 28岁 | 165cm" keeps
                // only " | Nurse | 28岁", while a two-part "28岁 | 165cm" is appended unchanged.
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

        // Here the real-person badge depends only on isReal == 1, whatever the sex. isSayHi == 0
        // selects the 搭讪 icon, background, label and colour, and any other value selects the 私聊
        // set.
        holder
            .setText(R.id.tvName, item.nickName)
            .setGone(R.id.ivRealPeople, item.isReal != 1) //0不是真人,1是真人
            .setText(R.id.tvHomeTown, citJobAgeHeightStr)
            .setGone(R.id.tvHomeTown, citJobAgeHeightStr.isEmpty())
            .setGone(R.id.viewOnline, item.isOnLine == 0)//是否在线 1在线0离线
            .setImageResource(R.id.ivMenu, if (item.isSayHi == 0) R.drawable.ic_home_greetings else R.drawable.ic_home_greetings2)
            .setBackgroundResource(
                R.id.clMenu,
                if (item.isSayHi == 0) R.mipmap.ic_ds_state1 else R.mipmap.ic_ds_state2
            ) //0打招呼，1私信
            .setText(R.id.tvMenu, if (item.isSayHi == 0) "搭讪" else "私聊")
            .setTextColor(
                R.id.tvMenu,
                ContextCompat.getColor(context, if (item.isSayHi == 0) R.color.color_FF2742 else R.color.color_66A0FF)
            )
            .setGone(R.id.ivVip, item.lvMember <= 0)
            .setTextColor(R.id.tvName, ContextCompat.getColor(context, if (item.lvMember <= 0) R.color.color_2A3034 else R.color.color_EF1F64))

        val svgaLoop = holder.getView<SVGAImageView>(R.id.svgaLoop)
        // ivMenu becomes INVISIBLE rather than GONE, so it keeps its space in the layout while
        // svgaLoop plays over it. A new SVGAParser decodes the asset on each bind. stepToFrame(0,
        // true) starts playback from the first frame once decoding completes, and a failed decode
        // leaves the view empty.
        if (holder.absoluteAdapterPosition == 0 && item.isSayHi == 0) { // 发招呼
            svgaLoop.visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.ivMenu).visibility = View.INVISIBLE
            val parser = SVGAParser(context)
            parser.decodeFromAssets("home_greetings_loop.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaLoop.setVideoItem(videoItem)
                    svgaLoop.stepToFrame(0, true)
                }

                override fun onError() {
                }
            })
        } else {
            // Every other row resets both views explicitly, because a recycled holder may still
            // show the loop it had at position 0.
            holder.getView<ImageView>(R.id.ivMenu).visibility = View.VISIBLE
            svgaLoop.visibility = View.GONE
        }


        // The callback is replaced on each full bind, so `item` inside it is the item last bound
        // to this holder.
        holder.getView<SVGAImageView>(R.id.svga)
            .setCallback(object : SVGACallback {
                override fun onFinished() {
                    // On finish the svga view is hidden and the button gets the greetings2 icon
                    // and the 66A0FF text colour whatever isSayHi is. Background and label still
                    // follow isSayHi.
                    holder.setGone(R.id.svga, true)
                        .setGone(R.id.clMenu, false)
                        .setImageResource(R.id.ivMenu, R.drawable.ic_home_greetings2)
                        .setBackgroundResource(
                            R.id.clMenu,
                            if (item.isSayHi == 0) R.mipmap.ic_ds_state1 else R.mipmap.ic_ds_state2
                        )
                        .setText(R.id.tvMenu, if (item.isSayHi == 0) "搭讪" else "私聊")
                        .setTextColor(
                            R.id.tvMenu, ContextCompat.getColor(context, R.color.color_66A0FF)
                        )
                }

                override fun onPause() {
                }

                override fun onRepeat() {
                }

                // Keeps clMenu visible on every frame while svga plays.
                override fun onStep(frame: Int, percentage: Double) {
                    holder.setGone(R.id.clMenu, false)
                }

            })
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Stops the loop for recyclable holders. Any exception is printed and
        // swallowed so recycling carries on.
        try {
            // Only svgaLoop is stopped; the svga view used by payload rebinds is left as it is.
            if (holder.isRecyclable) {
                holder.getView<SVGAImageView>(R.id.svgaLoop).stopAnimation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // 每次显示的时候重新开始
        if (data.size > 0 && holder.absoluteAdapterPosition == 0) {
            if (data[0].isSayHi == 0) { // 发招呼
                val svgaLoop = holder.getView<SVGAImageView>(R.id.svgaLoop)
                svgaLoop.visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.ivMenu).visibility = View.INVISIBLE
                val parser = SVGAParser(context)
                parser.decodeFromAssets(
                    "home_greetings_loop.svga",
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            svgaLoop.setVideoItem(videoItem)
                            svgaLoop.stepToFrame(0, true)
                        }

                        override fun onError() {
                        }
                    })
            }
        }
    }

    /**
     * Runs when the row is rebound with a payload, e.g. notifyItemChanged(position, payload). It
     * resets no texts or colours; it only hides svgaLoop, shows svga and clMenu, and plays the
     * decoded asset in svga from frame 0. The callback set by the last full bind then restyles the
     * button when playback finishes.
     */
    override fun convert(holder: BaseViewHolder, item: PeopleNearbyItemBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        holder.setGone(R.id.svgaLoop, true)
        val svga = holder.getView<SVGAImageView>(R.id.svga)
        svga.visibility = View.VISIBLE
        holder.setGone(R.id.clMenu, false)
        holder.getView<ImageView>(R.id.ivMenu).visibility = View.VISIBLE
        val parser = SVGAParser(context)
        parser.decodeFromAssets("home_greetings_loop.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svga.setVideoItem(videoItem)
                svga.stepToFrame(0, true)
            }

            override fun onError() {
            }
        })
    }

}
