/*
 * Shows the accounts the user follows as a paged list, fed by CommonViewModel and shown through
 * MyFollowAdapter. A pull-to-refresh resets the page to 1 and a load-more moves to the next page.
 * Both make the same request, and the list observer uses the refresh layout's state to decide
 * whether to replace or append. After every successful page, the ids of all loaded rows are sent
 * for an online-state lookup, and its result marks rows in the adapter. A row tap opens a profile,
 * while the more button offers private chat or unfollow; a successful unfollow removes the row
 * saved in currentPosition.
 */
package com.garberex.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.bean.FansClubListBean
import com.garberex.common.network.DataState
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.MoreMenuDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyFollowBinding
import com.garberex.mine.ui.adapter.MyFollowAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 我的关注
 */
@Route(path = "/mine/MyFollowActivity")
class MyFollowActivity : BaseActivity<ActivityMyFollowBinding>() {

    /**
     * One view model serves the list, online-state and follow requests; initViewModel observes all
     * of their LiveData.
     */
    private val mViewModel: CommonViewModel by viewModel()

    /**
     * Starts with no data; rows only arrive through setList and addData in the list observer.
     */
    private val mAdapter: MyFollowAdapter by lazy { MyFollowAdapter(null) }
    /**
     * Index of the last clicked row, so it stays -1 until a click; the setFollowData observer
     * removes the row at this index.
     */
    private var currentPosition: Int = -1
    private var userId: Int = 0
    private var nickName: String = ""
    private var sex: Int = 0
    private var greetingsCount: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_my_follow

