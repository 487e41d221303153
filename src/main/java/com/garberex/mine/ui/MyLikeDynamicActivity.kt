/*
 * Liked dynamics reuse MyMarkedDynamicActivity with type 1, which is passed to
 * requestGetMyCenterDynamicList. This class only supplies its layout, its title and the three
 * views from its binding.
 */
package com.garberex.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyLikeDynamicBinding

/** 我的点赞动态: the dynamics this account liked. */
@Route(path = "/mine/MyLikeDynamicActivity")
class MyLikeDynamicActivity :
    MyMarkedDynamicActivity<ActivityMyLikeDynamicBinding>(1, R.string.mine_my_like_dynamic_title) {
    override fun getLayoutId() = R.layout.activity_my_like_dynamic

    override fun views(binding: ActivityMyLikeDynamicBinding) =
        Triple(binding.toolbarLayout, binding.smartRefreshLayout, binding.recyclerView)
}
