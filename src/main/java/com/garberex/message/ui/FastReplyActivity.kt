/*
 * Shows a list of quick-reply phrases. Tapping a phrase sends it back to the chat, long-pressing
 * one the user owns offers to delete it, and the toolbar button opens the screen for adding a new
 * phrase. Intent extras seed FastReplyViewModel through initialize, and its replies LiveData fills
 * the adapter. Pull-to-refresh and the "addFastReply" bus event both reload the list, and the
 * refreshing LiveData drives the refresh header. Each user action first passes canInteract, which
 * closes the screen once the view model reports a different account and blocks input while a
 * delete is running.
 */
package com.garberex.message.ui

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.ChatTextBean
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.message.R
import com.garberex.message.databinding.ActivityFastReplyBinding
import com.garberex.message.ui.adapter.FastReplyAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class FastReplyActivity : BaseActivity<ActivityFastReplyBinding>() {

    /**
     * Defaults to 1 and is overwritten whenever extras exist; getInt yields 0 if extras exist but
     * lack the "sex" key.
     */
    private var sex = 1

    /**
     * Starts with a null list, so rows appear only once the replies observer calls setList.
     */
    private val mAdapter: FastReplyAdapter by lazy { FastReplyAdapter(null) }
    private val mViewModel: FastReplyViewModel by viewModel()


    override fun getLayoutId(): Int = R.layout.activity_fast_reply

    override fun init() {
        initImmersionBar()
        // The run block returns the same builder through `this`, so init() applies the title-bar
        // settings made inside it.
        ImmersionBar.with(this)
            .run {
                mBinding?.toolbarLayout?.let { toolbarLayout ->
                    titleBar(toolbarLayout.clToolbar)
                    toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
                    toolbarLayout.toolbar.setNavigationOnClickListener {
                        finish()
                    }
                    toolbarLayout.tvTitle.text = "快捷回复"
                    toolbarLayout.tvSure.run {
                        text = "添加"
                        setTextColor(ContextCompat.getColor(mContext, R.color.color_6A707B))
                        visibility = View.VISIBLE
                        onSingleClick {
                            if (!canInteract()) return@onSingleClick
                            startActivity(Intent(mContext, FastReplyAddWordActivity::class.java))
                        }
                    }
                }
                this
            }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@FastReplyActivity
            recyclerView.adapter = mAdapter

            mAdapter.apply {
                addChildClickViewIds(R.id.clItem)
                addChildLongClickViewIds(R.id.clItem)
                setOnItemChildClickListener { _, view, position ->
                    view.determineTriggerSingleClick {
                        if (!canInteract()) return@determineTriggerSingleClick
                        val item = getItem(position)
                        when (view.id) {
                            R.id.clItem -> {
                                // The chosen phrase's content is posted on the "sendFastReply"
                                // channel, and the screen closes right after, so each tap delivers
                                // exactly one phrase.
                                LiveEventBus
                                    .get("sendFastReply", String::class.java)
                                    .post(item.content)
                                finish()
                            }
                        }
                    }
                }

                setOnItemLongClickListener { _, view, position ->
                    if (!canInteract()) return@setOnItemLongClickListener true
                    val item = getItem(position)
                    when (view.id) {
                        R.id.clItem -> {
                            // only the owner of a reply may delete it
                            if (item.userId == loginInfo.userId) {
                                PublicDialog(mContext) { button ->
                                    if (button == 2) {
                                        mViewModel.delete(item.id)
                                    }
                                }.setTitle("确定要删除快捷回复语吗？")
                                    .show()
                            }
                        }
                    }
                    true
                }
            }
        }
    }

    override fun initListener() {
        mBinding?.apply {
            smartRefreshLayout.run {
                setOnRefreshListener {
                    if (mViewModel.isCurrentAccount()) {
                        // Stops the refresh animation before finishing when the account has
                        // changed, so the header is not left spinning.
                        mViewModel.refresh()
                    } else {
                        smartRefreshLayout.finishRefresh()
                        finish()
                    }
                }
                // Paging is off, so every refresh reloads the whole list.
                setEnableLoadMore(false)
            }
        }
    }

    override fun initData() {
        mBinding?.apply {
            intent?.extras?.let {
                sex = it.getInt("sex")
            }
            // The account check runs before initialize, so the view model is never seeded with
            // data belonging to another account.
            if (!mViewModel.isCurrentAccount()) {
                finish()
                return@apply
            }
            // A missing "result" extra or one of another type becomes an empty list, and any
            // elements that are not ChatTextBean are dropped.
            val result = (intent?.extras?.getSerializable("result") as? List<*>)
                .orEmpty()
                .filterIsInstance<ChatTextBean>()
            mViewModel.initialize(sex, result)
            val replies = mViewModel.replies.value
            // A network refresh starts only if seeding produced nothing and no refresh is already
            // running; for example, a launch without a "result" extra triggers one, while a view
            // model that already holds replies does not.
            if (replies.isNullOrEmpty() && mViewModel.refreshing.value != true) {
                mViewModel.refresh()
            }
            LiveEventBus.get<Any>("addFastReply").observe(this@FastReplyActivity) {
                mViewModel.refresh(true)
            }
        }
    }

    override fun initViewModel() {
        mBinding?.apply {
            mViewModel.apply {
                dialogLoadingLiveData.observe(this@FastReplyActivity) {
                    showLoading(it.loading)
                }
                replies.observe(this@FastReplyActivity) {
                    mAdapter.setList(it)
                }
                refreshing.observe(this@FastReplyActivity) { refreshing ->
                    if (refreshing) {
                        if (!smartRefreshLayout.isRefreshing) {
                            // autoRefreshAnimationOnly shows the header animation without firing
                            // the refresh listener, so refreshes started by the view model are not
                            // requested twice.
                            smartRefreshLayout.autoRefreshAnimationOnly()
                        }
                    } else {
                        smartRefreshLayout.finishRefresh()
                    }
                }
            }
        }
    }

    /**
     * Returns false, and finishes the screen, when the account is not current; otherwise it
     * returns false only while the deleting LiveData is true.
     */
    private fun canInteract(): Boolean {
        if (!mViewModel.isCurrentAccount()) {
            finish()
            return false
        }
        return mViewModel.deleting.value != true
    }
}
