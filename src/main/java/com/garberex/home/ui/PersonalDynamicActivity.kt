package com.garberex.home.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.ui.adapter.DynamicAdapter
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.home.R
import com.garberex.home.databinding.ActivityPersonalDynamicBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Another user's dynamics, page by page; a row opens its details. */
@Route(path = "/home/PersonalDynamicActivity")
class PersonalDynamicActivity : BaseActivity<ActivityPersonalDynamicBinding>() {
    private val mViewModel by viewModel<CommonViewModel>()
    private val mAdapter: DynamicAdapter by lazy { DynamicAdapter(mutableListOf()) }
    private var userId = 0

    override fun getLayoutId() = R.layout.activity_personal_dynamic

    override fun init() {
        userId = intent.getIntExtra("userId", 0)
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.personal_details_dynamic)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.recyclerView?.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, view, position ->
            view.determineTriggerSingleClick {
                val item = mAdapter.getItem(position)
                // Type 3 items open the video detail page, as on her profile.
                ARouter.getInstance()
                    .build(if (item.type == 3) "/dynamic/DynamicVideoDetailsActivity" else "/dynamic/DynamicDetailsActivity")
                    .withInt("detailsId", item.id)
                    .navigation()
            }
        }
    }

    override fun initListener() {
        mBinding?.smartRefreshLayout?.apply {
            autoRefresh()
            setOnRefreshListener {
                pageIndex = 1
                mViewModel.requestGetHisPageDynList(userId, pageIndex)
            }
            setOnLoadMoreListener {
                pageIndex++
                mViewModel.requestGetHisPageDynList(userId, pageIndex)
            }
        }
    }

    override fun initViewModel() {
        mBinding?.let { binding ->
            mViewModel.hisPageDynListData.observe(this) {
                val items = it.result?.dynamicNewResp
                if (binding.smartRefreshLayout.isRefreshing) {
                    if (it.dataState == DataState.STATE_SUCCESS) mAdapter.setList(items)
                    binding.smartRefreshLayout.finishRefresh()
                } else if (it.dataState == DataState.STATE_SUCCESS && !items.isNullOrEmpty()) {
                    mAdapter.addData(items)
                    binding.smartRefreshLayout.finishLoadMore()
                } else {
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                if (mAdapter.data.size <= 0) {
                    mAdapter.setEmptyView(R.layout.empty_view)
                }
            }
        }
    }
}
