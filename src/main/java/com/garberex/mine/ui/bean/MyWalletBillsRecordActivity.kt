/*
 * Lists the account's bills page by page, with pull-to-refresh and load-more. The bill type comes
 * from the "type" extra. initListener wires the refresh layout so that both refresh and load-more
 * call requestQueryBills, then starts an automatic refresh. Each reply on queryBillsData is
 * handed, with the refresh layout and a success flag, to showPage.
 */
package com.garberex.mine.ui.bean

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.ui.adapter.showPage
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyWalletBillsRecordBinding
import com.garberex.mine.ui.adapter.MyWalletBillsRecordAdapter
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** 历史记录: the account's coin bills of the type MyBeanActivity hands in (4), newest first, a page at a time. */
@Route(path = "/mine/MyWalletBillsRecordActivity")
class MyWalletBillsRecordActivity : BaseActivity<ActivityMyWalletBillsRecordBinding>() {
    private val mViewModel by viewModel<MineViewModel>()
    private val mAdapter by lazy { MyWalletBillsRecordAdapter(mutableListOf()) }
    /**
     * Read lazily on first use, so the intent is read once; a missing extra means type 4.
     */
    private val billType by lazy { intent.getIntExtra("type", 4) }

    override fun getLayoutId(): Int = R.layout.activity_my_wallet_bills_record

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.mine_my_bean_historical_record_title)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@MyWalletBillsRecordActivity
            recyclerView.adapter = mAdapter
        }
    }

    override fun initListener() {
        mBinding?.smartRefreshLayout?.apply {
            setOnRefreshListener {
                // Refresh always restarts from page 1. Load-more moves to the next page before
                // asking, for example from 1 to 2.
                pageIndex = 1
                mViewModel.requestQueryBills(billType, pageIndex)
            }
            setOnLoadMoreListener {
                pageIndex++
                mViewModel.requestQueryBills(billType, pageIndex)
            }
            // autoRefresh starts the first load through the refresh listener above, so page 1 is
            // requested without a separate call.
            autoRefresh()
        }
    }

    override fun initViewModel() {
        // The observer is attached only if the binding exists, because showPage needs its refresh
        // layout.
        mBinding?.let { binding ->
            mViewModel.queryBillsData.observe(this) {
                val list = it.result?.list
                // The lambda steps pageIndex back by one. showPage decides when to run it, which
                // lets a page that load-more counted be taken back.
                mAdapter.showPage(binding.smartRefreshLayout, it.dataState == DataState.STATE_SUCCESS, list) { pageIndex-- }
            }
        }
    }
}
