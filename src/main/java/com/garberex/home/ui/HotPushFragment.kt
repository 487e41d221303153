/*
 * Shows a two-column, paged list of nearby users loaded through HomeViewModel, and runs greetings,
 * chat navigation and gold recharge from that list. The refresh and load-more listeners change
 * pageIndex (and ran on refresh) and then call getPeopleNearby; a single peopleNearbyData observer
 * either replaces the list or appends a page. Row clicks start greeting requests in
 * CommonViewModel, and the result LiveData write each row's isSayHi; a STATE_NO_BEAN result
 * requests the gold package list, which opens the first-recharge or recharge dialog. Buying a
 * package runs in a fixed order: wallet order, then sub-pay with that order number, then wxPay or
 * alipayPay depending on payType. LiveEventBus events open the age filter, start the recharge flow
 * and trigger the first-row guide.
 */
package com.garberex.home.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.binioter.guideview.GuideBuilder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseFragment
import com.garberex.common.bean.AgeFilterBean
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.HomeNumberBean
import com.garberex.common.bean.SubPayBean
import com.garberex.common.network.DataState
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.SizeUtils
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.code.GridItemDecoration
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.HomeAgeFilterDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.home.R
import com.garberex.home.databinding.FragmentHotPushBinding
import com.garberex.home.params.AgeQuery
import com.garberex.home.ui.adapter.HotPushAdapter
import com.garberex.home.viewModel.HomeViewModel
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 文件描述：热门Fragment
 */
class HotPushFragment : BaseFragment<FragmentHotPushBinding>(){
    override fun init() {}

    /**
     * Owns the nearby-user request and its peopleNearbyData result; created by Koin and scoped to
     * this fragment.
     */
    private val mViewModel : HomeViewModel by viewModel()
    /**
     * Carries greeting, gold list, wallet order, sub-pay and balance requests; each result is
     * handled by an observer in initViewModel.
     */
    internal val mCommonViewModel : CommonViewModel by viewModel()

    /**
     * Starts with no data; rows arrive only through setList or addData in the peopleNearbyData
     * observer.
     */
    private val mAdapter by lazy {
        HotPushAdapter(null)
    }
    /**
     * Sent with every list request; it is 0 for the first load, and each pull-to-refresh then
     * cycles it 1, 2, 3, 1, …
     */
    private var ran = 0

    /**
     * Adapter position of the last clicked row, or -1 before any click; the sayHi and female
     * multi-greeting observers update this row, so a later click retargets them.
     */
    private var currentPosition = -1

    /**
     * Must be assigned before walletCreateOrderData or subPayData reports success, because both
     * observers read it; it is set in each pay callback right before requestWalletCreateOrder.
     */
    lateinit var subPayParams: SubPayParams

    /**
     * Set when the guide event arrives while the list is empty; the next list result then shows
     * the guide and clears the flag.
     */
    internal var needGuide = false

    override fun getLayoutId() = R.layout.fragment_hot_push

