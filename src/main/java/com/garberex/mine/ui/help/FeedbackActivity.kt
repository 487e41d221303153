package com.garberex.mine.ui.help

import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.SelectPictureBean
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityHelpFeedbackBinding
import com.garberex.mine.ui.adapter.PersonalDateSelectPictureAdapter

/**
 * 意见反馈：附图列表（PictureSourceClickListener 拍照/相册选图）。
 * The list ends with an add slot (imageType 3) until maxImageCount pictures are held.
 */
class FeedbackActivity : BaseActivity<ActivityHelpFeedbackBinding>() {
    val maxImageCount = 3
    val mAdapter = PersonalDateSelectPictureAdapter(mutableListOf(SelectPictureBean(3, "")))

    override fun getLayoutId() = R.layout.activity_help_feedback

    override fun init() {
        initImmersionBar()
    }

    override fun initView() {
        mBinding?.activity = this
    }

    /** Adds picture paths before the add slot, dropping the slot once maxImageCount is reached. */
    fun addPictures(paths: List<String>) {
        if (paths.isEmpty()) return
        mAdapter.addData(mAdapter.itemCount - 1, paths.map { SelectPictureBean(2, it) })
        if (mAdapter.itemCount == maxImageCount + 1) {
            mAdapter.removeAt(maxImageCount)
        }
    }
}
