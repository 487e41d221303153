/*
 * Shows a paged list of call records and lets the user open a one-to-one chat or start a video
 * call with the other party of each record. Pull-to-refresh and load-more both call
 * MessageViewModel with pageIndex, and the callLogListData observer replaces or appends rows
 * depending on whether a refresh is in progress. A video call first checks the user's sex and
 * verification fields, then asks CommonViewModel to dial. Recharge runs goldQueryList, then a
 * package dialog, walletCreateOrder, subPay and finally WeChat or Alipay, with subPayParams
 * carried as shared state between these steps.
 */
package com.garberex.message.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.base.BaseFragment
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.network.DataState
import com.garberex.common.online.ListOnlineStateBinding
import com.garberex.common.online.UserOnlineStatusManager
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.support.WechatPay
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.message.R
import com.garberex.message.databinding.FragmentCallLogBinding
import com.garberex.message.ui.adapter.CallLogAdapter
import com.garberex.message.viewModel.MessageViewModel
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallLogFragment : BaseFragment<FragmentCallLogBinding>() {

    /**
     * Created with no data; the list observer, the online-state binding and the click handlers all
     * read the same instance.
     */
    private val mAdapter: CallLogAdapter by lazy { CallLogAdapter(null) }

    private val mViewModel by viewModel<MessageViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()
    /**
     * Kept so the checkBalanceGoldData observer can write the balance into the dialog currently
     * open; replaced on each showRechargeDialog call.
     */
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null
    /**
     * Built in initViewModel and cleared in onDestroyView, so calls through it do nothing between
     * those points.
     */
    private var onlineBinding: ListOnlineStateBinding? = null

    /**
     * Assigned only when the user picks a payment method; the walletCreateOrderData and subPayData
     * observers read it, so reading it before any selection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subPayParams: SubPayParams
    override fun getLayoutId(): Int = R.layout.fragment_call_log

    override fun initView() {
        mBinding?.run {
            fragment = this@CallLogFragment
            recyclerView.adapter = mAdapter
            mAdapter.addChildClickViewIds(R.id.clItem, R.id.tvVideo)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    var item = mAdapter.getItem(position)
                    when (view.id) {
                        R.id.clItem -> {
                            val info = ChatInfo()
                            // 单聊
                            info.type = 1
                            // The peer is whichever id is not the current user: with myInfo.userId
                            // 5, createUserId 5 and destUserId 9, the chat opens with 9.
                            if (myInfo.userId != item.destUserId) {
                                info.id = item.destUserId.toString()
                            } else {
                                info.id = item.createUserId.toString()
                            }
                            info.chatName = item.nickName
                            // ChatInfo travels to the chat screen under the key "chatInfo".
                            ARouter.getInstance()
                                .build("/message/ChatActivity")
                                .withSerializable("chatInfo", info)
                                .navigation()
                        }
                        R.id.tvVideo -> {
                            if (myInfo.userId != item.destUserId) {
                                // Same peer rule as the chat branch, stored in mUserId before
                                // dialing.
                                mUserId = item.destUserId
                            } else {
                                mUserId = item.createUserId
                            }
                            call2User(mUserId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Written only by the video button handler.
     */
    private var mUserId: Int = 0
    private fun call2User(userId: Int) {
        myInfo.apply {
            // Blocks dialing when sex is 2 and either isReal is not 1 or status is not 2; for
            // example sex 2, isReal 1, status 1 shows the dialog. Otherwise a dial request of type
            // 2 is sent and its result arrives in the aVDialC2CData observer.
            if (sex == 2 && (isReal != 1|| status != 2)) {
                //女性用户未完成认证
                val completeAuthenticationDialog = CompleteAuthenticationDialog(mContext) {
                    when (it) {
                        1 -> {//真人认证
                            ARouter.getInstance()
                                .build("/mine/RealPeopleAuthenticationActivity")
                                .navigation()
                        }
                        2 -> {//个人资料
                            // The profile step requires real-person verification first, so it
                            // shows a toast and returns from the dialog callback until isReal is
                            // 1.
                            if (isReal != 1) {
                                showToast("请先进行真人认证")
                                return@CompleteAuthenticationDialog
                            }
                            ARouter.getInstance()
                                .build("/mine/PersonalAuthenticationActivity")
                                .navigation()
                        }
                    }
                }
                completeAuthenticationDialog.show()
            } else {
                // 视频通话
                mCommonViewModel.requestAVDialC2C(userId, 2)
            }
        }

    }

    override fun initListener() {
        mBinding?.smartRefreshLayout?.run {
            setOnRefreshListener {
                // Replace versus append is decided later from isRefreshing, not from pageIndex.
                pageIndex = 1
                getCallLogList()
            }
            setOnLoadMoreListener {
                // Advanced before the request and rolled back in the observer if the page fails.
                pageIndex += 1
                getCallLogList()
            }
        }
    }

    private fun getCallLogList() {
        mViewModel.requestGetAVOrders(pageIndex)
    }

    override fun init() {

    }

    override fun lazyInit() {
        // autoRefresh starts the refresh listener, so the first page loads through the same path
        // as a pull-to-refresh.
        mBinding?.smartRefreshLayout?.autoRefresh()
    }

    override fun initViewModel() {
        // Maps each row to its peer id through UserOnlineStatusManager.peerId, drops nulls, and
        // redraws online states when they change.
        onlineBinding = ListOnlineStateBinding(
            fragment = this,
            userIds = {
                mAdapter.data.mapNotNull { item ->
                    UserOnlineStatusManager.peerId(item.createUserId, item.destUserId)
                }
            },
            onChanged = {
                mAdapter.refreshOnlineStates()
            }
        )
        mBinding?.run {
            mViewModel.loadingLiveData.observe(this@CallLogFragment) {
                if (it.needLoading) showLoading(it.loading) else showLoading(false)
            }
            mViewModel.callLogListData.observe(this@CallLogFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // Captured before finishRefresh so the online refresh below knows whether this
                    // page replaced the list.
                    val refreshing = smartRefreshLayout.isRefreshing
                    if (smartRefreshLayout.isRefreshing) {
                        mAdapter.setList(it.result)
                        smartRefreshLayout.finishRefresh()
                    } else {
                        // A null or empty page during load-more is treated as the end of the data.
                        if (it.result.isNullOrEmpty()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mAdapter.addData(it.result!!)
                            smartRefreshLayout.finishLoadMore()
                        }
                    }
                    // After a refresh every row is rechecked; after a load-more, onlyNew is true.
                    onlineBinding?.refresh(onlyNew = !refreshing)
                } else if (smartRefreshLayout.isRefreshing) {
                    smartRefreshLayout.finishRefresh()
                } else {
                    // A failed load-more steps the page back, so with pageIndex 3 failing it
                    // becomes 2 and the next load-more asks for 3 again.
                    pageIndex--
                    smartRefreshLayout.finishLoadMore(false)
                }

                // Runs after success and failure alike, so an empty list always gets the empty
                // view.
                if (mAdapter.data.size <= 0) {
                    mAdapter.setEmptyView(R.layout.empty_view)
                }
            }
            mCommonViewModel.loadingLiveData.observe(this@CallLogFragment) {
                if (it.needLoading) showLoading(it.loading) else showLoading(false)
            }
            mCommonViewModel.aVDialC2CData.observe(this@CallLogFragment) {
                // Results that failed, carry no data or dialRequest, or that the coordinator will
                // not continue, are dropped.
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                val avdial = it.result ?: return@observe
                val dialRequest = avdial.dialRequest ?: return@observe
                if (!CallDialRequestCoordinator.canContinue(dialRequest)) {
                    return@observe
                }
                // Status 2 for a sex-1 user cancels the dial, shows an insufficient-balance toast
                // and fetches page 1 of gold packages, which opens the recharge flow. For everyone
                // else, status 1 or 2 launches the call and any other status cancels it.
                if (avdial.status == 2 && myInfo.sex == 1) {
                    CallDialRequestCoordinator.cancel(dialRequest)
                    mCommonViewModel.showToast("金币余额不足")
                    mCommonViewModel.requestGoldQueryList(1)
                    return@observe
                }
                when (avdial.status) {
                    1, 2 -> CallDialRequestCoordinator.launch(avdial)
                    else -> CallDialRequestCoordinator.cancel(dialRequest)
                }
            }
            mCommonViewModel.goldQueryListData.observe(this@CallLogFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // The package list goes to showFirstRechargeDialog, which falls back to the
                    // full recharge dialog.
                    it.result?.let { it1 ->
                        showFirstRechargeDialog(it1.toMutableList())
                    }
                }
            }
            mCommonViewModel.walletCreateOrderData.observe(this@CallLogFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // The created order's number is written into subPayParams before sub-pay is
                    // requested with it.
                    it.result?.let { data ->
                        subPayParams.merchantOrderNo = data.getData()
                        mCommonViewModel.requestSubPay(subPayParams)
                    }
                }
            }
            mCommonViewModel.subPayData.observe(this@CallLogFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // Constants.wechatPay marks this fragment as the payment origin; payType 1
                    // opens WeChat Pay, 2 opens Alipay, and any other value does nothing.
                    it.result?.let { bean ->
                        Constants.wechatPay = WechatPay.CallLogFragment
                        when (subPayParams.payType) {
                            // 微信支付
                            1 -> {
                                wxPay(
                                    mContext,
                                    bean.partnerid,
                                    bean.prepayid,
                                    bean.noncestr,
                                    bean.timestamp,
                                    bean.sign
                                )
                            }
                            // 支付宝
                            2 -> {
                                alipayPay(requireActivity(), bean.body)
                            }
                        }

                    }
                }
            }
            mCommonViewModel.checkBalanceGoldData.observe(this@CallLogFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // A null balance shows as "0".
                    rechargeBeanBottomDialog?.balance = it.result?.data ?: "0"
                }
            }
        }
    }


    private fun showFirstRechargeDialog(mGoldSetMealBeans: MutableList<GoldSetMealItemBean>) {
        var firstGoldSetMealItem: GoldSetMealItemBean? = null
        // Keeps the last item with saleType 3 and isShowSale 1; with matches at indices 1 and 4,
        // index 4 wins.
        for (index in mGoldSetMealBeans.indices) {
            if (mGoldSetMealBeans[index].saleType == 3) {
                if (mGoldSetMealBeans[index].isShowSale == 1) {
                    firstGoldSetMealItem = mGoldSetMealBeans[index]
                }
            }
        }
        // When no such item exists, the elvis branch opens the full recharge dialog instead.
        firstGoldSetMealItem?.let {
            FirstRechargeDialog(mContext, it) { dialog, type ->
                when (type) {
                    // Type 1 pays for the first-recharge item directly; type 2 opens the full
                    // package list.
                    1 -> {
                        val payBottomDialog = PayBottomDialog(
                            mContext,
                            it.price.toString(), arrayListOf(
                                DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true),
                                DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false)
                            )
                        ) { payType ->
                            dialog.dismiss()
                            // The merchant order number is left empty here and filled in by the
                            // walletCreateOrderData observer.
                            subPayParams = SubPayParams(
                                loginInfo.getUserId(),
                                it.price,
                                1,
                                "",
                                payType
                            )
                            mCommonViewModel?.requestWalletCreateOrder(it.id, payType)
                        }
                        payBottomDialog.show()
                    }
                    2 -> {
                        showRechargeDialog(mGoldSetMealBeans)
                    }
                }
            }.show()
        } ?: showRechargeDialog(mGoldSetMealBeans)
    }

    private fun showRechargeDialog(mGoldSetMealBeans: MutableList<GoldSetMealItemBean>) {
        // The first callback builds subPayParams for the chosen package and creates the order; the
        // second callback is empty.
        rechargeBeanBottomDialog = RechargeBeanBottomDialog(
            mContext, mGoldSetMealBeans,
            { bean, payType ->
                subPayParams = SubPayParams(
                    loginInfo.getUserId(),
                    bean.price,
                    1,
                    "",
                    payType
                )
                mCommonViewModel?.requestWalletCreateOrder(bean.id, payType)
            },{

            })
        // The balance result fills in the dialog through the checkBalanceGoldData observer.
        mCommonViewModel?.requestCheckBalanceGold()
        rechargeBeanBottomDialog?.show()
    }
    override fun onDestroyView() {
        // Dropped with the view; initViewModel creates a new binding when the view is rebuilt.
        onlineBinding = null
        super.onDestroyView()
    }
}
