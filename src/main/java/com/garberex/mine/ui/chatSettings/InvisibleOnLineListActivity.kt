/*
 * Lists the users she is hidden from and lets her lift the hiding one user at a time. initData
 * loads the list through GetToItsHideList. Tapping tvCancelHide on a row calls SetToItsHide with
 * her own userId, that row's userId and 0. A successful change posts "restUserVisible" on
 * LiveEventBus and reloads the list, and each successful list reply replaces the adapter data.
 */
package com.garberex.mine.ui.chatSettings

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.support.myInfo
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityInvisibleOnlineListBinding
import com.garberex.mine.ui.adapter.MyInvisibleOnlineListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 在线隐身设置：她对其隐身的用户，一行的"取消隐身"让该用户重新看到她的在线状态。
 */
@Route(path = "/mine/InvisibleOnLineListActivity")
class InvisibleOnLineListActivity : BaseActivity<ActivityInvisibleOnlineListBinding>() {
    private val mViewModel by viewModel<CommonViewModel>()
    /**
     * Starts empty; setList fills it from each successful list reply.
     */
    private val mAdapter: MyInvisibleOnlineListAdapter by lazy {
        MyInvisibleOnlineListAdapter(null)
    }

    override fun getLayoutId(): Int = R.layout.activity_invisible_online_list

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.mine_chat_settings_invisible_online)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@InvisibleOnLineListActivity
            recyclerView.adapter = mAdapter
            mAdapter.addChildClickViewIds(R.id.tvCancelHide)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    // Her id comes from myInfo and the target's id from the tapped row. 0 is the
                    // value this page sends to lift the hiding.
                    mViewModel.SetToItsHide(myInfo.userId, mAdapter.getItem(position).userId, 0)
                }
            }
        }
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this) {
            showLoading(if (it.needLoading) it.loading else false)
        }
        mViewModel.getInvisibleOnlineStateListResultData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                mAdapter.setList(it.result)
            }
            // Checked after every reply, so an empty or failed first load shows the empty view,
            // while later failures keep the old rows.
            if (mAdapter.data.isEmpty()) {
                mAdapter.setEmptyView(R.layout.empty_view)
            }
        }
        mViewModel.setVisibleToUserResultData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                // Lets any observer of "restUserVisible" react. The list here then reloads from
                // the server instead of dropping the row locally.
                LiveEventBus.get<Any>("restUserVisible").post(null)
                mViewModel.GetToItsHideList()
            }
        }
    }

    override fun initData() {
        mViewModel.GetToItsHideList()
    }
}
