/*
 * A base page for dynamic lists. A subclass names its layout and, through views(), its toolbar,
 * refresh layout and list. The base sets the title from titleId, attaches one DynamicAdapter and
 * drives paging. Refresh and load-more call requestPage with pageIndex, the answer comes back
 * through an observed LiveData to show, and show passes it to showPage with a lambda that steps
 * pageIndex back. A subclass that overrides requestPage should also override initViewModel to
 * observe its own source.
 */
package com.garberex.mine.ui

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DynamicItemBean
import com.garberex.common.databinding.LayoutCommonToolbarBinding
import com.garberex.common.network.DataState
import com.garberex.common.ui.adapter.DynamicAdapter
import com.garberex.common.ui.adapter.opensDetails
import com.garberex.common.ui.adapter.showPage
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.mine.R
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The account's liked (type 1, 赞) or collected (type 2, 收藏) dynamics, page by page
 * (CommonViewModel.requestGetMyCenterDynamicList), or its own (MyDynamicActivity); a row opens its details.
 */
abstract class MyMarkedDynamicActivity<B : ViewDataBinding>(private val type: Int, private val titleId: Int) :
    BaseActivity<B>() {
    protected val mViewModel by viewModel<CommonViewModel>()
    /**
     * Lazy, so the same adapter is used by initView here and by any click handlers a subclass adds
     * after super.initView.
     */
    protected val mAdapter: DynamicAdapter by lazy { DynamicAdapter(mutableListOf()) }

    /** The page's toolbar, refresh layout and list. */
    abstract fun views(binding: B): Triple<LayoutCommonToolbarBinding, SmartRefreshLayout, RecyclerView>

    /** Asks for one page of the list; its answer comes to show. */
    open fun requestPage(page: Int) = mViewModel.requestGetMyCenterDynamicList(type, page, false)

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.let { binding ->
                val layout = views(binding).first
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(titleId)
            }
        }.init()
    }

    override fun initView() {
        // Reads the list view from the subclass's views() on the current binding; details opening
        // is wired after the adapter is attached.
        mBinding?.let { views(it).third.adapter = mAdapter }
        mAdapter.opensDetails()
    }

    override fun initListener() {
        // Without a binding nothing is set up, so no page is ever requested.
        mBinding?.let { views(it).second }?.apply {
            autoRefresh()
            setOnRefreshListener {
                pageIndex = 1
                requestPage(pageIndex)
            }
            setOnLoadMoreListener {
                // The index is raised before the request, and the lambda that show passes to
                // showPage lowers it by one.
                pageIndex++
                requestPage(pageIndex)
            }
        }
    }

    override fun initViewModel() {
        mViewModel.getMyCenterDynamicListData.observe(this) {
            // When there is no result, null items are passed along with the success flag.
            show(it.dataState == DataState.STATE_SUCCESS, it.result?.list)
        }
    }

    /** Shows one page of the list. */
    fun show(success: Boolean, items: List<DynamicItemBean>?) {
        // Subclass observers call this too; without a binding the page is dropped.
        mBinding?.let { mAdapter.showPage(views(it).second, success, items) { pageIndex-- } }
    }
}
