/*
 * Pages through the account's points bills in a SmartRefreshLayout, filtered by the selected tab.
 * The filter is kept in mAdapter.inOrOut and the page number in pageIndex. Tab changes, pulls and
 * load-more all call requestMarksBillLog with both values, and the marksBillData observer uses
 * pageIndex to decide whether to replace the list, append to it or roll the page back. The first
 * load comes from autoRefresh at the end of initListener, which runs the refresh listener.
 */
package com.garberex.mine.ui.integral

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyIntegralBillsRecordBinding
import com.garberex.mine.ui.adapter.MyIntegralBillsRecordAdapter
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** 积分明细: the account's points bills, all / income / expense by tab, newest first, a page at a time. */
@Route(path = "/mine/MyIntegralBillsRecordActivity")
class MyIntegralBillsRecordActivity : BaseActivity<ActivityMyIntegralBillsRecordBinding>() {
    private val mViewModel by viewModel<MineViewModel>()
    /**
     * Created on first use with no initial data. Its inOrOut is the filter sent with every
     * request.
     */
    private val mAdapter by lazy { MyIntegralBillsRecordAdapter(null) }

    /** The adapter's inOrOut of each tab: all, income, expense. */
    private val tabs = listOf(
        R.string.mine_integral_bills_all to -10,
        R.string.mine_integral_bills_income to 1,
        R.string.mine_integral_bills_expense to 2
    )

    override fun getLayoutId(): Int = R.layout.activity_my_integral_bills_record

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.mine_integral_bills_title)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@MyIntegralBillsRecordActivity
            recyclerView.adapter = mAdapter
            // Tabs are added in the order of tabs, so a tab's position indexes that list.
            tabs.forEach { (title, _) -> tabLayout.addTab(tabLayout.newTab().setText(title)) }
        }
    }

    override fun initListener() {
        mBinding?.apply {
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Changing the filter clears the rows at once and restarts at page 1, so rows
                    // of the previous tab are not mixed with the new ones.
                    mAdapter.inOrOut = tabs[tab.position].second
                    mAdapter.setList(null)
                    pageIndex = 1
                    mViewModel.requestMarksBillLog(mAdapter.inOrOut, pageIndex)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            smartRefreshLayout.setOnRefreshListener {
                pageIndex = 1
                mViewModel.requestMarksBillLog(mAdapter.inOrOut, pageIndex)
            }
            smartRefreshLayout.setOnLoadMoreListener {
                // pageIndex is advanced before the request, and the observer steps it back if that
                // page fails.
                pageIndex++
                mViewModel.requestMarksBillLog(mAdapter.inOrOut, pageIndex)
            }
            // autoRefresh starts a refresh and runs the refresh listener, so the first page loads
            // through the same path as a pull.
            smartRefreshLayout.autoRefresh()
        }
    }

    override fun initViewModel() {
        // Observers are registered only when the binding exists.
        mBinding?.let { binding ->
            mViewModel.marksBillData.observe(this) {
                // Page 1 (a pull, the first load or a tab change) replaces the list; a later page is appended.
                val list = it.result?.list
                val ok = it.dataState == DataState.STATE_SUCCESS
                // The branch is chosen by pageIndex when the result arrives. Page 1 always ends
                // the refresh: a failure keeps the old rows, and a successful null list empties
                // them.
                if (pageIndex == 1) {
                    if (ok) mAdapter.setList(list)
                    binding.smartRefreshLayout.finishRefresh()
                } else if (ok && !list.isNullOrEmpty()) {
                    // A non-empty later page is appended after the rows already shown.
                    mAdapter.addData(list)
                    binding.smartRefreshLayout.finishLoadMore()
                } else if (ok) {
                    // An empty later page marks the end, so load-more stops offering more.
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    // A failed later page undoes the increment. For example, if page 3 fails,
                    // pageIndex returns to 2 and the next load-more asks for page 3 again.
                    pageIndex--
                    binding.smartRefreshLayout.finishLoadMore(false)
                }
                // This is checked after every result, so an empty first page or an empty filter
                // shows empty_view.
                if (mAdapter.data.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.empty_view)
                }
            }
        }
    }
}
