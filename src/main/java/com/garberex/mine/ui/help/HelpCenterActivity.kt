/*
 * Shows the help entries as title and content rows and links to the two feedback pages through
 * ARouter paths from Constants. The toolbar's tvSure becomes the 反馈记录 button, and tvFeedback opens
 * the feedback form. The entries are requested once in initView. The helpCenterData observer
 * replaces the list on success or shows the message on failure, and no empty view is set here.
 */
package com.garberex.mine.ui.help

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.support.Constants
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R
import com.garberex.mine.bean.HelpCenterBean
import com.garberex.mine.databinding.ActivityHelpCenterBinding
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** 帮助中心：the help entries (Platform/GetHelpCenter), 意见反馈 below them and 反馈记录 in the title bar. */
@Route(path = Constants.PATH_MINE_HELP_CENTER)
class HelpCenterActivity : BaseActivity<ActivityHelpCenterBinding>() {
    private val mViewModel by viewModel<MineViewModel>()

    private val mAdapter = object : BaseQuickAdapter<HelpCenterBean, BaseViewHolder>(R.layout.item_help_center) {
        override fun convert(holder: BaseViewHolder, item: HelpCenterBean) {
            holder.setText(R.id.tvTitle, item.title).setText(R.id.tvContent, item.content)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_help_center

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = "帮助中心"
                // tvSure is reused for the record link, so it is made visible and given its text
                // here.
                layout.tvSure.apply {
                    visibility = View.VISIBLE
                    text = "反馈记录"
                    onSingleClick { ARouter.getInstance().build(Constants.PATH_MINE_HELP_FEEDBACK_RECORD).navigation() }
                }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@HelpCenterActivity
            recyclerView.adapter = mAdapter
            tvFeedback.onSingleClick { ARouter.getInstance().build(Constants.PATH_MINE_HELP_FEEDBACK).navigation() }
        }
        // The request is made once per creation of the page. Nothing in this class reloads the
        // list on returning from the feedback pages.
        mViewModel.requestGetHelpCenter(false)
    }

    override fun initViewModel() {
        mViewModel.helpCenterData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                mAdapter.setList(it.result)
            } else if (it.dataState == DataState.STATE_FAILED || it.dataState == DataState.STATE_ERROR) {
                showToast(it.msg)
            }
        }
    }
}
