package com.garberex.mine.ui.integral

import android.Manifest
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.utils.PictureSelectorUtils
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivitySignOnBinding
import com.garberex.mine.viewModel.MineViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 签约认证, from a withdrawal refused for want of signing (extras marks, marksCashId): both sides of the ID card
 * (uploaded) and a bank card number go to Wallet/SignOn, whose signing page then opens (SignOnWebViewActivity).
 */
@Route(path = "/mine/SignOnActivity")
class SignOnActivity : BaseActivity<ActivitySignOnBinding>() {
    private val mViewModel by viewModel<MineViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()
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
            flIdCardFront.onSingleClick { pickPicture(ivIdCardFront) { frontPath = it } }
            flIdCardBack.onSingleClick { pickPicture(ivIdCardBack) { backPath = it } }
            tvSubmit.onSingleClick { submit() }
        }
    }

    private fun pickPicture(into: ImageView, picked: (String) -> Unit) {
        val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dialog = PermissionUtils.checkPermissionWithDialog(this, perms, "读写权限:用于读写设备的照片及文件； ")
        RxPermissions(this).request(*perms).subscribe { granted ->
            dialog?.dismiss()
            if (granted) {
                PictureSelectorUtils().selectPic(this, false) {
                    val path = it.firstOrNull()?.compressPath.orEmpty()
                    picked(path)
                    into.visibility = View.VISIBLE
                    loadImage(this, into, path)
                }
            } else {
                OpenPermissionDialog(mContext, "选择图片需要读取储存卡权限") {
                    if (it == 2) AppUtil.toSettings(mContext)
                }.show()
            }
        }
    }

    private fun submit() {
        if (frontPath.isEmpty() || backPath.isEmpty()) {
            showToast("请上传身份证正反面照片")
            return
        }
        if (mBinding?.etBankCardNo?.text?.toString()?.trim().isNullOrEmpty()) {
            showToast("请输入银行卡号")
            return
        }
        mCommonViewModel.uploadMultiple2(this, mutableListOf(frontPath, backPath))
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this) {
            showLoading(if (it.needLoading) it.loading else false)
        }
        mCommonViewModel.multipleFileData.observe(this) { list ->
            mViewModel.requestSignOn(list.getOrNull(0)?.key.orEmpty(), list.getOrNull(1)?.key.orEmpty(),
                mBinding?.etBankCardNo?.text?.toString()?.trim().orEmpty())
        }
        mViewModel.signOnData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                ARouter.getInstance().build("/mine/SignOnWebViewActivity")
                    .withString("url", it.result?.url)
                    .withDouble("marks", intent.getDoubleExtra("marks", 0.0))
                    .withInt("marksCashId", intent.getIntExtra("marksCashId", 0))
                    .navigation()
                finish()
            }
        }
    }
}
