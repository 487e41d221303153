/*
 * Binds each gold-coin recharge package row in a dialog list: base coin amount, price, a bonus
 * line and a selection marker, then a header badge chosen from the package's sale flags. The bonus
 * line depends on isShowSale() and, when sales are off, on the member level read from loginInfo
 * when the adapter is built. Full binds and attach-to-window both decode the same SVGA asset and
 * start it, while recycling and detaching stop it. Payload rebinds only toggle the selection
 * marker, so changing the selected package does not redo the text or reload the animation.
 */
package com.garberex.common.widget.dialog.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garberex.common.R
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.showMoney
import com.garberex.common.widget.RechargePackageBadgeStyle

class RechargeBeanDialogAdapter(data: MutableList<GoldSetMealItemBean>) : BaseQuickAdapter<GoldSetMealItemBean, BaseViewHolder>(R.layout.item_recharge_bean, data) {

    /**
     * Read once when the adapter is created, so a later member level change is not seen by rows
     * until a new adapter is built.
     */
    private var lvMember = loginInfo.lvMember

    override fun convert(holder: BaseViewHolder, item: GoldSetMealItemBean) {
        // timeType 1 gives a day unit (天) and any other value an hour unit (小时); the unit appears
        // only in the VIP bonus text.
        val timeType = if (item.timeType == 1) {
            "天"
        } else {
            "小时"
        }
        holder.setText(R.id.tvBean, showMoney(item.originalPrice.toString()))
            .setText(R.id.tvAward, if (item.isShowSale() == 1) {
                if (item.specialPrice > 0) {
                    "送${showMoney(item.specialPrice.toString())}金币${if (item.saleValue > 0) {
                        "\n送${showMoney(item.saleValue.toString())}${timeType}VIP"
                    } else {
                        ""
                    }}"
                } else {
                    if (item.saleValue > 0) {
                        "送${showMoney(item.saleValue.toString())}${timeType}VIP"
                    } else {
                        ""
                    }
                }
            } else {
                // Without a sale, only members (lvMember above 0) see the vipExtra coin bonus;
                // everyone else gets empty award text.
                if (lvMember > 0) {
                    if (item.vipExtra > 0) {
                        "VIP多送${item.vipExtra}金币"
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            })
            .setText(R.id.tvPrice, "￥${showMoney(item.price.toString())}")
            .setGone(R.id.viewSelect, !item.select)

        // Holders are reused, so the badge view and any start drawable left by a previous row are
        // cleared before the new style is chosen.
        val tvName = holder.getView<TextView>(R.id.tvName)
        val badgeBackground = holder.getView<View>(R.id.badgeBackground)
        badgeBackground.visibility = View.GONE
        tvName.setCompoundDrawablesRelative(null, null, null, null)
        // Short-circuiting means bind is called only for sale rows; when it returns true, tvName
        // and the badge are shown, tvNames and the daily icon are hidden, and the svga view is
        // made visible.
        if (item.isShowSale() == 1 && RechargePackageBadgeStyle.bind(tvName, item.saleType, badgeBackground)) {
            holder.setGone(R.id.tvNames, true).setGone(R.id.tvName, false)
                .setGone(R.id.badgeBackground, false).setGone(R.id.ivEveryDay, true)
                .setGone(R.id.svga, false)
        } else if (item.isShowSale() == 1) {
            item.run {
                when (this.saleType) {
                    1 -> {
                        // Daily deal style: transparent label background, with the daily icon and
                        // the animation both visible.
                        holder.setText(R.id.tvName, "每日聚划算")
                            .setBackgroundColor(R.id.tvName, ContextCompat.getColor(context, R.color.color_00000000))
                            .setGone(R.id.ivEveryDay, false)
                            .setGone(R.id.svga, false)
                    }
                    2 -> {
                        // Exact comparison with 0.0: a package with no special price is labelled
                        // as hot selling, and any other value as a first-recharge offer.
                        val select = this.specialPrice == 0.0
                        if (select) {
                            holder.setText(R.id.tvName, "热卖中")
                                .setBackgroundResource(R.id.tvName, R.drawable.bg_gradient_s_f5a242_e_ffd1a9_a180_top_r12)
                                .setGone(R.id.ivEveryDay, true)
                                .setGone(R.id.svga, true)
                        } else {
                            holder.setText(R.id.tvName, "首充特惠")
                                .setBackgroundResource(R.id.tvName, R.drawable.bg_gradient_s_f12c31_e_ff919f_a180_top_r12)
                                .setGone(R.id.ivEveryDay, true)
                                .setGone(R.id.svga, true)
                        }
                    }
                    3 -> {
                        holder.setText(R.id.tvName, "首充大礼包")
                            .setBackgroundResource(R.id.tvName, R.drawable.bg_gradient_s_f12c31_e_ff919f_a180_top_r12)
                            .setGone(R.id.ivEveryDay, true)
                            .setGone(R.id.svga, true)
                    }

                    else -> {
                        holder.setText(R.id.tvName, "热卖中")
                            .setBackgroundResource(R.id.tvName, R.drawable.bg_gradient_s_f5a242_e_ffd1a9_a180_top_r12)
                            .setGone(R.id.ivEveryDay, true)
                            .setGone(R.id.svga, true)
                    }
                }
            }
        } else {
            holder.setText(R.id.tvName, "热卖中")
                .setBackgroundResource(R.id.tvName, R.drawable.bg_gradient_s_f5a242_e_ffd1a9_a180_top_r12)
                .setGone(R.id.ivEveryDay, true)
                .setGone(R.id.svga, true)
        }
        // Decoded on every full bind; on success the animation is set and stepToFrame(0, true)
        // starts playback from the first frame. Decode errors are ignored, and the view is left as
        // it was.
        val svgaView = holder.getView<SVGAImageView>(R.id.svga)
        val parser = SVGAParser(svgaView.context)
        parser.decodeFromAssets("my_bean_every_day.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaView.setVideoItem(videoItem)
                svgaView.stepToFrame(0, true)
            }

            override fun onError() {
            }

        })
    }

    /**
     * Payload updates refresh only the selection marker, so selection changes skip text rebinds
     * and animation decoding.
     */
    override fun convert(holder: BaseViewHolder, item: GoldSetMealItemBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        holder.setGone(R.id.viewSelect, !item.select)
    }

    /**
     * Stops playback when the holder is recycled, so the animation does not keep running while the
     * holder holds no row.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val svgaView = holder.getView<SVGAImageView>(R.id.svga)
        svgaView.stopAnimation()
    }

    /**
     * Reattached rows decode and start the animation again, because detaching stopped it.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val svgaView = holder.getView<SVGAImageView>(R.id.svga)
        val parser = SVGAParser(svgaView.context)
        parser.decodeFromAssets("my_bean_every_day.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaView.setVideoItem(videoItem)
                svgaView.stepToFrame(0, true)
            }

            override fun onError() {
            }

        })
    }

    /**
     * Stops the animation before the library's own detach handling runs.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        holder.getView<SVGAImageView>(R.id.svga).stopAnimation()
        super.onViewDetachedFromWindow(holder)
    }
}
