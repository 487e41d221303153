/*
 * Shows the user's props list. Setup hooks style the status bar and toolbar, attach the adapter,
 * register observers on the view model and request the chat card backpack. Each backpack result
 * refills the adapter with cards whose count is above zero, and an empty layout appears when
 * nothing is left.
 */
package com.garberex.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyPropsBinding
import com.garberex.mine.ui.adapter.MyPropsAdapter
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/MyPropsActivity")
class MyPropsActivity : BaseActivity<ActivityMyPropsBinding>() {
    /**
     * Starts with no data; every backpack result replaces its whole list.
     */
    private val mAdapter by lazy { MyPropsAdapter(null) }
    private val mViewModel by viewModel<MineViewModel>()
    override fun getLayoutId(): Int =
        R.layout.activity_my_props

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.apply {
                titleBar(clToolbar)
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    // The back arrow closes this screen.
                    setNavigationOnClickListener { finish() }
                }
                tvTitle.text = getString(R.string.props_title)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.let {
            it.activity = this
            it.recyclerView.adapter = mAdapter
        }
    }

    override fun initData() {
        mViewModel.requestGetChatCardBackpack()
    }

    override fun initViewModel() {
        mViewModel.run {
            loadingLiveData.observe(this@MyPropsActivity) {
                // The spinner shows only when the state asks for loading; otherwise it is hidden.
                if (it.needLoading) showLoading(it.loading) else showLoading(false)
            }
            chatCardBackpackData.observe(this@MyPropsActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // Only cards the user still owns are shown
                    mAdapter.setList(it.result?.cards?.filter { card -> card.count > 0 }
                        ?.toMutableList())
                } else {
                    // Any non-success state clears the list, so cards from an earlier result are
                    // not left showing.
                    mAdapter.setList(null)
                }
                // Example: two cards with count 0 filter to an empty list, so the empty view
                // appears just as it does on failure.
                if (mAdapter.data.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.empty_props_view)
                }
            }
        }
    }
}
