/*
 * Lets the user edit their personal signature. The text handed in as the "result" extra fills the
 * edit box. The toolbar's save button sends the trimmed text to the view model as detail type 2.
 * When updateDetailData reports success, the page posts "updateUserDetails" on LiveEventBus and
 * then closes. The view model's loading events drive the progress indicator.
 */
package com.garberex.mine.ui

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityPersonalSignatureBinding
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 个性签名：编辑"result"传来的签名，保存后我的页头部显示新签名。
 */
@Route(path = "/mine/PersonalSignatureActivity")
class PersonalSignatureActivity : BaseActivity<ActivityPersonalSignatureBinding>() {
    /**
     * Injected by Koin. The save click and the observers in initViewModel share this one instance,
     * so the reply to requestUpdateDetail arrives on its updateDetailData.
     */
    private val mViewModel by viewModel<MineViewModel>()

    override fun getLayoutId(): Int = R.layout.activity_personal_signature

    /**
     * Sets up the immersive status bar and the shared toolbar: a back arrow that finishes, the
     * title, and a visible save button. If mBinding or its toolbarLayout is null, the toolbar
     * setup is skipped, but ImmersionBar still initialises.
     */
    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.mine_signature_title)
                layout.tvSure.visibility = View.VISIBLE
                layout.tvSure.text = getString(R.string.save)
                layout.tvSure.onSingleClick {
                    // Type 2 of User/UpdateDetail is the signature (type 1 the avatar).
                    mViewModel.requestUpdateDetail(2, mBinding?.etSignature?.text.toString().trim())
                }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@PersonalSignatureActivity
            // orEmpty turns a missing extra into an empty box. setSelection then puts the cursor
            // after the existing text, for example at 5 for a five-character signature.
            etSignature.setText(intent.getStringExtra("result").orEmpty())
            etSignature.setSelection(etSignature.length())
        }
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this) {
            // The spinner shows only when the event both asks for it (needLoading) and is loading;
            // otherwise it is hidden.
            showLoading(if (it.needLoading) it.loading else false)
        }
        mViewModel.updateDetailData.observe(this) {
            // A non-success state leaves the page open with the text intact, so the user can save
            // again.
            if (it.dataState == DataState.STATE_SUCCESS) {
                LiveEventBus.get<Any>("updateUserDetails").post(null)
                finish()
            }
        }
    }
}
