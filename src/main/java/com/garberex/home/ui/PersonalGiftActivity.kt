package com.garberex.home.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.home.R
import com.garberex.home.databinding.ActivityPersonalGiftBinding
import com.garberex.home.ui.adapter.PeopleGiftListAdapter
import com.garberex.home.viewModel.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Another user's gift wall: how many of her gifts are lit, over the grid of them with their counts. */
@Route(path = "/home/PersonalGiftActivity")
class PersonalGiftActivity : BaseActivity<ActivityPersonalGiftBinding>() {
    private val mViewModel: HomeViewModel by viewModel()
    private val mAdapter: PeopleGiftListAdapter by lazy { PeopleGiftListAdapter(null) }

    override fun getLayoutId() = R.layout.activity_personal_gift

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.personal_details_gift_wall)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.recyclerView?.adapter = mAdapter
    }

    override fun initData() {
        mViewModel.requestGetMyGiveGiftList(intent.getIntExtra("userId", 0))
    }

    override fun initViewModel() {
        mBinding?.let { binding ->
            mViewModel.loadingLiveData.observe(this) {
                showLoading(it.needLoading && it.loading)
            }
            mViewModel.myGiveGiftListData.observe(this) { data ->
                if (data.dataState == DataState.STATE_SUCCESS) {
                    data.result?.let {
                        binding.tvGiftNumber.text = "已点亮${it.haveCount}/${it.myGiveGiftResp.size}"
                        mAdapter.setList(it.myGiveGiftResp)
                    }
                }
            }
        }
    }
}