    override fun initView() {
        mBinding?.apply {
            // Two equal columns, scrolling vertically, not reversed.
            recyclerView.layoutManager = GridLayoutManager(mContext,2,RecyclerView.VERTICAL,false)
            // Puts a 10dp gap between cells, and the span count of 2 matches the grid above.
            recyclerView.addItemDecoration(
                GridItemDecoration( SizeUtils.dp2px(mContext,10f),2)
            )
            recyclerView.adapter = mAdapter

            with(mAdapter){

                // Only these two child views trigger the listener below; clItem opens a chat or a
                // profile, clMenu greets or chats.
                addChildClickViewIds(R.id.clItem,R.id.clMenu)
                setOnItemChildClickListener { _, view, position ->
                    view.determineTriggerSingleClick {
                        // When this check returns false the click does nothing, not even a change
                        // to currentPosition.
                        if (!mCommonViewModel.ensureMyInfoForAction()) {
                            return@determineTriggerSingleClick
                        }
                        val requestNotice = SpUtils.getString(
                            "permission_request",
                            "0"
                        ) == "1"
                        // Stored before branching so the greeting result observers know which row
                        // to mark.
                        currentPosition = position
                        val item = getItem(position)
                        when (view.id) {
                            R.id.clItem -> {
                                // A user with sex 2 who taps a user with sex 1 goes straight to
                                // chat; every other pairing opens the profile page by userId.
                                if( loginInfo.sex == 2 && item.sex == 1 ){
                                    val chatInfo = ChatInfo()
                                    chatInfo.type = 1
                                    chatInfo.id = item.userId.toString()
                                    chatInfo.chatName = item.nickName
                                    ARouter.getInstance().build("/message/ChatActivity")
                                        .withSerializable("chatInfo", chatInfo).navigation()
                                }else {
                                    ARouter.getInstance().build("/home/PersonalDetailsActivity")
                                        .withInt("userId", item.userId).navigation()
                                }
                            }

                            R.id.clMenu -> {
                                // isSayHi 0 means no greeting yet, so the tap greets; any other
                                // value opens the chat, built the same way as above.
                                if (item.isSayHi == 0) {
                                    val userInfo = myInfo
                                    // A sex-2 user must have isReal 1 and status 2 before
                                    // greeting; otherwise the dialog offers real-person auth
                                    // (choice 1) or personal auth (choice 2).
                                    if (userInfo.sex == 2 && (userInfo.isReal != 1 || userInfo.status != 2)) {
                                        CompleteAuthenticationDialog(
                                            mContext,
                                        ) {
                                            when (it) {
                                                1 ->
                                                    ARouter.getInstance().build("/mine/RealPeopleAuthenticationActivity").navigation()

                                                2 -> {
                                                    // Personal authentication is refused with a toast
                                                    // until real-person authentication is done.
                                                    if (userInfo.isReal != 1) {
                                                        showToast("请先进行真人认证")
                                                        return@CompleteAuthenticationDialog
                                                    }
                                                    ARouter.getInstance().build("/mine/PersonalAuthenticationActivity").navigation()
                                                }
                                            }
                                        }.show()
                                    } else {

                                        // Sex 1 uses the male greeting call, whose state is read
                                        // back through maleAccostState; all other values use
                                        // requestSayHello.
                                        if (userInfo.sex == 1) {
                                            mCommonViewModel.requestManSayHello(item.userId)
                                        } else {
                                            mCommonViewModel.requestSayHello(item.userId)
                                        }
                                    }
                                } else {
                                    val chatInfo = ChatInfo()
                                    chatInfo.type = 1
                                    chatInfo.id = item.userId.toString()
                                    chatInfo.chatName = item.nickName
                                    ARouter.getInstance().build("/message/ChatActivity")
                                        .withSerializable("chatInfo", chatInfo).navigation()
                                }
                            }
                        }
                    }
                }

            }

        }
    }

    override fun initListener() {
        mBinding?.apply {
            // A refresh always restarts at page 1, and it also changes ran, so a repeated refresh
            // sends a different ran value.
            smartRefreshLayout.setOnRefreshListener {
                pageIndex = 1
                // Example: starting from 0, four refreshes give ran 1, 2, 3 and then 1 again.
                if (ran == 3) {
                    ran = 1
                } else {
                    ran++
                }
                getPeopleNearby()
            }
            smartRefreshLayout.setOnLoadMoreListener {
                // Moved ahead before the request; the observer moves it back by one if the
                // load-more fails.
                pageIndex += 1
                getPeopleNearby()
            }
        }
    }

    override fun initData() {

        // First load runs with pageIndex as set by the base class and ran 0.
        getPeopleNearby()

        mBinding?.apply {
            LiveEventBus.get("home_number_data", HomeNumberBean::class.java)
                .observe(this@HotPushFragment) {

                }

            LiveEventBus.get<Any>("paySuccess").observe(this@HotPushFragment){
                when(Constants.wechatPay){
                    WechatPay.HotPushFragment ->{
                    }
                    else ->{

                    }
                }
            }
            // With rows present the guide points at the first row's clMenu right away; with an
            // empty list it waits for the next list result through needGuide.
            LiveEventBus.get<Any>("firstSignOpenGuide").observe(this@HotPushFragment){
                if(mAdapter.data.size > 0) {
                    needGuide = false
                    val layoutManager =   recyclerView.layoutManager
                    // findViewByPosition returns null if row 0 is not laid out or attached, and
                    // then no guide is shown, though needGuide is already cleared.
                    val view = layoutManager?.findViewByPosition(0)
                    if (view != null) {
                        val rlBg = view.findViewById<ViewGroup>(R.id.clItem)
                        if (rlBg != null) {
                            showGuideView(rlBg.findViewById(R.id.clMenu))
                        }
                    }

                }else{
                    needGuide = true
                }
            }
            LiveEventBus.get("home_age_filter_dialog", Int::class.java).observe(this@HotPushFragment) { boolean ->
                boolean?.let {
                    if (it == 0) {

                        // ageList is passed in, and the chosen flags are copied back by index, so
                        // the dialog's list must keep the same order and size.
                        HomeAgeFilterDialog(mContext, ageList){ data ->
                            ageQuery.clear()
                            data.forEachIndexed { index, dataBean ->
                                ageList[index].select = dataBean.select
                                // id 0 is "no limit" and adds no range; for example, choosing ids
                                // 1 and 3 gives ageQuery [(18,25),(30,35)].
                                if (dataBean.select && dataBean.id !=0){
                                    ageQuery.add(AgeQuery(dataBean.startAge,dataBean.endAge))
                                }
                            }
                            // autoRefresh goes through the refresh listener, so the filtered query
                            // starts again at page 1 and ran moves on.
                            mBinding?.smartRefreshLayout?.autoRefresh()
                        }.show()

                    }
                }
            }
            // The event value is passed on as the package-list type; the result opens a dialog
            // through goldQueryListData.
            LiveEventBus.get("showRechargeDialog", Int::class.java).observe(this@HotPushFragment){ type ->
                mCommonViewModel.requestGoldQueryList( type )
            }
        }
    }

