/*
 * Shows the account's blacklist in a pull-to-refresh list and lets the user remove entries from
 * it. A refresh calls getBlackList, which turns each V2TIMFriendInfo into a ContactItemBean
 * flagged as blacklisted and replaces the adapter's data. Tapping remove opens a confirmation
 * dialog; once it is confirmed, the friendship manager deletes that user from the blacklist. A
 * zero result code marks the change, broadcasts it on LiveEventBus and drops the row locally. The
 * adapter is shared by the click handler and the load callbacks, and whether its data is empty
 * decides if the list reloads or shows the empty view.
 */
package com.garberex.message.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.message.R
import com.garberex.message.databinding.ActivityBlackListBinding
import com.garberex.message.ui.adapter.BlackAdapter
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker

@Route(path = "/message/BlackActivity")
class BlackListActivity :BaseActivity<ActivityBlackListBinding>() {

    /**
     * Starts with no data; getBlackList fills it through setList, and successful removals shrink
     * it through removeAt.
     */
    private val mAdapter by lazy { BlackAdapter(null) }

    override fun getLayoutId() = R.layout.activity_black_list

    override fun init() {
        initImmersionBar()
        // The toolbar is set up inside the ImmersionBar builder so titleBar can offset clToolbar
        // from the status bar; the trailing init() applies the settings.
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.apply {
                titleBar(clToolbar)
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                tvTitle.text = "黑名单"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.let { binding ->
            binding.activity = this
            binding.recyclerView.adapter = mAdapter
            // Only these two ids reach the child click listener below, and clItem's branch does
            // nothing.
            mAdapter.addChildClickViewIds(R.id.clItem, R.id.tvRemove)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    // The item is captured when tapped, and later callbacks use its id rather than
                    // the position, because the list may change before the server answers.
                    val item = mAdapter.getItem(position)
                    when (view.id) {
                        R.id.clItem -> {
                        }

                        R.id.tvRemove -> {
                            val dialog =
                                PublicDialog(mContext) { select ->
                                    if (select != 2) return@PublicDialog
                                    // Runs only when the dialog reports selection 2; any other
                                    // value returns without a request. The request carries a
                                    // one-element list holding this item's id.
                                    V2TIMManager.getFriendshipManager().deleteFromBlackList(
                                        arrayListOf(item.id),
                                        object : V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
                                            override fun onSuccess(results: List<V2TIMFriendOperationResult>?) {
                                                // Picks the per-user result matching item.id; a null
                                                // or empty list leaves result null, which falls to
                                                // the failure branch.
                                                val result = results?.firstOrNull { result ->
                                                    result.userID == item.id
                                                }
                                                if (result?.resultCode == 0) {
                                                    // Flags the change and posts an event with false, so
                                                    // listeners on this key learn the user is no longer
                                                    // blacklisted.
                                                    BlacklistInteractionChecker.markBlackListChanged()
                                                    LiveEventBus.get(
                                                        "blacklist_interaction_change",
                                                        BlacklistInteractionChecker.BlacklistChangeEvent::class.java
                                                    ).post(
                                                        BlacklistInteractionChecker.BlacklistChangeEvent(
                                                            item.id,
                                                            false
                                                        )
                                                    )
                                                    showToast("移出成功")
                                                    // Looks the row up again by id, since the tapped
                                                    // position may be stale; a missing row (-1) is
                                                    // skipped.
                                                    val index = mAdapter.data.indexOfFirst { it.id == item.id }
                                                    if (index >= 0) mAdapter.removeAt(index)
                                                    // Removing the last row triggers a reload from the
                                                    // server, and that reload is what sets the empty
                                                    // view.
                                                    if (mAdapter.data.size <= 0) {
                                                        binding.smartRefreshLayout.autoRefresh()
                                                    }
                                                } else {
                                                    // Shows the server's resultInfo when it is not
                                                    // blank, otherwise a fixed fallback message; onError
                                                    // below uses the same fallback.
                                                    showToast(result?.resultInfo.orEmpty().takeIf { it.isNotBlank() } ?: "移出黑名单失败，请稍后重试")
                                                }
                                            }

                                            override fun onError(code: Int, desc: String) {
                                                showToast(desc.takeIf { it.isNotBlank() } ?: "移出黑名单失败，请稍后重试")
                                            }
                                        }
                                    )
                                }
                            dialog
                                .setTitle("是否将该用户移出黑名单?")
                                .show()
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
                getBlackList()
            }
            // Load-more is off because each refresh fetches the whole list in one call.
            setEnableLoadMore(false)
        }
    }

    private fun getBlackList() {
        BlacklistInteractionChecker.getBlackList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onSuccess(friendInfos: List<V2TIMFriendInfo>) {
                val list = mutableListOf<ContactItemBean>()
                friendInfos.forEach {
                    val bean = ContactItemBean()
                    // covertTIMFriend returns the bean it filled, so setBlackList(true) flags that
                    // same bean.
                    bean.covertTIMFriend(it).setBlackList(true)
                    list.add(bean)
                }
                // setList replaces the data instead of appending, so repeated refreshes never
                // duplicate rows.
                mAdapter.setList(list)
                mBinding?.smartRefreshLayout?.finishRefresh()
                if (mAdapter.data.size <= 0) {
                    mAdapter.setEmptyView(R.layout.empty_view)
                }
            }

            override fun onError(code: Int, desc: String) {
                // The spinner is stopped on failure too, and any rows already shown stay; the
                // empty view appears only if nothing was loaded before.
                mBinding?.smartRefreshLayout?.finishRefresh()
                if (mAdapter.data.size <= 0) {
                    mAdapter.setEmptyView(R.layout.empty_view)
                }
            }
        })
    }
}
