/*
 * Pages through the viewed-profiles list. Auto-refresh loads page 1, load-more asks for the next
 * page, and each answer goes to showPage together with a lambda that steps pageIndex back by one.
 * Rows show avatar, nickname and time, and a tap routes destUserId to the home module's details
 * page.
 */
package com.garberex.mine.ui

import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.ui.adapter.showPage
import com.garberex.common.utils.loadImage
import com.garberex.mine.R
import com.garberex.mine.bean.InterestBean
import com.garberex.mine.databinding.ActivityInterestedBinding
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** 我感兴趣：the profiles she viewed (User/GetInterest), newest first; a row opens that user's page. */
@Route(path = "/mine/InterestedActivity")
class InterestedActivity : BaseActivity<ActivityInterestedBinding>() {
    private val mViewModel by viewModel<MineViewModel>()

    private val mAdapter = object : BaseQuickAdapter<InterestBean, BaseViewHolder>(R.layout.item_interested) {
        override fun convert(holder: BaseViewHolder, item: InterestBean) {
            loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.headPortrait, R.drawable.ic_head_default)
            holder.setText(R.id.tvName, item.nickName)
                .setText(R.id.tvTime, item.createTime)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_interested

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.mine_click_interested)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@InterestedActivity
            recyclerView.adapter = mAdapter
            // getItem reads the adapter's current list, so the id belongs to the row that was
            // tapped.
            mAdapter.setOnItemClickListener { _, _, position ->
                ARouter.getInstance().build("/home/PersonalDetailsActivity")
                    .withInt("userId", mAdapter.getItem(position).destUserId)
                    .navigation()
            }
        }
    }

    override fun initListener() {
        mBinding?.smartRefreshLayout?.apply {
            // The first page arrives through this refresh, which calls the refresh listener set
            // below.
            autoRefresh()
            setOnRefreshListener {
                // A refresh always restarts at page 1.
                pageIndex = 1
                mViewModel.requestGetInterest(pageIndex)
            }
            setOnLoadMoreListener {
                // The index is raised before the request. showPage is given a lambda that lowers
                // it by one, so a page that is not kept can be asked for again on the next
                // load-more.
                pageIndex++
                mViewModel.requestGetInterest(pageIndex)
            }
        }
    }

    override fun initViewModel() {
        mBinding?.let { binding ->
            mViewModel.interestListData.observe(this) {
                // The list is null when there is no result and is passed to showPage along with
                // the success flag.
                val list = it.result?.list
                mAdapter.showPage(binding.smartRefreshLayout, it.dataState == DataState.STATE_SUCCESS, list) { pageIndex-- }
            }
        }
    }
}
