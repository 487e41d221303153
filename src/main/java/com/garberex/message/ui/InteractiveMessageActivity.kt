/*
 * Shows interactive-message pages in a ViewPager2 whose pages come from
 * InteractiveMessageVpAdapter. A TabLayoutMediator labels each tab from a fixed title list. The
 * toolbar's back arrow closes the screen.
 */
package com.garberex.message.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.support.Constants
import com.garberex.message.R
import com.garberex.message.databinding.ActivityInteractiveMessageBinding
import com.garberex.message.ui.adapter.viewpager.InteractiveMessageVpAdapter

/**
 * 互动消息: the pages of InteractiveMessageVpAdapter under tabs named for what each lists.
 */
@Route(path = Constants.PATH_MESSAGE_INTERACTIVE_MESSAGE)
class InteractiveMessageActivity : BaseActivity<ActivityInteractiveMessageBinding>() {

    /**
     * TabLayoutMediator reads this list by page position. The list therefore needs at least as
     * many entries, in the same order, as InteractiveMessageVpAdapter has pages, or labelling a
     * tab would index past its end.
     */
    private val titles = listOf("点赞", "评论", "关注", "收藏", "@我")

    override fun getLayoutId() = R.layout.activity_interactive_message

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.apply {
                titleBar(clToolbar)
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                tvTitle.text = "互动消息"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.run {
            viewPager2.adapter = InteractiveMessageVpAdapter(this@InteractiveMessageActivity)
            // attach() builds the tabs from the adapter and keeps tab selection and pager position
            // in step.
            TabLayoutMediator(tabLayout, viewPager2) { tab, position -> tab.text = titles[position] }.attach()
        }
    }
}
