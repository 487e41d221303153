/*
 * Shows the invite top list in a vertical RecyclerView. lazyInit asks MineViewModel for page 1,
 * and initViewModel observes the loading and list LiveData: the loading indicator follows
 * needLoading, and a successful result fills the adapter, with an empty layout shown when the
 * adapter ends up holding no rows.
 */
package com.garberex.mine.ui.invite

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garberex.common.base.BaseFragment
import com.garberex.common.network.DataState
import com.garberex.mine.R
import com.garberex.mine.bean.InviteTopListBean
import com.garberex.mine.databinding.FragmentInviteAwardBinding
import com.garberex.mine.ui.adapter.InviteAwardAdapter
import com.garberex.mine.viewModel.MineViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class InviteAwardFragment : BaseFragment<FragmentInviteAwardBinding>() {

    private val mViewModel: MineViewModel by viewModel()

    private val mAdapter: InviteAwardAdapter by lazy { InviteAwardAdapter(null) }

    override fun getLayoutId() = R.layout.fragment_invite_award

    override fun initView() {
        mBinding?.run {
            fragment = this@InviteAwardFragment
            recyclerView.layoutManager =
                object : LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
                    // Turns off the RecyclerView's own vertical scrolling.
                    override fun canScrollVertically(): Boolean = false
                }
            recyclerView.adapter = mAdapter
        }
    }

    override fun init() {

    }

    override fun lazyInit() {
        mViewModel.requestGetInviteTopList(1)
    }

    override fun initViewModel() {
        mBinding?.run {
            mViewModel.loadingLiveData.observe(this@InviteAwardFragment) {
                // The loading flag is honoured only when needLoading is set; otherwise the
                // indicator is always hidden.
                if(it.needLoading){
                    showLoading(it.loading)
                }else{
                    showLoading(false)
                }
            }
            mViewModel.getInviteTopListData.observe(this@InviteAwardFragment) {
                // Non-success states are ignored, so the adapter keeps whatever rows it already
                // had.
                if (it.dataState == DataState.STATE_SUCCESS) {
                    val data = it.result as InviteTopListBean?
                    data?.let {
                        mAdapter.setList(it.list)
                    }
                    // Reached also when the result is null, in which case setList is skipped and
                    // only existing rows decide whether the empty view appears.
                    if (mAdapter.data.size <= 0){
                        mAdapter.setEmptyView(R.layout.empty_view_invite)
                    }
                }
            }
        }
    }

}
