/*
 * Collected dynamics reuse MyMarkedDynamicActivity with type 2, which is passed to
 * requestGetMyCenterDynamicList. This class only supplies its layout, its title and the three
 * views from its binding.
 */
package com.garberex.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyCollectDynamicBinding

/** 我的收藏动态: the dynamics this account collected. */
@Route(path = "/mine/MyCollectDynamicActivity")
class MyCollectDynamicActivity :
    MyMarkedDynamicActivity<ActivityMyCollectDynamicBinding>(2, R.string.mine_my_collect_dynamic_title) {
    override fun getLayoutId() = R.layout.activity_my_collect_dynamic

    override fun views(binding: ActivityMyCollectDynamicBinding) =
        Triple(binding.toolbarLayout, binding.smartRefreshLayout, binding.recyclerView)
}
