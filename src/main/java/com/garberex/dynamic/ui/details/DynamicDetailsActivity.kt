package com.garberex.dynamic.ui.details

import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.common.base.BaseActivity
import com.garberex.dynamic.R
import com.garberex.dynamic.databinding.ActivityDynamicDetailsBinding

/**
 * 动态详情页：布局绑定本页，点击交给 BaseActivity.click。
 * The details content (feed item, comments) has no code in this project.
 */
@Route(path = "/dynamic/DynamicDetailsActivity")
class DynamicDetailsActivity : BaseActivity<ActivityDynamicDetailsBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_dynamic_details

    override fun init() {
        mBinding?.activity = this
    }
}
