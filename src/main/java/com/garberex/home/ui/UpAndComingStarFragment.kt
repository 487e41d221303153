/*
 * Shows a two-column, paged grid of nearby users filtered by opposite sex and optional age ranges,
 * and lets the viewer open a profile, greet a user or open a chat with them. The refresh and
 * load-more listeners call getPeopleNearby, and the peopleNearbyData observer fills the adapter.
 * Greeting results from CommonViewModel update each row's isSayHi. A STATE_NO_BEAN result starts a
 * chain: gold package list, then a first-recharge or normal recharge dialog, then wallet order,
 * then payment SDK. subPayParams carries the chosen price and pay type between those steps.
 */
package com.garberex.home.ui

import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseFragment
import com.garberex.common.bean.AgeFilterBean
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.network.DataState
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.support.WechatPay
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.wxPay
import com.garberex.common.utils.SizeUtils
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.code.GridItemDecoration
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.HomeAgeFilterDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.home.R
import com.garberex.home.databinding.FragmentNearbyVillagersBinding
import com.garberex.home.params.AgeQuery
import com.garberex.home.ui.adapter.UpAndComingStarAdapter
import com.garberex.home.viewModel.HomeViewModel
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Description: 附近村民
 */
class UpAndComingStarFragment : BaseFragment<FragmentNearbyVillagersBinding>() {
    override fun init() {}

    /**
     * Kept in a field so the checkBalanceGoldData observer can push the balance into the dialog
     * opened last; it stays null until showRechargeDialog runs.
     */
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null
    /**
     * Must be assigned in a recharge dialog callback before walletCreateOrderData succeeds,
     * because that observer and subPayData both read it.
     */
    lateinit var subPayParams: SubPayParams
    /**
     * Adapter index of the row clicked last, set before each click action; -1 means no row has
     * been clicked yet.
     */
    private var currentPosition = -1
    /**
     * Age ranges sent with every list request; an empty list means no age filter, as when only the
     * id 0 entry is selected.
     */
    var ageQuery: MutableList<AgeQuery> = mutableListOf()
    /**
     * Backing options for HomeAgeFilterDialog, with id 0 as the unrestricted choice selected by
     * default. Selections are written back here so the dialog reopens with the previous choice.
     */
    val ageList = arrayListOf(
        AgeFilterBean(0, "不限", 0, 0, true),
        AgeFilterBean(1, "18-25岁", 18, 25, false),
        AgeFilterBean(2, "25-30岁", 25, 30, false),
        AgeFilterBean(3, "30-35岁", 30, 35, false),
        AgeFilterBean(4, "35-40岁", 35, 40, false),
        AgeFilterBean(5, "40-45岁", 40, 45, false),
        AgeFilterBean(6, "45-50岁", 45, 50, false),
        AgeFilterBean(7, "50岁+", 50, 150, false)
    )
    private val mViewModel: HomeViewModel by viewModel()
    val mCommonViewModel: CommonViewModel by viewModel()

    /**
     * Created lazily with no initial data; rows arrive only through setList or addData in the
     * peopleNearbyData observer.
     */
    private val mAdapter: UpAndComingStarAdapter by lazy {
        UpAndComingStarAdapter(null)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nearby_villagers
    }

