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
        mAdapter.opensDetails()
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
                mAdapter.showPage(binding.smartRefreshLayout, it.dataState == DataState.STATE_SUCCESS, items) { pageIndex-- }
            }
        }
    }
}
