/*
 * Keeps MyMarkedDynamicActivity's toolbar and paging but swaps the list source. requestPage calls
 * requestGetMyDynList, and the observer reads myDynListData's dynamicNewResp into show. A delete
 * confirmed in the dialog calls requestDelMyDynamic, and on success the page auto-refreshes back
 * to page 1.
 */
package com.garberex.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.common.network.DataState
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyDynamicBinding

/** 我的动态: the account's own published dynamics; a row's delete asks, then deletes it and the list reloads. */
@Route(path = "/mine/MyDynamicActivity")
class MyDynamicActivity : MyMarkedDynamicActivity<ActivityMyDynamicBinding>(0, R.string.mine_click_dynamic) {
    override fun getLayoutId() = R.layout.activity_my_dynamic

    override fun views(binding: ActivityMyDynamicBinding) =
        Triple(binding.toolbarLayout, binding.smartRefreshLayout, binding.recyclerView)

    override fun requestPage(page: Int) = mViewModel.requestGetMyDynList(page)

    override fun initView() {
        // super attaches the adapter and sets up opening details; the delete child click is added
        // on top of that.
        super.initView()
        mAdapter.addChildClickViewIds(R.id.ivDelete)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            view.determineTriggerSingleClick {
                val id = mAdapter.getItem(position).id
                // Only a dialog answer of 2 sends the delete; any other answer leaves the dynamic
                // in place.
                PublicDialog(mContext) { if (it == 2) mViewModel.requestDelMyDynamic(id) }.setTitle("确定删除这条动态?").show()
            }
        }
    }

    /**
     * This replaces the parent's observer rather than adding to it, so getMyCenterDynamicListData
     * is not watched on this page.
     */
    override fun initViewModel() {
        mViewModel.myDynListData.observe(this) {
            show(it.dataState == DataState.STATE_SUCCESS, it.result?.dynamicNewResp)
        }
        mViewModel.delMyDynamicData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) mBinding?.smartRefreshLayout?.autoRefresh()
        }
    }
}
