/*
 * Shows a paged two-column staggered grid of users from HomeViewModel, refreshed and extended
 * through a SmartRefreshLayout and filtered by age ranges picked in a dialog that opens on a
 * LiveEventBus event. Tapping an item opens a profile route or requests a video call. A call
 * result either launches through CallDialRequestCoordinator or, on status 2, starts a recharge
 * chain: package list, then first-recharge or recharge dialog, then wallet order, then sub-pay,
 * then WeChat or Alipay. subPayParams is shared by that chain and must be assigned before
 * requestWalletCreateOrder runs. The adapter is detached in onPause and reattached in onResume,
 * with the layout manager state carried across.
 */
package com.garberex.home.ui

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseFragment
import com.garberex.common.bean.AgeFilterBean
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.network.DataState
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
import com.garberex.common.widget.dialog.HomeAgeFilterDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.home.R
import com.garberex.home.bean.PreferentialZoneItemBean
import com.garberex.home.databinding.FragmentPreferentialZoneBinding
import com.garberex.home.params.AgeQuery
import com.garberex.home.ui.adapter.PreferentialZoneAdapter
import com.garberex.home.viewModel.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreferentialZoneFragment : BaseFragment<FragmentPreferentialZoneBinding>() {

    /**
     * Handed to HomeAgeFilterDialog and updated in place from its result, so the dialog reopens
     * with the last selection; the entry with id 0 never becomes an AgeQuery.
     */
    val ageList = arrayListOf(AgeFilterBean(0, "不限", 0, 0, true), AgeFilterBean(1, "18-25岁", 18, 25, false), AgeFilterBean(2, "25-30岁", 25, 30, false), AgeFilterBean(3, "30-35岁", 30, 35, false)
            , AgeFilterBean(4, "35-40岁", 35, 40, false), AgeFilterBean(5, "40-45岁", 40, 45, false), AgeFilterBean(6, "45-50岁", 45, 50, false), AgeFilterBean(7, "50岁+", 50, 150, false))
    private val mViewModel by viewModel<HomeViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()
    /**
     * Kept so the checkBalanceGoldData observer can push the balance into the dialog opened last;
     * it stays null until showRechargeDialog runs.
     */
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null
    /**
     * Lazily created with no data; this one instance outlives each detach from the RecyclerView in
     * onPause and is reattached in onResume.
     */
    private val mAdapter: PreferentialZoneAdapter by lazy { PreferentialZoneAdapter(null) }


    // RecyclerView 重建前保存滚动位置
    private var recyclerLayoutState: Parcelable? = null

    override fun getLayoutId(): Int = R.layout.fragment_preferential_zone

    override fun init() {
    }
    /**
     * Cleared and rebuilt on each filter confirmation and sent with every page request, so refresh
     * and load-more use the same filter.
     */
    val ageQuery = ArrayList<AgeQuery>()
    override fun initView() {
        mBinding?.apply {
            recyclerView.apply {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                adapter = mAdapter

                setHasFixedSize(true)
                // With no item animator, setList and addData redraw rows without change
                // animations.
                itemAnimator = null

                // 滚动状态监听
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Both dragging and settling count as scrolling; the adapter gets false only
                    // at SCROLL_STATE_IDLE.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // 只要不是空闲状态，就标记为滚动中
                        mAdapter.setScrolling(newState != RecyclerView.SCROLL_STATE_IDLE)
                    }
                })
            }

            mAdapter.apply {
                addChildClickViewIds(R.id.clItem, R.id.tvInvite)
                setOnItemChildClickListener { _, view, position ->
                    view.determineTriggerSingleClick {
                        // If ensureMyInfoForAction returns false the tap does nothing, for both
                        // clickable children.
                        if (!mCommonViewModel.ensureMyInfoForAction()) return@determineTriggerSingleClick
                        val item = mAdapter.getItem(position)
                        when (view.id) {
                            R.id.clItem -> {
                                // Opens the profile for the tapped userId with is_preferential set
                                // to true.
                                ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", item.userId).withBoolean("is_preferential",true).navigation()
                            }
                            R.id.tvInvite -> {
                                startPreferentialVideoCall(item)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initListener() {
        mBinding?.apply {
            smartRefreshLayout?.let {
                it.setOnRefreshListener {
                    // Refresh restarts at page 1; the observer then replaces the list instead of
                    // appending.
                    pageIndex = 1
                    getPreferentialUsers()
                }
                it.setOnLoadMoreListener {
                    // The page number is raised before the request; the observer lowers it again
                    // if the response fails.
                    pageIndex += 1
                    getPreferentialUsers()
                }
            }
        }

        //首页年龄筛选弹窗
        LiveEventBus.get("home_age_filter_dialog", Int::class.java).observe(this) {
            it?.let { type ->
                if (type == 2) {
                    HomeAgeFilterDialog(mContext, ageList) {
                        ageQuery.clear()
                        var index = 0
                        // The result is matched to ageList by position, so it must not hold more
                        // entries than ageList. Example: selecting the 18-25 and 30-35 entries
                        // yields ageQuery [AgeQuery(18,25), AgeQuery(30,35)]; selecting only id 0
                        // leaves it empty.
                        it.forEach {
                            ageList[index].select = it.select
                            if (it.select && it.id != 0) {
                                ageQuery.add(AgeQuery(it.startAge, it.endAge))
                            }
                            index++
                        }

                        // autoRefresh fires the refresh listener, which resets pageIndex to 1 and
                        // requests with the new ageQuery.
                        mBinding?.smartRefreshLayout?.autoRefresh()
                    }.show()
                }
            }
        }
    }

    override fun lazyInit() {
        // The first page loads through the same autoRefresh path as a manual pull.
        mBinding?.smartRefreshLayout?.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        mBinding?.recyclerView?.let { rv ->
            if (rv.adapter !== mAdapter) {
                rv.adapter = mAdapter
                recyclerLayoutState?.let { state ->
                    rv.layoutManager?.onRestoreInstanceState(state)
                }
            }
        }
        // Playback is re-enabled only after the adapter is attached again.
        mAdapter.setPlaybackActive(true)
    }

    override fun onPause() {
        // Playback stops first, and the scroll state is saved before the adapter is removed so
        // onResume can restore it.
        mAdapter.setPlaybackActive(false)
        mBinding?.recyclerView?.let { rv ->
            recyclerLayoutState = rv.layoutManager?.onSaveInstanceState()
            rv.adapter = null
            // Clearing the pool keeps no detached item views while the adapter is off the
            // RecyclerView.
            rv.recycledViewPool.clear()
        }
        super.onPause()
    }

    override fun onDestroyView() {
        mBinding?.recyclerView?.let { rv ->
            rv.adapter = null
            rv.recycledViewPool.clear()
        }
        // The adapter lives on with the fragment, so its players are released here once the view
        // is gone.
        mAdapter.releaseAllPlayers()
        super.onDestroyView()
    }

    private fun getPreferentialUsers() {
        mViewModel.requestGetPreferentialZoneUser(pageIndex, ageQuery = ageQuery)
    }

    /**
     * 发起视频通话
     */
//是否完成实人认证
    private fun startPreferentialVideoCall(item: PreferentialZoneItemBean) {
        // Calling yourself is refused before any server request.
        if (item.userId == loginInfo.userId) {
            showToast("您不能和自己视频通话")
            return
        }
        val info = myInfo
        // For sex 2, dialing needs both isReal == 1 and status == 2; otherwise the authentication
        // dialog is shown and no call is requested.
        if (info.sex == 2 && (info.isReal != 1 || info.status != 2)) {
            CompleteAuthenticationDialog(mContext) {
                when (it) {
                    1 -> {
                        ARouter.getInstance().build("/mine/RealPeopleAuthenticationActivity").navigation()
                    }
                    2 -> {
                        // Choice 2 opens personal authentication only once real-person
                        // authentication is done; otherwise it shows a toast.
                        if (info.isReal != 1) {
                            showToast("请先进行真人认证")
                        } else {
                            ARouter.getInstance().build("/mine/PersonalAuthenticationActivity").navigation()
                        }
                    }
                }
            }.show()
            return
        }
        // The response arrives in aVDialC2CData, which is observed in initViewModel.
        mCommonViewModel.requestAVDialC2CPreferential(item.userId, 2)
    }

    override fun initViewModel() {
        mBinding?.apply {
            mViewModel.dialogLoadingLiveData.observe(this@PreferentialZoneFragment) {
                if (it.needLoading) {
                    showLoading(it.loading)
                }
            }
            mViewModel.preferentialZoneData.observe(this@PreferentialZoneFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // isRefreshing decides whether the page replaces or appends, so a success that
                    // arrives when no refresh is running is treated as a load-more page.
                    if (smartRefreshLayout.isRefreshing) {
                        mAdapter.setList(it.result?.list)
                        smartRefreshLayout.finishRefresh()
                    } else {
                        // An empty or null page ends paging with no-more-data and leaves the list
                        // as it is.
                        if (it.result?.list.isNullOrEmpty()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            mAdapter.addData(it.result?.list!!)
                            smartRefreshLayout.finishLoadMore()
                        }
                    }
                } else {
                    if (smartRefreshLayout.isRefreshing) {
                        smartRefreshLayout.finishRefresh()
                    } else {
                        // A failed load-more takes its page back, so the next one asks for it again.
                        pageIndex--
                        smartRefreshLayout.finishLoadMore(false)
                    }
                }
                // The footer is removed on every response and added back only when the list is
                // empty, so empty views never stack.
                mAdapter.removeAllFooterView()
                //空页面
                if (mAdapter.data.size <= 0) {
                    mAdapter.setList(null)
                    val view = layoutInflater.inflate(R.layout.empty_view, recyclerView, false)
                    mAdapter.addFooterView(view)
                }
            }


            mCommonViewModel.dialogLoadingLiveData.observe(this@PreferentialZoneFragment) {
                if (it.needLoading) {
                    showLoading(it.loading)
                }
            }
            mCommonViewModel.aVDialC2CData.observe(this@PreferentialZoneFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    val result = it.result ?: return@observe
                    val dialParam = result.dialRequest ?: return@observe
                    // Results the coordinator will not continue are dropped before their status is
                    // read.
                    if (!CallDialRequestCoordinator.canContinue(dialParam)) {
                        return@observe
                    }
                    // Status 1 launches the call; status 2 cancels it, shows a toast and fetches
                    // recharge packages; any other status only cancels.
                    when (result.status) {
                        1 -> {
                            CallDialRequestCoordinator.launch(result)
                        }

                        2 -> {
                            CallDialRequestCoordinator.cancel(dialParam)
                            mCommonViewModel.showToast("金币余额不足")
                            //获取充值弹窗套餐列表
                            mCommonViewModel.requestGoldQueryList(1)
                        }

                        else -> {
                            CallDialRequestCoordinator.cancel(dialParam)
                        }
                    }
                }
            }

            //获取充值弹窗套餐列表
            mCommonViewModel.goldQueryListData.observe(this@PreferentialZoneFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let {
                        showFirstRechargeDialog(it.toMutableList())
                    }
                }
            }

            mCommonViewModel.walletCreateOrderData.observe(this@PreferentialZoneFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let {
                        // The order number is written into subPayParams, which a dialog callback
                        // set before creating the order.
                        subPayParams.merchantOrderNo = it.data
                        //获取支付凭证
                        mCommonViewModel.requestSubPay(subPayParams)
                    }
                }
            }

            mCommonViewModel.subPayData.observe(this@PreferentialZoneFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let {
                        // Constants.wechatPay is set before payment starts; payType 1 uses WeChat
                        // and 2 uses Alipay, matching the DialogPayBean ids, and any other value
                        // starts no payment.
                        Constants.wechatPay = WechatPay.UpAndComingStarFragment
                        when (subPayParams.payType) {
                            1 -> wxPay(mContext, it.partnerid, it.prepayid, it.noncestr, it.timestamp, it.sign)
                            2 -> {
                                alipayPay(requireActivity(), it.body)
                            }
                        }

                    }

                }
            }

            mCommonViewModel.checkBalanceGoldData.observe(this@PreferentialZoneFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // A missing balance result shows "0".
                    rechargeBeanBottomDialog?.setBalance(it.result?.data ?: "0")
                }
            }

        }
    }

    /**
     * 套餐列表
     */
    private fun showFirstRechargeDialog(list: MutableList<GoldSetMealItemBean>) {
        // The loop keeps the last item with saleType 3 and isShowSale 1, so if two match, the
        // later one is offered; if none match, the full recharge dialog opens directly.
        var firstGoldSetMealItemBean: GoldSetMealItemBean? = null
        list.forEach {
            if (it.saleType == 3 && it.isShowSale == 1) {
                firstGoldSetMealItemBean = it
            }
        }
        if (firstGoldSetMealItemBean != null) {
            FirstRechargeDialog(mContext, firstGoldSetMealItemBean!!) { dialog, type ->
                when (type) {
                    1 -> {
                        PayBottomDialog(mContext, firstGoldSetMealItemBean!!.price.toString(),
                                arrayListOf(DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true), DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false))) {
                            dialog.dismiss()
                            // Assigned before the order request so both payment observers read
                            // this package's price and the chosen pay type.
                            subPayParams =
                                    SubPayParams(loginInfo.userId, firstGoldSetMealItemBean!!.price,
                                            1, "", it)
                            mCommonViewModel.requestWalletCreateOrder(firstGoldSetMealItemBean!!.id, it)
                        }.show()
                    }

                    2 -> {
                        showRechargeDialog(list)
                    }
                }
            }.show()
        } else {
            showRechargeDialog(list)
        }

    }

    private fun showRechargeDialog(list: MutableList<GoldSetMealItemBean>?) {
        // The pick callback sets subPayParams and then creates the order, in the same order as the
        // first-recharge path.
        rechargeBeanBottomDialog = RechargeBeanBottomDialog(mContext, list,
                { payItem, payType ->
                    subPayParams = SubPayParams(loginInfo.userId, payItem.price, 1, "", payType)
                    mCommonViewModel.requestWalletCreateOrder(payItem.id, payType)
                }) {}
        // The balance is requested after the dialog is assigned, so the observer has a dialog to
        // update.
        mCommonViewModel.requestCheckBalanceGold()
        rechargeBeanBottomDialog?.show()
    }

    /**
     * Assigned only in the two dialog callbacks and read by the walletCreateOrderData and
     * subPayData observers; reading it before any package is picked throws.
     */
    lateinit var subPayParams: SubPayParams

}
