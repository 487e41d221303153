/*
 * Loads the user's feedback records once and lists each record's text, time and a cover picture.
 * The request starts in initView, and its result arrives through sysFeedBackListData. That
 * observer replaces the list on success, shows the message on failure and puts up the empty view
 * whenever no rows are held.
 */
package com.garberex.mine.ui.help

import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.support.Constants
import com.garberex.common.utils.loadImage
import com.garberex.mine.R
import com.garberex.mine.bean.SysFeedbackBean
import com.garberex.mine.databinding.ActivityHelpFeedbackRecordBinding
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** 反馈记录：the feedback the user sent (Platform/GetSysFeedBackList), newest first, with its first picture. */
@Route(path = Constants.PATH_MINE_HELP_FEEDBACK_RECORD)
class FeedbackRecordActivity : BaseActivity<ActivityHelpFeedbackRecordBinding>() {
    private val mViewModel by viewModel<MineViewModel>()

    private val mAdapter = object : BaseQuickAdapter<SysFeedbackBean, BaseViewHolder>(R.layout.item_help_feedback_record) {
        override fun convert(holder: BaseViewHolder, item: SysFeedbackBean) {
            // resource is a comma-separated list whose first non-blank entry becomes the cover.
            // For example, ",b.jpg" gives b.jpg, while an empty resource splits into one blank
            // entry and yields no cover.
            val picture = item.resource.split(",").firstOrNull { it.isNotBlank() }
            holder.setText(R.id.tvContent, item.content)
                .setText(R.id.tvTime, item.createTime)
                .setGone(R.id.ivCover, picture == null)
            if (picture != null) loadImage(context, holder.getView<ImageView>(R.id.ivCover), picture, R.drawable.ic_blind_date_default)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_help_feedback_record

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = "反馈记录"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@FeedbackRecordActivity
            recyclerView.adapter = mAdapter
        }
        mViewModel.requestGetSysFeedBackList()
    }

    override fun initViewModel() {
        mViewModel.sysFeedBackListData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                mAdapter.setList(it.result)
            } else if (it.dataState == DataState.STATE_FAILED || it.dataState == DataState.STATE_ERROR) {
                showToast(it.msg)
            }
            // This runs after every emission whatever its state, so a failed first load also shows
            // the empty view.
            if (mAdapter.data.isEmpty()) mAdapter.setEmptyView(R.layout.empty_view)
        }
    }
}
