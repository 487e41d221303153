/*
 * The video price page. It passes media type 2 and the label 视频通话 to the shared base, and it wires
 * its views from this page's binding.
 */
package com.garberex.mine.ui.anchor

import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityAnchorCoseVideoBinding

/** The video call price page (from AnchorCostSettingsActivity's 视频通话价格). */
@Route(path = "/mine/AnchorCostVideoActivity")
class AnchorCostVideoActivity : AnchorCostCallActivity<ActivityAnchorCoseVideoBinding>(2, "视频通话") {
    /**
     * Each getter reads mBinding!!, so it throws if used while mBinding is null.
     */
    override val toolbar get() = mBinding!!.toolbarLayout
    override val tvNumber get() = mBinding!!.tvNumber
    override val flMinus get() = mBinding!!.flMinus
    override val flPlus get() = mBinding!!.flPlus

    override fun getLayoutId(): Int = R.layout.activity_anchor_cose_video
}
