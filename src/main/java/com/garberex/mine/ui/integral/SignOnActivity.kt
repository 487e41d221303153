/*
 * Collects both sides of the ID card and a bank card number, uploads the two pictures, then
 * submits them through MineViewModel.requestSignOn. submit validates the input and starts the
 * upload. The multipleFileData observer turns the upload result into the sign-on request. The
 * signOnData observer either opens the signing web page with the returned url, passing on this
 * page's marks and marksCashId and then closing, or shows a fallback message.
 */
package com.garberex.mine.ui.integral

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivitySignOnBinding
import com.garberex.mine.ui.pickOnePicture
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 签约认证, from a withdrawal refused for want of signing (extras marks, marksCashId): both sides of the ID card
 * (uploaded) and a bank card number go to Wallet/SignOn, whose signing page then opens (SignOnWebViewActivity).
 */
@Route(path = "/mine/SignOnActivity")
class SignOnActivity : BaseActivity<ActivitySignOnBinding>() {
    private val mViewModel by viewModel<MineViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()
    /**
     * Local paths from pickOnePicture. Each stays empty until its side is picked, and a new pick
     * replaces it.
     */
    private var frontPath = ""
    private var backPath = ""

    override fun getLayoutId(): Int = R.layout.activity_sign_on

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = "签约认证"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            flIdCardFront.onSingleClick { pickOnePicture(ivIdCardFront) { frontPath = it } }
            flIdCardBack.onSingleClick { pickOnePicture(ivIdCardBack) { backPath = it } }
            tvSubmit.onSingleClick { submit() }
        }
    }

    private fun submit() {
        // Pictures are checked before the card number, so when both are missing only the picture
        // message shows.
        if (frontPath.isEmpty() || backPath.isEmpty()) {
            showToast("请上传身份证正反面照片")
            return
        }
        if (mBinding?.etBankCardNo?.text?.toString()?.trim().isNullOrEmpty()) {
            showToast("请输入银行卡号")
            return
        }
        // The paths are passed front then back, and the observer reads the upload result in that
        // order.
        mCommonViewModel.uploadMultiple2(this, mutableListOf(frontPath, backPath))
    }

    override fun initViewModel() {
        // showLoading receives true only when both needLoading and loading are true.
        mViewModel.loadingLiveData.observe(this) {
            showLoading(if (it.needLoading) it.loading else false)
        }
        // Index 0 is sent as the front and index 1 as the back, and a missing entry becomes an
        // empty key. The card number is read again when the upload result arrives.
        mCommonViewModel.multipleFileData.observe(this) { list ->
            mViewModel.requestSignOn(list.getOrNull(0)?.key.orEmpty(), list.getOrNull(1)?.key.orEmpty(),
                mBinding?.etBankCardNo?.text?.toString()?.trim().orEmpty())
        }
        mViewModel.signOnData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                // marks and marksCashId come from this page's intent, defaulting to 0.0 and 0 when
                // absent. The form then finishes, so going back from the signing page does not
                // return to it.
                ARouter.getInstance().build("/mine/SignOnWebViewActivity")
                    .withString("url", it.result?.url)
                    .withDouble("marks", intent.getDoubleExtra("marks", 0.0))
                    .withInt("marksCashId", intent.getIntExtra("marksCashId", 0))
                    .navigation()
                finish()
            } else if (it.result == null) {
                // A refusal that carries a result has already shown the server's message.
                showToast("签约失败，请稍后重试")
            }
        }
    }
}
