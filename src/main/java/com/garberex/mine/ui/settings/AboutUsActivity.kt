/*
 * Shows the about page: a toolbar titled 关于我们 whose back arrow finishes the page, and a fixed
 * version text set in initView.
 */
package com.garberex.mine.ui.settings

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityAboutUsBinding

/** 关于我们 (from 设置): the app's icon and name, and the version the settings page shows. */
@Route(path = "/mine/AboutUsActivity")
class AboutUsActivity : BaseActivity<ActivityAboutUsBinding>() {

    override fun getLayoutId() = R.layout.activity_about_us

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.let {
                titleBar(it.clToolbar)
                it.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                it.tvTitle.text = "关于我们"
            }
        }.init()
    }

    override fun initView() {
        super.initView()
        // Sets the layout's activity variable to this page.
        mBinding?.setActivity(this)
        // The version is a fixed string here and is not read from the installed package.
        mBinding?.tvVersion?.text = "v3.0.31"
    }
}
