/*
 * Shows a paged, pull-to-refresh list of fans and lets the user open a fan's profile or follow a
 * fan back. The refresh and load-more listeners request pages from the shared CommonViewModel. The
 * page observer replaces or appends the adapter's rows, then asks for the online state of every
 * listed user, and a second observer passes the online ids to the adapter. A follow tap stores its
 * row in currentPosition and sends a follow request. The follow observer then flips that row's
 * isMutual and rebinds it, so it relies on currentPosition still pointing at the tapped row.
 */
package com.garberex.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyFansBinding
import com.garberex.mine.ui.adapter.MyFansAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/MyFansActivity")
class MyFansActivity : BaseActivity<ActivityMyFansBinding>() {
    /**
     * Koin supplies this view model; its LiveData fields carry every network result that the
     * observers in initViewModel react to.
     */
    private val mViewModel by viewModel<CommonViewModel>()
    private val mAdapter: MyFansAdapter by lazy {
        MyFansAdapter(null)
    }
    /**
     * Holds the row of the last tapped item and stays -1 until a tap happens. If a second tap
     * comes before the first follow reply, the flip lands on the newer row.
     */
    private var currentPosition = -1;

    override fun getLayoutId(): Int = R.layout.activity_my_fans
    override fun init() {

        initImmersionBar()
        // Pads the toolbar below the status bar and makes its back arrow close the screen.
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.mine_my_fans_title)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@MyFansActivity
            recyclerView.adapter = mAdapter
            mAdapter.apply {
                // Only taps on these two child views reach the listener below, which picks its
                // branch by view.id.
                addChildClickViewIds(R.id.clItem, R.id.tvFollow)
                setOnItemChildClickListener { _, view, position ->

                    view.determineTriggerSingleClick{
                        val followItemData = mAdapter.getItem(position);
                        currentPosition = position;
                        when (view.id) {
                            R.id.clItem -> {
                                ARouter.getInstance().build("/home/PersonalDetailsActivity")
                                    .withInt("userId",followItemData.userId)
                                    .navigation()
                            }

                            R.id.tvFollow -> {
                                mViewModel.requestSetFollow(
                                    followItemData.userId,
                                    if (followItemData.isMutual == 1) 2 else 1,
                                    -10,0);
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initListener() {
        mBinding?.smartRefreshLayout?.apply {
            // autoRefresh loads the first page through the refresh listener registered next.
            autoRefresh()
            setOnRefreshListener {
                // A refresh always restarts at page 1, while load-more moves one page forward.
                pageIndex = 1
                getFansClubList()
            }
            setOnLoadMoreListener {
                pageIndex++
                getFansClubList()
            }
        }


    }

    private fun getFansClubList(){
        mViewModel.requestGetFansClubList(1, pageIndex);
    }

    private fun getUserOnlineState(){
        // Comma-joins the ids of every listed row, so users 7 and 9 give "7,9".
        var selectString  = mAdapter.data.joinToString(",") { it.userId.toString() }

        // With no rows there is nothing to ask about, so all online marks are cleared and no
        // request is sent.
        if (selectString.isEmpty()){
            mAdapter.updateOnlineUserIds(emptySet())
            return
        }
        mViewModel.GetUserOnlineList(selectString)
    }


    override fun initViewModel() {
        mBinding?.let { binding ->
            mViewModel.loadingLiveData.observe(this) {
                if (it.needLoading) {
                    showLoading(it.loading)
                } else {
                    showLoading(false)
                }
            }

            mViewModel.getFansClubListData.observe(this){
                if (it.dataState == DataState.STATE_SUCCESS) {

                    // isRefreshing tells a refresh reply from a load-more reply: a refresh
                    // replaces the list, a load-more appends to it, and an empty page ends paging.
                    if (binding.smartRefreshLayout.isRefreshing) {
                        mAdapter.setList(it.result?.fans)
                        binding.smartRefreshLayout.finishRefresh()
                    } else {
                        if ((it.result?.fans?:null).isNullOrEmpty()){
                            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }else{
                            it.result?.fans?.let { it1 -> mAdapter.addData(it1) }
                            binding.smartRefreshLayout.finishLoadMore()
                        }
                    }
                    // Online state is requested again for all rows after each successful page, not
                    // only for the new ones.
                    getUserOnlineState();
                }else{
                    if(binding.smartRefreshLayout.isRefreshing){
                        binding.smartRefreshLayout.finishRefresh()
                    }else{
                        // A failed load-more takes its page back, so the next one asks for it again.
                        pageIndex--
                        binding.smartRefreshLayout.finishLoadMore(false)
                    }

                }
                // The empty view is set after success or failure whenever no rows remain.
                if (mAdapter.data.size <= 0){
                    mAdapter.setEmptyView(R.layout.empty_view)
                }
            }

            mViewModel.getOnlineStateResultData.observe(this) {
                // Online state "1" marks a user as online
                var onlineIds = if (it.dataState == DataState.STATE_SUCCESS) {
                    val onlineResult = it.result
                    // Replies (userId "7", state "1") and (userId "9", state "0") give the set
                    // {7}; ids that don't parse as Int are dropped.
                    onlineResult?.filter { data -> data.onlineState == "1" }
                        ?.mapNotNull { data -> data.userId.toIntOrNull() }
                        ?.toSet() ?: emptySet()

                } else {
                    // A failed request shows every user as offline.
                    emptySet()
                }
                mAdapter.updateOnlineUserIds(onlineIds)
            }

            mViewModel.setFollowData.observe(this){
                if (it.dataState == DataState.STATE_SUCCESS){
                    // Flips isMutual locally between 1 and 0 instead of reloading the list; the
                    // "follow" payload asks for a partial rebind of that row.
                    mAdapter.getItem(currentPosition).apply {
                        isMutual = if(this.isMutual == 1) 0 else 1
                    }
                    mAdapter.notifyItemChanged(currentPosition,"follow")
                }
            }
        }
    }
}
