/*
 * Builds each gold package row from a GoldSetMealItemBean: the coin amount, a bonus line, the
 * price, a selection marker, and a badge area chosen from isShowSale and saleType. Full binds
 * reset the shared views first, then show or hide the badge views, so a recycled holder carries
 * nothing over. The svga view gets the same asset animation on every bind and again on attach. The
 * animation is stopped on recycle and on detach. Payload binds only flip the selection marker, and
 * VIP bonus text depends on the lvMember value read once when the adapter is built.
 */
package com.garberex.mine.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.showMoney
import com.garberex.common.widget.RechargePackageBadgeStyle
import com.garberex.mine.R

class MyBeanAdapter(data: MutableList<GoldSetMealItemBean>?) :
    BaseQuickAdapter<GoldSetMealItemBean, BaseViewHolder>(R.layout.item_my_bean, data) {
    override fun convert(holder: BaseViewHolder, item: GoldSetMealItemBean) {
        // Unit suffix for the VIP bonus: timeType 1 gives days ("天") and any other value gives
        // hours ("小时"); for example, a saleValue of 7 with timeType 1 yields "送7天VIP" (after
        // showMoney formatting).
        val sss = if (item.timeType == 1) {
            "天"
        } else {
            "小时"
        }

        // Award text on sale lists the coin bonus first, then a VIP line after a newline when
        // saleValue is also positive. With no coin bonus it shows only the VIP line, and it is
        // empty when neither is positive.
        holder.setText(R.id.tvBean, showMoney(item.originalPrice.toString()))
            .setText(
                R.id.tvAward, if (item.isShowSale == 1) {
                    if (item.specialPrice > 0) {
                        "送${showMoney(item.specialPrice.toString())}金币${if (item.saleValue > 0) "\n送${showMoney(item.saleValue.toString())}${sss}VIP" else ""}"
                    } else {
                        if (item.saleValue > 0) {
                            "送${showMoney(item.saleValue.toString())}${sss}VIP"
                        } else {
                            ""
                        }
                    }
                } else {
                    // Off sale, only members with a positive lvMember see the extra-coin line, and
                    // only when the package has a positive vipExtra; everyone else gets empty
                    // text.
                    if (lvMember <= 0 || item.vipExtra <= 0) {
                        ""
                    } else {
                        "VIP多送${item.vipExtra}金币"
                    }
                }
            )
            .setText(R.id.tvPrice, "￥${showMoney(item.price.toString())}")
            .setGone(R.id.viewSelect, !item.select)
        // Holders are reused and the fallback saleType branch below hides tvAward and shows
        // tvNames2, so both are reset here before any branch runs.
        holder.setGone(R.id.tvAward, false)
            .setGone(R.id.tvNames2, true)

        val tvName = holder.getView<TextView>(R.id.tvName)
        val badgeBackground = holder.getView<View>(R.id.badgeBackground)
        // The badge background and tvName drawables are cleared first because
        // RechargePackageBadgeStyle.bind may set them and a recycled row must not keep an old
        // badge.
        badgeBackground.isVisible = false
        tvName.setCompoundDrawablesRelative(null, null, null, null)
        // When the badge style accepts this saleType (bind returns true), it owns tvName and the
        // per-saleType branches below are skipped; they apply only when bind returns false.
        if (item.isShowSale == 1 && RechargePackageBadgeStyle.bind(
                tvName,
                item.saleType,
                badgeBackground
            )
        ) {
            holder.setGone(R.id.tvNames, true)
                .setGone(R.id.tvName, false)
                .setGone(R.id.badgeBackground, false)
                .setGone(R.id.ivEveryDay, true)
                .setGone(R.id.svga, false)
        } else if (item.isShowSale == 1) {
            when (item.saleType) {
                3 -> {
                    holder.setGone(R.id.tvNames, true)
                        .setGone(R.id.tvNames2, true)
                        .setGone(R.id.tvName, false)
                        .setText(R.id.tvName, "首充大礼包")
                        .setBackgroundResource(
                            R.id.tvName,
                            R.drawable.bg_gradient_s_f12c31_e_ff1dac_a180_012_r12
                        )

                        .setGone(R.id.ivEveryDay, true)
                        .setGone(R.id.svga, true)
                }

                // For saleType 2 a specialPrice of exactly 0.0 hides every badge view; any other
                // value shows the "首充特惠" label.
                2 -> {
                    if (item.specialPrice == 0.0) {
                        holder.setGone(R.id.tvNames, true)
                            .setGone(R.id.tvNames2, true)
                            .setGone(R.id.tvName, true)
                            .setGone(R.id.ivEveryDay, true)
                            .setGone(R.id.svga, true)
                    } else {
                        holder.setGone(R.id.tvNames, true)
                            .setGone(R.id.tvNames2, true)
                            .setGone(R.id.tvName, false)
                            .setText(R.id.tvName, "首充特惠")
                            .setBackgroundResource(
                                R.id.tvName,
                                R.drawable.bg_gradient_s_f12c31_e_ff919f_a180_012_r12
                            )

                            .setGone(R.id.ivEveryDay, true)
                            .setGone(R.id.svga, true)
                    }
                }

                // saleType 1 uses tvNames with the ivEveryDay icon and keeps the svga view
                // visible, unlike saleTypes 2 and 3.
                1 -> {
                    holder.setGone(R.id.tvNames, false)
                        .setGone(R.id.tvNames2, true)
                        .setGone(R.id.tvName, true)
                        .setGone(R.id.ivEveryDay, false)
                        .setGone(R.id.svga, false)
                }

                else -> {
                    // Other sale types show the award text in tvNames2 instead of tvAward
                    holder.setGone(R.id.tvNames, true)
                        .setGone(R.id.tvName, true)
                        .setGone(R.id.ivEveryDay, true)
                        .setGone(R.id.svga, true)
                        .setGone(R.id.tvAward, true)
                        .setGone(R.id.tvNames2, false)
                        .setText(
                            R.id.tvNames2, if (item.isShowSale == 1) {
                                if (item.specialPrice > 0) {
                                    "送${showMoney(item.specialPrice.toString())}金币${if (item.saleValue > 0) "\n送${showMoney(item.saleValue.toString())}${sss}VIP" else ""}"
                                } else {
                                    if (item.saleValue > 0) {
                                        "送${showMoney(item.saleValue.toString())}${sss}VIP"
                                    } else {
                                        ""
                                    }
                                }
                            } else {
                                if (lvMember <= 0 || item.vipExtra <= 0) {
                                    ""
                                } else {
                                    "VIP多送${item.vipExtra}金币"
                                }
                            }
                        )
                }
            }
        } else {
            // Not on sale: all badge views are hidden, while tvAward stays visible from the reset
            // above and shows the VIP member text.
            holder.setGone(R.id.tvNames, true)
                .setGone(R.id.tvNames2, true)
                .setGone(R.id.tvName, true)
                .setGone(R.id.ivEveryDay, true)
                .setGone(R.id.svga, true)
        }
        // The asset is decoded again on every full bind, and the result is applied in the
        // completion callback. An error is ignored, so that row's svga view is left without a
        // video item.
        val svgaImageview = holder.getView<SVGAImageView>(R.id.svga)

        val svgaParser = SVGAParser(svgaImageview.context)
        svgaParser.decodeFromAssets(
            "my_bean_every_day.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaImageview.setVideoItem(videoItem)
                    // Moves to frame 0 and passes true to play from there.
                    svgaImageview.stepToFrame(0, true)
                }

                override fun onError() {
                }
            })
    }

    /**
     * Payload binds, such as a selection change, redraw only the selection marker and skip the
     * text, badge and animation work of the full bind.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: GoldSetMealItemBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        holder.setGone(R.id.viewSelect, !item.select)
    }

    /**
     * Stops the animation so a recycled holder does not keep playing off screen.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.getView<SVGAImageView>(R.id.svga).stopAnimation()
    }

    /**
     * Attach decodes and starts the animation again because detach below stops it; without this a
     * row scrolled back into view would stay still.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val svgaImageView = holder.getView<SVGAImageView>(R.id.svga)
        val svgaParser = SVGAParser(context)
        svgaParser.decodeFromAssets(
            "my_bean_every_day.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaImageView.setVideoItem(videoItem)
                    svgaImageView.stepToFrame(0, true)
                }

                override fun onError() {

                }
            })
    }

    /**
     * The animation is stopped before the base detach handling runs.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        holder.getView<SVGAImageView>(R.id.svga).stopAnimation()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Snapshot taken when the adapter is created; later changes to loginInfo.lvMember do not
     * affect the award text of this adapter.
     */
    private var lvMember = loginInfo.lvMember
}
