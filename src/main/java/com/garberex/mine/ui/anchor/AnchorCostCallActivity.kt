/*
 * Shared base for the voice and video price pages. Subclasses pass a media type and a label, and
 * they expose the toolbar, the number view and the minus and plus buttons from their own bindings.
 * initViewModel attaches the observers and then asks for the current price; the reply sets price
 * and the number view. Minus and plus taps go through click. Save first asks for confirmation in
 * PublicDialog, then sends the price, and the outcome is shown as a toast.
 */
package com.garberex.mine.ui.anchor

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.databinding.LayoutCommonToolbarBinding
import com.garberex.common.network.DataState
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.mine.BR
import com.garberex.mine.R
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The call price pages (AnchorCostVoiceActivity, AnchorCostVideoActivity): her price per minute for the media type
 * (1 voice, 2 video), a stepper from the current price (requestGetAnchorGold) floored at 0 like the text-chat
 * price, saved through requestSetAnchorGold(setType = mediaType, price, min = 1: the price of one minute).
 */
abstract class AnchorCostCallActivity<B : ViewDataBinding>(private val mediaType: Int, private val what: String) :
    BaseActivity<B>() {

    /**
     * The current price in coins per minute, shared by the stepper, the confirmation text and the
     * save request. It starts at 0 until the server's value arrives.
     */
    var price: Int = 0

    val mViewModel by viewModel<MineViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()

    /**
     * Subclasses supply these through getters that read the binding on each access, so they are
     * only valid once the binding exists.
     */
    abstract val toolbar: LayoutCommonToolbarBinding
    abstract val tvNumber: TextView
    abstract val flMinus: View
    abstract val flPlus: View

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            titleBar(toolbar.clToolbar)
            toolbar.toolbarLine.visibility = View.GONE
            toolbar.tvBack.apply {
                visibility = View.VISIBLE
                text = getString(R.string.cancel)
                setTextColor(ContextCompat.getColor(mContext, R.color.color_ADB1BA))
                onSingleClick { finish() }
            }
            toolbar.tvSure.apply {
                visibility = View.VISIBLE
                text = getString(R.string.save)
                setTextColor(ContextCompat.getColor(mContext, R.color.color_FF2742))
                onSingleClick {
                    // Only status 2 sends the request; any other status closes the dialog without
                    // saving. The title shows the pending value: for example, price 30 on the
                    // video page asks to set 视频通话 to 30金币/分钟.
                    PublicDialog(mContext) { status ->
                        if (status == 2) {
                            // mediaType is sent as a string, so voice goes as "1" and video as
                            // "2".
                            mViewModel.requestSetAnchorGold(mediaType.toString(), price, 1)
                        }
                    }.setTitle("确定将${what}费用设置为${price}金币/分钟吗?").show()
                }
            }
            toolbar.tvTitle.text = getString(R.string.mine_anchor_cost_title)
        }.init()
    }

    override fun initView() {
        mBinding?.setVariable(BR.activity, this)
    }

    override fun initViewModel() {
        // Both view models report loading. Each observer shows the spinner only when needLoading
        // and loading are both true, so whichever reported last decides.
        mViewModel.loadingLiveData.observe(this) { showLoading(it.needLoading && it.loading) }
        mViewModel.setAnchorGoldData.observe(this) { resp ->
            when (resp.dataState) {
                DataState.STATE_SUCCESS -> mViewModel.showToast("修改成功")
                // A failure with an empty message shows no toast.
                DataState.STATE_FAILED -> if (resp.msg.isNotEmpty()) mViewModel.showToast(resp.msg)
                else -> {}
            }
        }
        mCommonViewModel.loadingLiveData.observe(this) { showLoading(it.needLoading && it.loading) }
        mCommonViewModel.getAnchorGoldData.observe(this) { resp ->
            if (resp.dataState == DataState.STATE_SUCCESS) {
                resp.result?.let { bean ->
                    price = (if (mediaType == 1) bean.voicePrice else bean.videoPrice).toInt()
                    tvNumber.text = price.toString()
                }
            }
        }
        // Requested only after the observers are attached, so the reply already has a listener
        // when it arrives.
        mCommonViewModel.requestGetAnchorGold()
    }

    override fun click(view: View) {
        when (view) {
            // Minus stops at 0, and plus has no upper bound here. A tap on any other view only
            // redraws the current price.
            flMinus -> if (price > 0) price--
            flPlus -> price++
        }
        tvNumber.text = price.toString()
    }
}
