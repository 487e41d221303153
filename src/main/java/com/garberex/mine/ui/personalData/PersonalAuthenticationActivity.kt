/*
 * Takes a name, an ID number, an Alipay account and one picture, uploads the picture with
 * CommonViewModel.uploadImage2, then submits everything through requestSubmitRealAuth. Each later
 * step is started by the observer of the step before it. singleFileData sends the form,
 * submitRealAuthData asks for the profile again, and myInfoData stores the new status and closes
 * the page. Both view models drive the same showLoading rule.
 */
package com.garberex.mine.ui.personalData

import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.UploadType
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.logInfo
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityPersonalAuthenticationBinding
import com.garberex.mine.ui.pickOnePicture
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 实名认证 (entered once real-person verified): name, ID number, Alipay account and one picture, uploaded first, then
 * User/SubmitRealAuth; on success the profile reloads (its status becomes the login's) and the page closes.
 */
@Route(path = "/mine/PersonalAuthenticationActivity")
class PersonalAuthenticationActivity : BaseActivity<ActivityPersonalAuthenticationBinding>() {
    private val mViewModel by viewModel<MineViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()
    /**
     * Empty until a picture is picked; a new pick replaces it.
     */
    private var picturePath = ""

    override fun getLayoutId(): Int = R.layout.activity_personal_authentication

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = "实名认证"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@PersonalAuthenticationActivity
            tvPicture.onSingleClick { pickOnePicture(ivPicture) { picturePath = it } }
            tvSubmit.onSingleClick { submit() }
        }
    }

    /**
     * Returns the trimmed text, so whitespace-only input counts as empty.
     */
    private fun text(field: EditText) = field.text.toString().trim()

    private fun submit() {
        // Without a binding, nothing is checked or sent.
        val binding = mBinding ?: return
        // Checks run in this order and stop at the first failure. For example, with both the name
        // and the picture missing, only the name message shows.
        when {
            text(binding.etName).isEmpty() -> showToast("请输入姓名")
            text(binding.etIdCard).isEmpty() -> showToast("请输入身份证号")
            text(binding.etAlipay).isEmpty() -> showToast("请输入支付宝号")
            picturePath.isEmpty() -> showToast("请上传身份证照片")
            else -> mCommonViewModel.uploadImage2(this, picturePath, UploadType.TYPE_0, true, 3)
        }
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this) {
            showLoading(if (it.needLoading) it.loading else false)
        }
        mCommonViewModel.loadingLiveData.observe(this) {
            showLoading(if (it.needLoading) it.loading else false)
        }
        mCommonViewModel.singleFileData.observe(this) {
            // The fields are read again when the upload result arrives, and the key is prefixed
            // with NetWorkConstants.IMAGE_HTTP.
            val binding = mBinding ?: return@observe
            mViewModel.requestSubmitRealAuth(
                text(binding.etName), text(binding.etIdCard), text(binding.etAlipay), NetWorkConstants.IMAGE_HTTP + it.key
            )
        }
        mViewModel.submitRealAuthData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                // Success does not close the page yet; the page waits for the reloaded profile.
                mCommonViewModel.requestGetMyInfo()
            } else if (it.dataState == DataState.STATE_FAILED || it.dataState == DataState.STATE_ERROR) {
                showToast(it.msg)
            }
        }
        mCommonViewModel.myInfoData.observe(this) {
            val info = it.result
            // A failed or empty profile leaves the page open. isFinishing stops a later emission
            // from repeating the update once finish has been called.
            if (it.dataState != DataState.STATE_SUCCESS || info == null || isFinishing) return@observe
            // Only status is copied from the profile into loginInfo, which is then saved as JSON
            // under the "loginInfo" key.
            loginInfo.status = info.status
            SpUtils.put("loginInfo", Gson().toJson(loginInfo))
            logInfo = null
            // Posted with a null payload just before the page closes.
            LiveEventBus.get<Any>("updateUserDetails").post(null)
            finish()
        }
    }
}
