package com.garberex.home.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.ui.adapter.DynamicAdapter
import com.garberex.common.ui.adapter.opensDetails
import com.garberex.common.ui.adapter.showPage
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.home.R
import com.garberex.home.databinding.ActivityTopicDetailsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A topic (detailsId, as a banner of skipType 3 opens it): its name and its dynamics, page by page; a row opens its details. */
@Route(path = "/home/TopicDetailsActivity")
class TopicDetailsActivity : BaseActivity<ActivityTopicDetailsBinding>() {
    private val mViewModel by viewModel<CommonViewModel>()
    private val mAdapter: DynamicAdapter by lazy { DynamicAdapter(mutableListOf()) }
    private var detailsId = 0

    override fun getLayoutId() = R.layout.activity_topic_details

    override fun init() {
        detailsId = intent.getIntExtra("detailsId", 0)
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.recyclerView?.adapter = mAdapter
        mAdapter.opensDetails()
    }

    override fun initListener() {
        mBinding?.smartRefreshLayout?.apply {
            autoRefresh()
            setOnRefreshListener {
                pageIndex = 1
                getDynamicList()
            }
            setOnLoadMoreListener {
                pageIndex++
                getDynamicList()
            }
        }
    }

    override fun initData() {
        mViewModel.requestGetSubject(detailsId, needLoading = false)
    }

    private fun getDynamicList() {
        mViewModel.requestGetDynamicList(0, "", "", "", subjectId = detailsId, page = pageIndex)
    }

    override fun initViewModel() {
        mBinding?.let { binding ->
            mViewModel.subjectData.observe(this) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    binding.toolbarLayout.tvTitle.text = it.result?.name
                }
            }
            mViewModel.dynamicListData.observe(this) {
                val items = it.result?.list
                mAdapter.showPage(binding.smartRefreshLayout, it.dataState == DataState.STATE_SUCCESS, items) { pageIndex-- }
            }
        }
    }
}
