/*
 * Supplies pages to the youth Banner widget from a list of BannerListBean entries. onCreateHolder
 * builds a full-size, center-cropped ImageView for each page. onBindView loads the entry's image
 * and attaches a click handler that routes on skipType. Type 1 opens the web view only when a
 * link, a login token and a built URL all exist; types 2 and 4 open fixed screens; type 3 opens a
 * topic detail page using the link as an id. updateData changes the list held by BannerAdapter and
 * then redraws every page.
 */
package com.garberex.common.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.bean.BannerListBean
import com.garberex.common.utils.BannerWebUrl
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.singleclick.onSingleClick
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(context: Context, mDatas: MutableList<BannerListBean> = ArrayList()
) : BannerAdapter<BannerListBean, BannerImageHolder>(mDatas) {

    /**
     * Set from the constructor parameter in the init block at the end of the class; onBindView
     * passes it to loadImage.
     */
    val context: Context
    /**
     * A null list empties the banner, and a non-null list is appended after the current entries
     * rather than replacing them.
     */
    fun updateData(data: MutableList<BannerListBean>?) {
        if (data == null) {
            mDatas.clear()
        } else {
            mDatas.addAll(data)
        }
        // Both branches can change the item count, so the whole banner is redrawn.
        notifyDataSetChanged()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerImageHolder(imageView)
    }

    override fun onBindView(holder: BannerImageHolder, data: BannerListBean, position: Int, size: Int) {
        loadImage(context, holder.imageView, data.imageUrl)
        // The handler captures this bind's entry, so each tap routes by the entry currently shown
        // on that page.
        holder.itemView.onSingleClick {
            // A skipType outside 1 to 4 makes the tap do nothing.
            when (data.skipType) {
                1 -> {
                    if (data.jumpLink.isNullOrBlank()) return@onSingleClick
                    val loginInfo = com.garberex.common.support.loginInfo
                    // A blank token shows a toast and stops before any URL is built.
                    if (loginInfo.token.isNullOrBlank()) {
                        ToastUtil.show("登录状态已失效，请重新登录")
                        return@onSingleClick
                    }
                    // BannerWebUrl.build combines the link with the login info; a null result
                    // shows a toast and cancels navigation.
                    val path: String = BannerWebUrl.build(data.jumpLink, loginInfo)
                        ?: run {
                            ToastUtil.show("页面链接无效")
                            return@onSingleClick
                        }
                    ARouter.getInstance()
                        .build("/common/WebViewActivity")
                        .withString("KEY_WEBVIEW_PATH", path)
                        .withString(
                            "KEY_WEBVIEW_TITLE",
                            data.title
                        )
                        .navigation()
                }
                2 -> {
                    ARouter.getInstance().build("/mine/LotteryActivity").navigation()
                }
                // jumpLink holds the topic id as text; for example "42" becomes detailsId 42.
                3 -> {
                    ARouter.getInstance()
                        .build("/home/TopicDetailsActivity")
                        .withInt("detailsId", data.jumpLink.toInt())
                        .navigation()
                }
                4 -> {
                    // Passes the cached "myInfo" string, or an empty string when none is stored.
                    ARouter.getInstance().build("/mine/VipPrivilegeActivity")
                        .withString("result", SpUtils.getString("myInfo", "") ?: "")
                        .navigation()
                }
            }
        }
    }

    init {
        this.context = context
    }
}