    /**
     * Empty means no age range is sent; it is rebuilt from scratch each time the age dialog is
     * confirmed.
     */
    internal val ageQuery = mutableListOf<AgeQuery>()
    /**
     * Only entry 0 is selected at first; the last entry covers 50 to 150 so that it has no real
     * upper bound.
     */
    internal val ageList: ArrayList<AgeFilterBean> = arrayListOf(
        AgeFilterBean(0, "不限", 0, 0, true),
        AgeFilterBean(1, "18-25岁", 18, 25, false),
        AgeFilterBean(2, "25-30岁", 25, 30, false),
        AgeFilterBean(3, "30-35岁", 30, 35, false),
        AgeFilterBean(4, "35-40岁", 35, 40, false),
        AgeFilterBean(5, "40-45岁", 40, 45, false),
        AgeFilterBean(6, "45-50岁", 45, 50, false),
        AgeFilterBean(7, "50岁+", 50, 150, false),
    )

    /**
     * isload is forwarded as needLoading, and every call here uses the default false, so list
     * loads never turn on the dialog loading through the observer below.
     */
    private fun getPeopleNearby(isload:Boolean = false){

        // The request asks for sex 2 when the user's sex is 1, and for sex 1 in every other case.
        val sex = if( loginInfo.sex == 1) 2 else 1

        val channelCode = Constants.channelCode
        // Later pages send the distinct userIds of every loaded row to exclude; page 1 sends null,
        // so duplicates are not filtered after a refresh.
        val did = if( pageIndex == 1) null else (mAdapter.data.map { it.userId }).distinct()
        mViewModel.requestGetPeopleNearby("",2,sex,ran,channelCode,page = pageIndex,ageQuery = ageQuery,excludeUserIds = did?.toMutableList(),needLoading = isload)
    }

    /** 按 maleAccostState 同步列表项的 isSayHi。 */
    private fun applyMaleAccostStates() {
        // Only rows whose state changes are redrawn. Loading or success marks the row as greeted,
        // any other known state clears it, and a null state leaves isSayHi unchanged.
        mAdapter.data.forEachIndexed { index, item ->
            when (val st = mCommonViewModel.maleAccostState(item.userId)) {
                null -> Unit
                DataState.STATE_LOADING,
                DataState.STATE_SUCCESS ->
                    if (item.isSayHi != 1) {
                        item.isSayHi = 1
                        mAdapter.notifyItemChanged(index)
                    }
                else ->
                    if (item.isSayHi != 0) {
                        item.isSayHi = 0
                        mAdapter.notifyItemChanged(index)
                    }
            }
        }
    }

