/*
 * Shows a paged list of contacts that can be narrowed to online users. Tapping a row opens a chat,
 * and the video button starts a call request, which may lead into a gold top-up and payment flow.
 * Refresh and load-more pass pageIndex and onlineState to the list request. The result observer
 * merges pages into allContacts, asks ListOnlineStateBinding to refresh statuses, and
 * renderContacts builds the visible rows from allContacts. Payment runs in a fixed order: a chosen
 * package sets subPayParams, then create order, then the sub-pay request, then the WeChat or
 * Alipay call, so subPayParams must be assigned before an order result arrives.
 */
package com.garberex.message.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.base.BaseFragment
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.SubPayBean
import com.garberex.common.bean.UserCPBean
import com.garberex.common.bean.UserCpListBean
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.network.DataState
import com.garberex.common.online.ListOnlineStateBinding
import com.garberex.common.online.OnlineStatusState
import com.garberex.common.online.UserOnlineStatusManager
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.wxPay
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.message.R
import com.garberex.message.databinding.FragmentIntimateBinding
import com.garberex.message.ui.adapter.ContactsNewAdapter
import com.garberex.message.viewModel.MessageViewModel
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class IntimateFragment : BaseFragment<FragmentIntimateBinding>() {
    /**
     * Copied from the tapped row before dialing and passed on to call2User.
     */
    private var mUserId = 0
    /**
     * Sent to the server as the list filter and also read by renderContacts; the switch sets it to
     * 1 or -10, and only 1 turns on client-side online filtering.
     */
    private var onlineState = -10
    /**
     * Created in initViewModel and cleared in onDestroyView; it is refreshed after every
     * successful page.
     */
    private var onlineBinding: ListOnlineStateBinding? = null
    /**
     * The adapter's empty view; renderContacts rewrites its tvEmpty text on every render.
     */
    private var onlineEmptyView: View? = null
    /**
     * Stays false until the first list response, success or failure, so the empty view stays
     * hidden before any data has arrived.
     */
    private var contactsLoaded = false
    /**
     * Every page loaded since the last refresh, unfiltered; both the rendered rows and the status
     * lookups come from this list.
     */
    private val allContacts = mutableListOf<UserCPBean>()

    /**
     * Kept so the checkBalanceGoldData observer can set the balance after the dialog is already
     * showing.
     */
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null
    /**
     * Assigned when a package and pay type are chosen; the create-order observer later fills
     * merchantOrderNo, and payType picks the payment SDK.
     */
    lateinit var subPayParams: SubPayParams

    private val mAdapter: ContactsNewAdapter by lazy {
        ContactsNewAdapter(null)
    }

    override fun init() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_intimate

    private val mViewModel: MessageViewModel by viewModel()
    internal val mCommonViewModel: CommonViewModel by viewModel()

    override fun initView() {
        mBinding?.run {
            fragment = this@IntimateFragment
            recyclerView.adapter = this@IntimateFragment.mAdapter
            // Only these two child views report clicks; each click is debounced through
            // determineTriggerSingleClick.
            mAdapter.addChildClickViewIds(R.id.clItem, R.id.tvVideo)
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                view.determineTriggerSingleClick {
                    val item = mAdapter.getItem(position)
                    when (view.id) {
                        R.id.clItem -> {
                            val chatInfo = ChatInfo()
                            chatInfo.type = 1
                            // The chat is addressed by the contact's user id as a string, with the
                            // nickname as its title.
                            chatInfo.id = item.userId.toString()
                            chatInfo.chatName = item.nickName
                            ARouter.getInstance()
                                .build("/message/ChatActivity")
                                .withSerializable("chatInfo", chatInfo)
                                .navigation()
                        }

                        R.id.tvVideo -> {
                            mUserId = item.userId//用来后续视频呼叫时传入
                            val myInfo = myInfo
                            // While either check fails, the call is replaced by a dialog. Choice 1
                            // opens real-person authentication; choice 2 opens personal
                            // authentication only when isReal is already 1, otherwise it shows a
                            // toast.
                            if (myInfo.sex == 2 && (myInfo.isReal != 1 || myInfo.status != 2)) {
                                CompleteAuthenticationDialog(mContext) {
                                    if (it == 1) {
                                        ARouter.getInstance()
                                            .build("/mine/RealPeopleAuthenticationActivity")
                                            .navigation()
                                    } else if (it == 2) {
                                        if (myInfo.isReal != 1) {
                                            showToast("请先进行真人认证")
                                        } else {
                                            ARouter.getInstance()
                                                .build("/mine/PersonalAuthenticationActivity")
                                                .navigation()
                                        }
                                    }
                                }.show()
                            } else {
                                // When the check passes, the call request is sent directly with
                                // the stored id.
                                call2User(mUserId)
                            }
                        }
                    }
                }
            }

        }

    }

    private fun call2User(userId: Int) {
        // The answer arrives through aVDialC2CData, which is observed in initViewModel.
        mCommonViewModel.requestAVDialC2C(userId, 2)
    }

    override fun initListener() {
        mBinding?.run {
            smartRefreshLayout.setOnRefreshListener {
                // Resets to the first page; the list observer treats the result as a replacement
                // because isRefreshing is true.
                pageIndex = 1
                getUserCPList()
            }
            smartRefreshLayout.setOnLoadMoreListener {
                // The page number moves forward before the request; the list observer moves it
                // back if the request fails.
                pageIndex++
                getUserCPList()
            }
            switchOnline.setOnCheckedChangeListener { buttonView, isChecked ->
                // 点击触发
                if (buttonView.isPressed) {
                    onlineState = if (isChecked) 1 else -10
                    // autoRefresh fires the refresh listener, so the new filter always reloads
                    // from page 1.
                    smartRefreshLayout.autoRefresh()
                }
            }
        }

    }

    override fun lazyInit() {
        // The first load uses the same refresh path as pull-to-refresh.
        mBinding?.smartRefreshLayout?.autoRefresh()
    }


    private fun getUserCPList() {
        mViewModel.requestGetUserCPList(pageIndex, onlineState)
    }

    override fun initViewModel() {
        // Inflated without a parent and attached to the adapter, but isUseEmpty stays false until
        // contactsLoaded becomes true.
        onlineEmptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null, false).also {
            this@IntimateFragment.mAdapter.setEmptyView(it)
        }
        mAdapter.isUseEmpty = false
        // Gets a supplier that reads the current contact ids on each call, plus a callback that
        // re-renders when statuses change.
        onlineBinding = ListOnlineStateBinding(
            this@IntimateFragment,
            { allContacts.map { it.userId.toString() } },
            { renderContacts() }
        )
        mBinding?.run {
            mViewModel.loadingLiveData.observe(this@IntimateFragment) {
                if (it.needLoading)
                    showLoading(it.loading)
                else
                    showLoading(false)
            }

            mViewModel.getUserCPListData.observe(this@IntimateFragment) { resultBean ->
                contactsLoaded = true
                if (resultBean.dataState == DataState.STATE_SUCCESS) {
                    // Read before finishRefresh, because that call would clear the flag that
                    // decides between replacing and appending.
                    val refresh = smartRefreshLayout.isRefreshing
                    // A null list, or a result that is not a UserCpListBean, counts as an empty
                    // page.
                    val newUserCPs = (resultBean.result as? UserCpListBean)?.userCPs.orEmpty()
                    if (refresh) {
                        allContacts.clear()
                        allContacts.addAll(newUserCPs)
                        smartRefreshLayout.finishRefresh()
                    } else {
                        allContacts.addAll(newUserCPs)
                        // An empty load-more page ends paging. On refresh, an empty page just
                        // clears the list.
                        if (newUserCPs.isEmpty()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            smartRefreshLayout.finishLoadMore()
                        }
                    }
                    // 发起状态查询，和区域刷新在一起
                    onlineBinding?.refresh(onlyNew = !refresh)
                } else {
                    // A failed load-more takes its page back, so it can be asked again.
                    if (smartRefreshLayout.isRefreshing)
                        smartRefreshLayout.finishRefresh()
                    else {
                        pageIndex--
                        smartRefreshLayout.finishLoadMore(false)
                    }
                }
                // replaceRows forces setList after every response, even a failed one.
                renderContacts(replaceRows = true)
            }

            mCommonViewModel.run {
                loadingLiveData.observe(this@IntimateFragment) {
                    if (it.needLoading)
                        showLoading(it.loading)
                    else
                        showLoading(false)
                }
                aVDialC2CData.observe(this@IntimateFragment) { data ->
                    if (data.dataState != DataState.STATE_SUCCESS) return@observe
                    val response = data.result ?: return@observe
                    val dialRequest = response.dialRequest ?: return@observe
                    // The checks run in order, and nothing happens unless the coordinator still
                    // allows this dial request to continue.
                    if (!CallDialRequestCoordinator.canContinue(dialRequest)) return@observe

                    // With status 2 and sex 1, the call is cancelled and the gold package list is
                    // requested; its result reaches showFirstRechargeDialog through
                    // goldQueryListData.
                    if (response.status == 2 && myInfo.sex == 1) {
                        CallDialRequestCoordinator.cancel(dialRequest)
                        showToast("金币余额不足")
                        requestGoldQueryList(1)
                        return@observe
                    }

                    // Otherwise status 1 or 2 launches the call (for example status 2 with sex 2),
                    // and any other status cancels it.
                    if (response.status == 1 || response.status == 2) {
                        CallDialRequestCoordinator.launch(response)
                    } else {
                        CallDialRequestCoordinator.cancel(dialRequest)
                    }
                }
                goldQueryListData.observe(this@IntimateFragment) { resultBean ->
                    if (resultBean.dataState == DataState.STATE_SUCCESS) {
                        // A result that is not a list is ignored.
                        val result = resultBean.result as? List<GoldSetMealItemBean> ?: return@observe
                        showFirstRechargeDialog(result)
                    }
                }
                walletCreateOrderData.observe(this@IntimateFragment) { resultBean ->
                    if (resultBean.dataState == DataState.STATE_SUCCESS) {
                        val result = resultBean.result as? DataBean ?: return@observe
                        // The server's order number is added to the parameters stored when the
                        // package was chosen.
                        subPayParams.merchantOrderNo = result.data
                        requestSubPay(subPayParams)
                    }
                }

                subPayData.observe(this@IntimateFragment) { resultBean ->
                    if (resultBean.dataState == DataState.STATE_SUCCESS) {
                        val result = resultBean.result as? SubPayBean ?: return@observe
                        Constants.wechatPay = WechatPay.IntimateFragment
                        // Pay type 1 sends the order's signing fields to wxPay, pay type 2 sends
                        // the body to alipayPay, and any other value launches nothing.
                        when (subPayParams.payType) {
                            1 ->
                                wxPay(
                                    mContext, result.partnerid, result.prepayid
                                    , result.noncestr, result.timestamp, result.sign
                                )

                            2 ->
                                alipayPay(requireActivity(), result.body)
                        }
                    }
                }
                checkBalanceGoldData.observe(this@IntimateFragment) { resultBean ->
                    if (resultBean.dataState == DataState.STATE_SUCCESS) {
                        rechargeBeanBottomDialog?.apply {
                            // If the result is not a DataBean or its data is null, the balance
                            // shows "0"; if no recharge dialog was opened, nothing happens.
                            balance = (resultBean.result as? DataBean)?.data ?: "0"
                        }
                    }
                }
            }
        }
    }

    private fun showFirstRechargeDialog(result: List<GoldSetMealItemBean>) {
        // findLast picks the last matching package; if two packages match, the later one is
        // offered. If none match, the regular recharge dialog opens instead.
        val firstRecharge = result.findLast { it.saleType == 3 && it.isShowSale == 1 }
        if (firstRecharge != null) {
            FirstRechargeDialog(mContext, firstRecharge) { dialog, position ->
                when (position) {
                    1 -> {
                        // The pay dialog lists two methods with the first one preselected; its
                        // callback receives the chosen pay type.
                        PayBottomDialog(
                            mContext, firstRecharge.price.toString(), ArrayList<DialogPayBean>().apply {
                                add(DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true)) //微信
                                add(DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false)) //支付宝
                            }
                        ) {
                            dialog.dismiss()
                            // Dismisses the first-recharge dialog, stores the package price and
                            // pay type, then requests an order for that package id.
                            subPayParams = SubPayParams(loginInfo.userId, firstRecharge.price, 1, "", it)
                            mCommonViewModel.requestWalletCreateOrder(firstRecharge.id, it)
                        }.show()
                    }

                    // Opens the regular recharge dialog with the same package list.
                    2 -> showRechargeDialog(result)
                }
            }.show()
        } else {
            showRechargeDialog(result)
        }
    }

    private fun showRechargeDialog(result: List<GoldSetMealItemBean>) {
        rechargeBeanBottomDialog = RechargeBeanBottomDialog(
            mContext,
            result,
            { goldSetMealItemBean, payType ->
                subPayParams = SubPayParams(loginInfo.userId, goldSetMealItemBean.price, 1, "", payType)
                // The selection is stored in subPayParams before the order request, so the order
                // observer can use it.
                mCommonViewModel.requestWalletCreateOrder(goldSetMealItemBean.id, payType)
            }
        ) {

        }
        // The balance is requested before the dialog shows; checkBalanceGoldData writes the answer
        // into this dialog instance.
        mCommonViewModel.requestCheckBalanceGold()
        rechargeBeanBottomDialog?.show()
    }

    private fun renderContacts(replaceRows: Boolean = false) {
        // The empty view is enabled once contactsLoaded is true; a change in that state alone is
        // enough to force a redraw.
        val emptyStateChanged = mAdapter.isUseEmpty != contactsLoaded
        mAdapter.isUseEmpty = contactsLoaded
        // In online mode only contacts that UserOnlineStatusManager reports as online are shown;
        // otherwise a copy of the full list is shown.
        val renderedContacts = if (onlineState == 1) {
            allContacts.filter { UserOnlineStatusManager.isOnline(it.userId.toString()) }
        } else {
            allContacts.toList()
        }
        // Rows are compared by user id only. For example, if the adapter holds ids [5, 7] and the
        // render yields [5], the lists differ and setList runs; if the ids match and no redraw is
        // forced, the rows are kept.
        val contentChanged = mAdapter.data.map { it.userId } != renderedContacts.map { it.userId }
        if (replaceRows || emptyStateChanged || contentChanged) {
            mAdapter.setList(renderedContacts)
        }
        // Runs on every render so the status badges update even when the rows stay the same.
        mAdapter.refreshOnlineStates()
        // Contacts with unknown status matter only in online mode, where they are hidden by the
        // filter.
        val unknownContacts = if (onlineState == 1) {
            allContacts.filter {
                UserOnlineStatusManager.status(it.userId.toString()) == OnlineStatusState.Status.UNKNOWN
            }
        } else {
            emptyList()
        }
        onlineEmptyView?.findViewById<TextView>(R.id.tvEmpty)?.let { textView ->
            textView.text = when {
                unknownContacts.any { UserOnlineStatusManager.isPending(it.userId.toString()) } -> "正在获取在线状态…"
                unknownContacts.isNotEmpty() -> "暂时无法获取在线状态，请下拉刷新"
                else -> getString(R.string.empty_data)
            }
        }
    }

    override fun onDestroyView() {
        // Both references are tied to the current view, so they are dropped before the view is
        // destroyed.
        onlineBinding = null
        onlineEmptyView = null
        super.onDestroyView()
    }

}
