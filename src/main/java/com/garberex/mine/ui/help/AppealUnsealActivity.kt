/*
 * Collects an appeal reason and at most one picture, then sends them with the intent's detailsId
 * through MineViewModel.UserApplyAppeal. When a picture is chosen, submit only starts the upload
 * on CommonViewModel, and the multipleFileData observer sends the appeal with the uploaded keys.
 * Without a picture, the appeal goes out at once with an empty resource. The applyAppealData
 * observer closes the page on success and shows the server message on failure.
 */
package com.garberex.mine.ui.help

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityAppealUnsealBinding
import com.garberex.mine.ui.pickOnePicture
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 申请解封 from the punish dialog (extra detailsId, the ban): a reason, an optional picture (uploaded first, as the
 * report page does), then UserApplyAppeal.
 */
@Route(path = "/mine/AppealUnsealActivity")
class AppealUnsealActivity : BaseActivity<ActivityAppealUnsealBinding>() {
    private val mViewModel by viewModel<MineViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()
    /**
     * Local path of the chosen picture. Empty means none was picked, and a later pick replaces it.
     */
    private var picturePath = ""

    override fun getLayoutId(): Int = R.layout.activity_appeal_unseal

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = "申请解封"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            tvPicture.onSingleClick { pickOnePicture(ivPicture) { picturePath = it } }
            tvSubmit.onSingleClick { submit() }
        }
    }

    private fun submit() {
        // Blank or whitespace-only text, or a missing binding, makes this true and stops here
        // before any upload.
        if (mBinding?.etContent?.text?.toString()?.trim().isNullOrEmpty()) {
            showToast("请填写申诉内容")
            return
        }
        if (picturePath.isEmpty()) {
            sendAppeal("")
        } else {
            mCommonViewModel.uploadMultiple2(this, mutableListOf(picturePath))
        }
    }

    /**
     * The reason is read again from the field at send time, so after an upload it is the text
     * present when the upload result arrives. detailsId falls back to 0 when the extra is absent.
     */
    private fun sendAppeal(resource: String) {
        mViewModel.UserApplyAppeal(
            intent.getIntExtra("detailsId", 0),
            mBinding?.etContent?.text?.toString()?.trim().orEmpty(),
            resource
        )
    }

    override fun initViewModel() {
        // Upload keys are joined with commas in the order returned, with no prefix. For example,
        // keys a and b give "a,b".
        mCommonViewModel.multipleFileData.observe(this) { list ->
            sendAppeal(list.joinToString(",") { it.key })
        }
        mViewModel.applyAppealData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                showToast("申请已提交，请等待审核")
                finish()
            } else if (it.dataState == DataState.STATE_FAILED || it.dataState == DataState.STATE_ERROR) {
                showToast(it.msg)
            }
        }
    }
}