    override fun initViewModel() {
        mBinding?.apply {
            // The loading indicator changes only when the emitted state asks for it; otherwise it
            // is left alone.
            mViewModel.dialogLoadingLiveData.observe(this@HotPushFragment) {
                if (it.needLoading) {
                    showLoading(it.loading)
                }
            }

            mViewModel.peopleNearbyData.observe(this@HotPushFragment) {
                // The initial loading layout is hidden on the first result, whether it succeeded
                // or failed.
                layLoading.visibility = View.GONE
                if( it.dataState == DataState.STATE_SUCCESS){
                    // Refresh and load-more share this observer and are told apart by
                    // isRefreshing. A refresh replaces the list. Otherwise the page is appended.
                    // An empty page marks the list as having no more data; a failed load-more
                    // takes its page back.
                    if (smartRefreshLayout.isRefreshing) {
                        smartRefreshLayout.finishRefresh()
                        mAdapter.setList(it.result?.list)
                    } else {
                        if (!it.result?.list.isNullOrEmpty()) {
                            mAdapter.addData(it.result?.list!!)
                            smartRefreshLayout.finishLoadMore()
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                }else{
                    if (smartRefreshLayout.isRefreshing) {
                        smartRefreshLayout.finishRefresh()
                    } else {
                        // Takes back the page that load-more added, so the next attempt asks for
                        // the same page again.
                        pageIndex--
                        smartRefreshLayout.finishLoadMore(false)
                    }
                }
                // The footer is rebuilt every time; an empty_view footer is added only when the
                // adapter holds no rows after this result.
                mAdapter.removeAllFooterView()
                if (mAdapter.data.size <= 0) {
                    mAdapter.setList(null)
                    val emptyView1 = LayoutInflater.from(mContext).inflate(
                        R.layout.empty_view,
                        recyclerView,
                        false
                    )
                    mAdapter.addFooterView(emptyView1)
                }else{
                    if( needGuide){
                        // Runs one second after the list update on the main thread, then tries to
                        // anchor the guide at row 0's clMenu the same way as the event handler.
                        GlobalScope.launch(Dispatchers.Main){
                            delay(1000)
                            needGuide = false
                            val layoutManager =   recyclerView.layoutManager
                            val view = layoutManager?.findViewByPosition(0)
                            if (view != null) {
                                val rlBg = view.findViewById<ViewGroup>(R.id.clItem)
                                if (rlBg != null) {
                                    showGuideView(rlBg.findViewById(R.id.clMenu))
                                }
                            }
                        }
                    }else {
                        DemoLog.d("xxlfc", "发送请求今日缘分3")
                    }
                }
                // Run after every result, so rows that just arrived take on any male greeting
                // state already known to CommonViewModel.
                applyMaleAccostStates()
            }

            mCommonViewModel.dialogLoadingLiveData.observe(this@HotPushFragment) {
                if (it.needLoading) {
                    showLoading(it.loading)
                }
            }
            /** 首页上撩结果：同步问候状态，余额不足时拉取充值套餐。 */
            mCommonViewModel.sayHelloTaskDataMale.observe(this@HotPushFragment) {
                applyMaleAccostStates()
                // Insufficient beans lead to package list type 1, which opens the first-recharge
                // or recharge dialog.
                if (it.result.dataState == DataState.STATE_NO_BEAN) {
                    mCommonViewModel.requestGoldQueryList( 1)
                }
            }
            mCommonViewModel.sayHelloTaskDataFemale.observe(this@HotPushFragment) {
                // request holds the greeted userId; a non-Int request ignores the result, and
                // every row with that id gets the flag.
                val tid = it.request as? Int ?: return@observe
                // Loading counts as greeted, so the row changes before the server answers, and it
                // goes back to 0 if the request ends in any other state.
                val applied =
                    it.result.dataState == DataState.STATE_LOADING ||
                        it.result.dataState == DataState.STATE_SUCCESS
                mAdapter.data.forEachIndexed { index, item ->
                    if (item.userId == tid) {
                        item.isSayHi = if (applied) 1 else 0
                        mAdapter.notifyItemChanged(index)
                    }
                }
                if (it.result.dataState == DataState.STATE_NO_BEAN) {
                    mCommonViewModel.requestGoldQueryList(1)
                }
            }
            mCommonViewModel.sayHelloManyTaskDataMale.observe(this@HotPushFragment) {
                applyMaleAccostStates()
                if (it.result.dataState == DataState.STATE_NO_BEAN) {
                    mCommonViewModel.requestGoldQueryList( 1)
                }
            }
            mCommonViewModel.sayHelloManyTaskDataFemale.observe(this@HotPushFragment) {
                if( it.dataState == DataState.STATE_SUCCESS){
                    if( currentPosition == -1) return@observe
                    // Marks the row stored at click time rather than looking up the user, so it
                    // relies on the list not changing in between.
                    mAdapter.getItem(currentPosition).isSayHi = 1
                    mAdapter.notifyItemChanged(currentPosition)
                }else if( it.dataState == DataState.STATE_NO_BEAN) {
                    mCommonViewModel.requestGoldQueryList(1)
                }
            }
            mCommonViewModel.sayHiTaskData.observe(this@HotPushFragment) {
                if( it.dataState == DataState.STATE_SUCCESS){
                    if( currentPosition == -1) return@observe
                    mAdapter.getItem(currentPosition).isSayHi = 1
                    // The "sayHi" payload lets the adapter do a partial bind of this row instead
                    // of a full rebind.
                    mAdapter.notifyItemChanged(currentPosition,"sayHi")
                }else if( it.dataState == DataState.STATE_NO_BEAN) {
                    mCommonViewModel.requestGoldQueryList( 1)
                }
            }
            mCommonViewModel.goldQueryListData.observe(this@HotPushFragment) {
                if( it.dataState == DataState.STATE_SUCCESS){
                    // The result is cast to a package list without a check; a null result ends the
                    // handler without showing anything.
                    showFirstRechargeDialog(it.result as List<GoldSetMealItemBean>? ?: return@observe)
                }
            }
            mCommonViewModel.walletCreateOrderData.observe(this@HotPushFragment) {
                if( it.dataState == DataState.STATE_SUCCESS){
                    // result.data is the merchant order number; it is copied into subPayParams
                    // before the sub-pay request, so this step must come before subPayData.
                    val result = it.result as DataBean? ?: return@observe
                    subPayParams.apply {
                        merchantOrderNo = result.data
                    }
                    mCommonViewModel.requestSubPay(subPayParams)
                }
            }
            mCommonViewModel.subPayData.observe(this@HotPushFragment) {
                if( it.dataState == DataState.STATE_SUCCESS){
                    val data = it.result as SubPayBean?
                    data?.let { result ->
                        Constants.wechatPay = WechatPay.HotPushFragment
                        // payType 1 passes the signed fields to wxPay, and 2 passes body to
                        // alipayPay; any other value starts no payment.
                        when(subPayParams.payType){
                            1 ->{
                                wxPay(mContext,result.partnerid,result.prepayid,result.noncestr,result.timestamp,result.sign)
                            }
                            2 ->{
                                alipayPay(requireActivity(),result.body)
                            }
                        }
                    }

                }
            }
            mCommonViewModel.checkBalanceGoldData.observe(this@HotPushFragment) {
                if( it.dataState == DataState.STATE_SUCCESS){
                    // Only the latest recharge dialog gets the balance; a null result shows "0".
                    rechargeBeanBottomDialog?.apply {
                        setBalance((it.result as DataBean?)?.data ?: "0")
                    }
                }
            }
        }

    }

    internal fun showGuideView(it: View?){
    }

    private class GuideVisibilityListener : GuideBuilder.OnVisibilityChangedListener {
        override fun onShown() {
        }

        override fun onDismiss() {
            DemoLog.d("xxlfc","setOnVisibilityChangedListener: onDismiss()")

            DemoLog.d("xxlfc","发送请求今日缘分4")
        }
    }

    /**
     * Kept so the balance observer can update the open dialog; it is replaced each time
     * showRechargeDialog runs.
     */
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null

    /**
     * 弹出充值中心
     */
    private fun showRechargeDialog(list: List<GoldSetMealItemBean>){
        // The first callback receives the chosen package and pay type, saves subPayParams, and
        // then starts the order. The second callback does nothing.
        rechargeBeanBottomDialog = RechargeBeanBottomDialog(
            mContext, list,
            { data, payType ->
                subPayParams = SubPayParams(loginInfo.userId, data.price, 1, "", payType)
                mCommonViewModel.requestWalletCreateOrder(data.id, payType)
            },{

            })
        // The balance is requested before the dialog is shown, and the answer is filled in later
        // through checkBalanceGoldData.
        mCommonViewModel.requestCheckBalanceGold()
        rechargeBeanBottomDialog?.show()
    }

    /**
     * 弹出首充弹框
     */
    private fun showFirstRechargeDialog(list: List<GoldSetMealItemBean>){

        // Takes the last package with saleType 3 and isShowSale 1; if none matches, the plain
        // recharge dialog opens instead.
        val firstRechargeMealBean =  list.lastOrNull { it.saleType == 3 && it.isShowSale == 1}?: run {
            showRechargeDialog(list)
            return
        }

        // Type 1 pays for the first-recharge package directly, and type 2 falls back to the full
        // package list.
        FirstRechargeDialog(mContext,firstRechargeMealBean){ dialog,type ->
            when(type){
                1 ->{
                    // Offers payType 1 (preselected) and payType 2; the chosen type also decides
                    // which pay function subPayData calls.
                    PayBottomDialog(
                        mContext,firstRechargeMealBean.price.toString(),
                        arrayListOf(
                            DialogPayBean("微信支付",R.drawable.ic_pay_wechat,1,true),
                            DialogPayBean("支付宝",R.drawable.ic_pay_alipay,2,false),
                        )
                    ){ payType ->
                        dialog.dismiss()
                        // Set before the order request so the order and sub-pay observers find the
                        // price and pay type in place.
                        subPayParams = SubPayParams(loginInfo.userId, firstRechargeMealBean.price, 1, "", payType)
                        mCommonViewModel.requestWalletCreateOrder(firstRechargeMealBean.id, payType)

                    }.show()
                }
                2 ->{
                    showRechargeDialog(list)
                }
            }
        }.show()
    }


}