    override fun init() {
        initImmersionBar()
        // titleBar lets ImmersionBar fit the custom toolbar under the status bar, and init applies
        // the configuration built up to that point.
        val immersion = ImmersionBar.with(this)
        mBinding?.toolbarLayout?.let {
            immersion.titleBar(it.clToolbar)
            it.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_black)
                setNavigationOnClickListener {
                    finish()
                }
            }
            it.tvTitle.text = getString(R.string.mine_my_follow_title)
        }
        immersion.init()
    }

    override fun initView() {
        mBinding?.apply {
            this.activity = this@MyFollowActivity
            recyclerView.adapter = mAdapter
            mAdapter.run {
                // Only these two child views reach the child click listener below.
                addChildClickViewIds(R.id.clItem, R.id.ivMore)
                setOnItemChildClickListener { _, view, i ->
                    view.determineTriggerSingleClick {
                        // The row's bean is captured at click time, so the menu actions later use
                        // this row's user.
                        val itemData = getItem(i)
                        // Saved for the unfollow result, which arrives asynchronously in the
                        // setFollowData observer.
                        currentPosition = i
                        when (view.id) {
                            R.id.clItem -> {
                                ARouter.getInstance()
                                    .build("/home/PersonalDetailsActivity")
                                    .withInt("userId", itemData.destUserId)
                                    .navigation()
                            }

                            R.id.ivMore -> {
                                MoreMenuDialog(mContext, arrayListOf(
                                    DialogMenuBean("私聊", 1),
                                    DialogMenuBean("不再关注", 2))) {
                                    // The values 1 and 2 match the ids given to the two
                                    // DialogMenuBean entries above.
                                    when (it.clickType) {
                                        1 -> {
                                            val chatInfo = ChatInfo().apply {
                                                this.type = 1
                                                this.chatName = itemData.nickName
                                                // The chat is addressed by the followed user's id,
                                                // turned into a string.
                                                this.id = itemData.destUserId.toString()
                                            }
                                            ARouter.getInstance()
                                                .build("/message/ChatActivity")
                                                .withSerializable("chatInfo", chatInfo)
                                                .navigation()
                                        }

                                        2 -> {
                                            // The result comes back through setFollowData, which
                                            // removes the row at currentPosition.
                                            mViewModel.requestSetFollow(itemData.destUserId, 2, -10, 0)
                                        }
                                    }
                                }.show()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initListener() {
        mBinding?.smartRefreshLayout?.apply {
            autoRefresh()
            setOnRefreshListener {
                // Restarting at page 1 pairs with the observer's isRefreshing branch, which
                // replaces the whole list.
                pageIndex = 1
                getFansClubList()
            }

            setOnLoadMoreListener {
                // The page moves forward before the request. For example, at page 3 a load-more
                // asks for page 4, and if that fails the observer takes it back to 3.
                pageIndex++
                getFansClubList()
            }
        }
    }

    private fun getFansClubList() {
        // Refresh and load-more send the same call; only pageIndex differs between them.
        mViewModel.requestGetFansClubList(followStatus = 2, page = pageIndex)
    }

    private fun getUserOnlineState() {
        // Builds one comma-joined string of every loaded row's id, so ids 5 and 9 become "5,9".
        val userIds = mAdapter.data.joinToString(",") { it.destUserId.toString() }
        // With no rows there is nothing to look up, so the online marks are cleared without a
        // request.
        if (userIds.isEmpty()) {
            mAdapter.updateOnlineUserIds(emptySet())
            return
        }
        mViewModel.GetUserOnlineList(userIds = userIds)
    }

    override fun initViewModel() {
        mBinding?.let { vb ->
            mViewModel.apply {
                // 弹窗加载
                loadingLiveData.observe(this@MyFollowActivity) { loadingChange ->
                    if (loadingChange.needLoading) {
                        showLoading(loadingChange.loading)
                    } else {
                        showLoading(false)
                    }

                }
                //获取粉丝列表
                getFansClubListData.observe(this@MyFollowActivity) { resultState ->
                    if (resultState.dataState == DataState.STATE_SUCCESS) {
                        // A running refresh means page 1 was fetched, so the list is replaced;
                        // otherwise the page is appended.
                        if (vb.smartRefreshLayout.isRefreshing) {
                            mAdapter.setList((resultState.result as FansClubListBean?)?.fans)
                            vb.smartRefreshLayout.finishRefresh()
                        } else {
                            val list = (resultState.result as FansClubListBean?)?.fans
                            // A null or empty page ends paging with the no-more-data state.
                            if (list.isNullOrEmpty()) {
                                vb.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                            } else {
                                mAdapter.addData((resultState.result as FansClubListBean?)?.fans!!)
                                vb.smartRefreshLayout.finishLoadMore()
                            }
                        }
                        // The lookup covers all loaded rows, not just the new page, because
                        // updateOnlineUserIds receives the full set.
                        getUserOnlineState()
                    } else {
                        if (vb.smartRefreshLayout.isRefreshing) {
                            vb.smartRefreshLayout.finishRefresh()
                        } else {
                            // A failed load-more takes its page back, so the next one asks for it again.
                            pageIndex--
                            vb.smartRefreshLayout.finishLoadMore(false)
                        }
                    }
                    // Runs after both success and failure, so an empty list always gets the empty
                    // layout.
                    if (mAdapter.data.size <= 0) mAdapter.setEmptyView(R.layout.empty_view)
                }
                //请求在线用户列表给列表打tag
                getOnlineStateResultData.observe(this@MyFollowActivity) { result ->
                    val onlineIds = if (result.dataState == DataState.STATE_SUCCESS) {
                        // 成功：解析 result 中 onlineState == "1" 的 userId
                        result.result.orEmpty()
                            .filter { it.onlineState == "1" }
                            .mapNotNull { it.userId.toIntOrNull() }
                            .toSet()
                    } else {
                        // 失败：清空所有在线标识
                        emptySet()
                    }
                    // For example, entries ("7","1"), ("x","1") and ("8","0") give {7}, because a
                    // non-numeric id is dropped and any state other than "1" is left out.
                    mAdapter.updateOnlineUserIds(onlineIds)
                }

                setFollowData.observe(this@MyFollowActivity) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // If this removes the last row, autoRefresh reloads from page 1 through
                        // the refresh listener.
                        mAdapter.removeAt(currentPosition)
                        if (mAdapter.itemCount <= 0) vb.smartRefreshLayout.autoRefresh()
                    }
                }
            }
        }
    }
}