    override fun initView() {
        mBinding?.run {
            val gridLayoutManager = GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = gridLayoutManager
            // Spacing is 10dp converted to pixels, and the column count 2 matches the span count
            // of the GridLayoutManager above.
            recyclerView.addItemDecoration(GridItemDecoration(SizeUtils.dp2px(mContext, 10f), 2))
            recyclerView.adapter = mAdapter
            // Only these two child views raise the child-click callback: clItem opens the profile
            // and clMenu greets or chats.
            mAdapter.addChildClickViewIds(R.id.clItem, R.id.clMenu)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    // A false result aborts the click before currentPosition changes, so later
                    // greeting observers keep pointing at the previous row.
                    if (!mCommonViewModel.ensureMyInfoForAction()) return@determineTriggerSingleClick
                    SpUtils.getString("permission_request", "0") == "1"
                    currentPosition = position
                    val item = mAdapter.getItem(position)
                    when (view.id) {
                        R.id.clItem -> {
                            ARouter.getInstance().build("/home/PersonalDetailsActivity").withInt("userId", item.userId).navigation()
                        }
                        R.id.clMenu-> {
                            // isSayHi 0 means this user has not been greeted, so tapping greets;
                            // any other value opens a chat instead.
                            if (item.isSayHi == 0) {
                                val myInfo = myInfo
                                // 女性用户未完成真人认证或 status 不为 2 时显示认证弹窗
                                if (myInfo.sex == 2 && (myInfo.isReal != 1 || myInfo.status != 2)) {
                                    // The callback value picks the action. Value 1 opens
                                    // real-person authentication. Value 2 opens personal
                                    // authentication, but only once isReal is 1, otherwise it
                                    // shows a toast.
                                    CompleteAuthenticationDialog(mContext) { power ->
                                        when(power) {
                                            1 -> {
                                                ARouter.getInstance()
                                                    .build("/mine/RealPeopleAuthenticationActivity")
                                                    .navigation()
                                            }
                                            2 -> {
                                                if (myInfo.isReal != 1) {
                                                    showToast("请先进行真人认证")
                                                } else {
                                                    ARouter.getInstance()
                                                        .build("/mine/PersonalAuthenticationActivity")
                                                        .navigation()
                                                }
                                            }
                                        }
                                    }.show()
                                } else {
                                    // A sex of 1 uses the male greeting request, whose state is
                                    // cached per user and read back by applyMaleAccostStates.
                                    // Others use requestSayHello, whose observer matches rows by
                                    // the returned user id.
                                    if (myInfo.sex == 1) {
                                        mCommonViewModel.requestManSayHello(item.userId)
                                    } else {
                                        mCommonViewModel.requestSayHello(item.userId)
                                    }
                                }
                            } else {
                                // The chat id is the target's userId as a string, and the chat
                                // title is their nickname.
                                val chatInfo = ChatInfo().apply {
                                    type = 1
                                    id = item.userId.toString()
                                    chatName = item.nickName
                                }
                                ARouter.getInstance().build("/message/ChatActivity").withSerializable("chatInfo", chatInfo).navigation()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initListener() {
        mBinding?.run {
            // A pull-to-refresh always restarts at page 1, which also makes getPeopleNearby drop
            // the exclusion list.
            smartRefreshLayout.setOnRefreshListener {
                pageIndex = 1
                getPeopleNearby()
            }
            smartRefreshLayout.setOnLoadMoreListener {
                // Advanced before the request. If the load fails, the peopleNearbyData observer
                // decrements it again so the same page is requested next time.
                pageIndex++
                getPeopleNearby()
            }
        }
    }

    override fun initData() {
        mBinding?.run {
            LiveEventBus.get<Any>("paySuccess").observe(this@UpAndComingStarFragment) {
                when(Constants.wechatPay) {
                    WechatPay.UpAndComingStarFragment -> {
                    }
                    else -> {
                    }
                }
            }
            // Only the value 1 opens the age dialog; any other value posted on this key is
            // ignored.
            LiveEventBus.get("home_age_filter_dialog", Int::class.java).observe(this@UpAndComingStarFragment) {
                if (it == 1) {
                    // The callback list is read index by index against ageList, so it must keep
                    // the same order and length.
                    val homeAgeFilterDialog = HomeAgeFilterDialog(mContext, ageList) {
                        ageQuery.clear()
                        for ((index, item) in it.withIndex()) {
                            ageList[index].select = item.select
                            // Only selected, non-unrestricted entries become queries. For example,
                            // picking 18-25 and 30-35 yields AgeQuery(18,25) and AgeQuery(30,35).
                            if (item.select && item.id != 0) {
                                ageQuery.add(AgeQuery(item.startAge, item.endAge))
                            }
                        }
                        // Triggers the refresh listener, so the new filter is applied from page 1
                        // with the list replaced.
                        mBinding?.smartRefreshLayout?.autoRefresh()
                    }
                    homeAgeFilterDialog.show()
                }
            }
        }
    }

    override fun lazyInit() {
        mBinding?.run {
            // First load when the fragment is first shown, through the same refresh path that
            // resets pageIndex to 1.
            smartRefreshLayout.autoRefresh()
        }
    }

    /**
     * 获取附近村民
     */
    private fun getPeopleNearby() {
        // Requests the opposite sex of the logged-in user. A sex of 1 asks for 2, and any other
        // value, including 2, asks for 1.
        val sex = if (loginInfo.sex == 1) 2 else 1
        val channelCode = Constants.channelCode
        mViewModel.requestGetPeopleNearby(
            "",
            type = 3,
            sex = sex,
            channelCode = channelCode,
            page = pageIndex,
            ageQuery = ageQuery,
            excludeUserIds = if (1 == pageIndex) {
                // Page 1 sends no exclusions. Later pages send the distinct ids already shown, so
                // users already listed are excluded. For example, rows with ids 5, 5, 9 send [5,
                // 9].
                null
            } else {
                mAdapter.data.map {
                    it.userId
                }.distinct().toMutableList()
            },
            needLoading = false
        )
    }

    /** 根据 [CommonViewModel] 缓存的请求状态更新各行的 isSayHi */
    private fun applyMaleAccostStates() {
        // Rows whose user has no cached male greeting state are left unchanged. Only rows whose
        // value actually changes are rebound, which avoids redrawing the whole grid.
        mAdapter.data.forEachIndexed { idx, item ->
            val state = mCommonViewModel.maleAccostState(item.userId) ?: return@forEachIndexed
            // A greeting still in flight already counts as greeted, so the button flips
            // immediately. Any other cached state, such as failure or no beans, resets it to 0.
            val newVal = if (state == DataState.STATE_LOADING || state == DataState.STATE_SUCCESS) 1 else 0
            if (item.isSayHi != newVal) {
                item.isSayHi = newVal
                mAdapter.notifyItemChanged(idx)
            }
        }
    }

    override fun initViewModel() {
        mBinding?.run {
            mViewModel.apply {
                dialogLoadingLiveData.observe(this@UpAndComingStarFragment) {
                    if (it.needLoading) showLoading(it.loading)
                }
                peopleNearbyData.observe(this@UpAndComingStarFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // The refreshing flag decides whether results replace the list (refresh)
                        // or are appended (load more). Both paths share this single observer.
                        if (smartRefreshLayout.isRefreshing) {
                            mAdapter.setList(it.result?.list)
                            smartRefreshLayout.finishRefresh()
                        } else {
                            // An empty or null page ends paging with the no-more-data state. The
                            // isNotEmpty check guarantees the list used with !! on the next line
                            // is non-null.
                            if (it.result?.list?.isNotEmpty() == true) {
                                mAdapter.addData(it.result?.list!!)
                                smartRefreshLayout.finishLoadMore()
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData()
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
                    // The footer is rebuilt on every result, so the empty-state view appears only
                    // while the adapter holds no rows and is removed once data arrives.
                    mAdapter.removeAllFooterView()
                    if (mAdapter.data.size <= 0) {
                        mAdapter.setList(null)
                        val view = LayoutInflater.from(mContext).inflate(R.layout.empty_view, recyclerView, false)
                        mAdapter.addFooterView(view)
                    }
                    // Reapplied after each load so freshly added rows show greetings that are
                    // still pending or already sent from the cache.
                    applyMaleAccostStates()
                }
            }
            mCommonViewModel.apply {
                dialogLoadingLiveData.observe(this@UpAndComingStarFragment) {
                    if (it.needLoading) showLoading(it.loading)
                }
                // Row state comes from the per-user cache rather than from this event, so the
                // observer only needs to reapply it and react to insufficient beans.
                sayHelloTaskDataMale.observe(this@UpAndComingStarFragment) {
                    applyMaleAccostStates()
                    // Insufficient beans start the recharge chain. The package list result is
                    // handled by goldQueryListData, which opens the recharge dialogs.
                    if (it.result.dataState == DataState.STATE_NO_BEAN) {
                        mCommonViewModel.requestGoldQueryList(goldSetMealPackingType=1)
                    }
                }
                sayHelloTaskDataFemale.observe(this@UpAndComingStarFragment) { rw ->
                    val req = rw.request as? Int ?: return@observe
                    val result = rw.result
                    val newVal = if (result.dataState == DataState.STATE_LOADING ||
                        result.dataState == DataState.STATE_SUCCESS) 1 else 0
                    // Every row with a matching userId is updated, so duplicate entries of the
                    // same user stay consistent.
                    mAdapter.data.forEachIndexed { idx, item ->
                        if (item.userId == req) {
                            item.isSayHi = newVal
                            mAdapter.notifyItemChanged(idx)
                        }
                    }
                    if (result.dataState == DataState.STATE_NO_BEAN) {
                        mCommonViewModel.requestGoldQueryList(goldSetMealPackingType=1)
                    }
                }
                sayHelloManyTaskDataMale.observe(this@UpAndComingStarFragment) {
                    applyMaleAccostStates()
                    if (it.result.dataState == DataState.STATE_NO_BEAN) {
                        mCommonViewModel.requestGoldQueryList(goldSetMealPackingType=1)
                    }
                }
                sayHelloManyTaskDataFemale.observe(this@UpAndComingStarFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // Relies on currentPosition, so a result arriving before any row click
                        // changes nothing.
                        if (currentPosition == -1) return@observe
                        mAdapter.getItem(currentPosition).isSayHi = 1
                        mAdapter.notifyItemChanged(currentPosition)
                    } else if (it.dataState == DataState.STATE_NO_BEAN) {
                        mCommonViewModel.requestGoldQueryList(goldSetMealPackingType=1)
                    }
                }
                sayHiTaskData.observe(this@UpAndComingStarFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        mAdapter.getItem(currentPosition).isSayHi = 1
                        // The "sayHi" payload lets the adapter rebind only that part of the row
                        // instead of the full item.
                        mAdapter.notifyItemChanged(currentPosition, "sayHi")
                    } else if (it.dataState == DataState.STATE_NO_BEAN) {
                        mCommonViewModel.requestGoldQueryList(goldSetMealPackingType=1)
                    }
                }
                // 获取金豆套餐列表成功
                goldQueryListData.observe(this@UpAndComingStarFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // Only a successful, non-null package list opens a dialog; failures are
                        // silent here.
                        it.result?.let { list ->
                            showFirstRechargeDialog(list.toMutableList())
                        }
                    }
                }
                // 钱包创建订单成功
                walletCreateOrderData.observe(this@UpAndComingStarFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        it.result?.apply {
                            // The order number from the wallet response is stored into
                            // subPayParams before requesting the payment parameters.
                            subPayParams.merchantOrderNo = data
                            //调支付接口
                            mCommonViewModel.requestSubPay(subPayParams)
                        }
                    }
                }
                // 调支付接口成功
                subPayData.observe(this@UpAndComingStarFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        it.result?.apply {
                            // Records this fragment as the payment origin in shared Constants
                            // before the payment SDK is launched.
                            Constants.wechatPay = WechatPay.UpAndComingStarFragment
                            // Pay type 1 launches WeChat with the signed fields from the response,
                            // and 2 launches Alipay with the order body. Other values do nothing.
                            when(subPayParams.payType) {
                                1 -> {
                                    wxPay(mContext, partnerid, prepayid, noncestr, timestamp, sign)
                                }
                                2 -> {
                                    alipayPay(requireActivity(), body)
                                }
                            }
                        }
                    }
                }
                // 检查金豆余额成功
                checkBalanceGoldData.observe(this@UpAndComingStarFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // A missing balance is shown as "0".
                        rechargeBeanBottomDialog?.setBalance(it.result?.data ?: "0")
                    }
                }
            }
        }
    }

    private fun showFirstRechargeDialog(list: MutableList<GoldSetMealItemBean>) {
        // Picks the last package with sale type 3 that is flagged for display. If none matches,
        // the normal recharge dialog is shown instead.
        val firstRechargeGoldSetMealItemBean =
            list.lastOrNull { it.saleType == 3 && it.isShowSale == 1 }

        if (firstRechargeGoldSetMealItemBean == null) {
            // 未获取到首充套餐，直接弹出普通充值弹窗
            showRechargeDialog(list)
            return
        }

        // The callback type 1 means pay for the offered package, and type 2 means fall back to the
        // full package list.
        val firstRechargeDialog = FirstRechargeDialog(mContext, firstRechargeGoldSetMealItemBean) { dialog, type ->
            when (type) {
                1 -> {
                    // 选择支付方式后创建订单并调起支付
                    PayBottomDialog(
                        mContext,
                        firstRechargeGoldSetMealItemBean.price.toString(),
                        arrayListOf(
                            DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true),
                            DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false)
                        )) {
                        dialog.dismiss()
                        // Built from the current user's id, the package price and the chosen pay
                        // type, before the order request, so the order observer finds it ready.
                        subPayParams = SubPayParams(loginInfo.userId, firstRechargeGoldSetMealItemBean.price, 1, "", it)
                        mCommonViewModel.requestWalletCreateOrder(firstRechargeGoldSetMealItemBean.id, it)
                    }.show()
                }
                2 -> {
                    // 点击底部文字，弹出普通充值弹窗
                    showRechargeDialog(list)
                }
            }
        }
        firstRechargeDialog.show()
    }

    private fun showRechargeDialog(list: MutableList<GoldSetMealItemBean>) {
        // Selecting a package and pay type stores subPayParams and creates a wallet order,
        // entering the same chain as the first-recharge path.
        rechargeBeanBottomDialog = RechargeBeanBottomDialog(mContext, list, { goldSetMealItemBean, payType ->
            // 选择套餐和支付方式后创建订单
            subPayParams = SubPayParams(loginInfo.userId, goldSetMealItemBean.price, 1, "", payType)
            mCommonViewModel.requestWalletCreateOrder(goldSetMealItemBean.id, payType)
        }) {
        }
        // Balance is requested after the dialog is assigned, so the checkBalanceGoldData observer
        // can update this dialog when the result arrives.
        mCommonViewModel.requestCheckBalanceGold()
        rechargeBeanBottomDialog?.show()
    }
}
