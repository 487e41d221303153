/*
 * Runs the gold-coin recharge screen: it shows the user's gold balance and a list of packages, and
 * it lets the user pick one package and a payment method before paying. On start it requests the
 * balance and the package list, and the first package left after filtering becomes the default
 * selection. Tapping recharge stores the pay parameters and requests a wallet order. The returned
 * order number is written into those parameters and a sub-pay request is sent, and its result
 * launches WeChat or Alipay depending on payType. A matching "paySuccess" event reloads the
 * balance and the packages.
 */
package com.garberex.mine.ui.bean

import com.alibaba.android.arouter.facade.annotation.Route
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.PlatformRuleBean
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.AllPaddingDecoration
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyBeanBinding
import com.garberex.mine.ui.adapter.MyBeanAdapter
import me.gujun.android.span.span
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/mine/MyBeanActivity")
class MyBeanActivity : BaseActivity<ActivityMyBeanBinding>() {

    /**
     * 1 selects the WeChat branch and 2 the Alipay branch, both in the click handler and in the
     * subPayData observer. It starts as 1.
     */
    private var payType: Int = 1

    /**
     * Only the recharge tap assigns this. The walletCreateOrderData and subPayData observers read
     * it, so it must be set before either of them receives a result.
     */
    private lateinit var subPayParams: SubPayParams
    private val mViewModel: CommonViewModel by viewModel()
    private val mAdapter: MyBeanAdapter by lazy {
        MyBeanAdapter(null)
    }

    /**
     * Holds the currently selected package. The list load sets it to the first item and an item
     * tap replaces it. While it is null, recharge shows a toast instead of ordering.
     */
    private var goldSetMealBean: GoldSetMealItemBean? = null

    /**
     * Holds the ruleValue of the firstFlush platform rule, and stays 0.0 when that rule is absent
     * from Constants.platformMap.
     */
    private var firstFlush = 0.0

    override fun getLayoutId(): Int {
        return R.layout.activity_my_bean
    }

    override fun init() {
        initImmersionBar()
        with(ImmersionBar.with(this)) {
            mBinding?.toolbarLayout?.let {
                it.toolbarLine.visibility = View.GONE
                // ImmersionBar's titleBar pads the toolbar so it sits below the status bar.
                titleBar(it.clToolbar)
                it.toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
                it.toolbar.setNavigationOnClickListener {
                    finish()
                }
                it.tvSure.visibility = View.VISIBLE
                it.tvSure.text = getString(R.string.mine_my_bean_historical_record_title)
                it.tvSure.setTextColor(ContextCompat.getColor(mContext, R.color.color_2A3034))
                it.tvSure.onSingleClick {
                    // Opens the bill record screen with type 4.
                    ARouter.getInstance().build("/mine/MyWalletBillsRecordActivity")
                        .withInt("type", 4)
                        .navigation()
                }
                it.tvTitle.text = getString(R.string.mine_my_bean_title)
            }
            // This call resolves to ImmersionBar's init, because the with-block receiver is the
            // innermost implicit receiver. It applies the bar settings configured above and does
            // not re-enter this method.
            init()
        }
    }

    override fun initView() {
        mBinding?.let {
            it.setActivity(this)
            it.recyclerView.addItemDecoration(
                AllPaddingDecoration(
                    mContext,
                    R.dimen.dp_7
                )
            )
            it.recyclerView.adapter = mAdapter
            mAdapter.addChildClickViewIds(R.id.clItem)
            // Wrapped in determineTriggerSingleClick so that rapid repeat taps are filtered.
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                view.determineTriggerSingleClick {
                    if (view.id == R.id.clItem) {
                        // Select the tapped package and clear any previous selection
                        var index = 0
                        mAdapter.data.iterator().forEach {
                            if (index++ == position) {
                                it.select = true
                                goldSetMealBean = it
                                // The "select" payload asks the adapter for a partial rebind of
                                // that row.
                                mAdapter.notifyItemChanged(position, "select")
                            } else if (it.select) {
                                it.select = false
                                mAdapter.notifyItemChanged(index - 1, "select")
                            }
                        }
                    }
                }

            }
            // This builds a single TextView text from four spans. Only the second span opens the
            // agreement web page. The third and fourth spans both open the help center.
            it.tvQuestion.text = span {
                span("该服务仅向已满18岁且具有完全民事行为能力的成年人提供，充值前请务必查看") {
                    textColor = ContextCompat.getColor(mContext, R.color.color_999999)
                }
                span("《金币充值协议》") {
                    textColor = ContextCompat.getColor(mContext, R.color.red)
                    onClick = {
                        ARouter.getInstance().build("/common/WebViewActivity")
                            .withString(
                                "KEY_WEBVIEW_TITLE",
                                "《金币充值协议》"
                            )
                            .withString(
                                "KEY_WEBVIEW_PATH",
                                "${NetWorkConstants.HTTP_HOST}share/common.html?id=${Constants.agreementCodeJBCZ}"
                            )
                            .navigation()
                    }
                }
                span("，如充值遇到问题，请及时") {
                    textColor = ContextCompat.getColor(mContext, R.color.color_999999)
                    onClick = {
                        ARouter.getInstance()
                            .build("/mine/HelpCenterActivity")
                            .navigation()
                    }
                }
                span("联系客服") {
                    textColor = ContextCompat.getColor(mContext, R.color.red)
                    onClick = {
                        ARouter.getInstance()
                            .build("/mine/HelpCenterActivity")
                            .navigation()
                    }
                }
            }
            // Without LinkMovementMethod the onClick spans would not receive taps.
            it.tvQuestion.movementMethod = LinkMovementMethod.getInstance()


        }
    }

    override fun initData() {
        mBinding?.let {
            (Constants.platformMap[PlatformRuleBean.firstFlush] as PlatformRuleBean?)?.apply {
                firstFlush = ruleValue
            }
            LiveEventBus.get<Any>("paySuccess")
                .observe(this) {
                    // Constants.wechatPay is set to this screen's marker just before a payment is
                    // launched. Because of this check, a "paySuccess" event from a payment started
                    // elsewhere does not refresh this screen.
                    if (WechatPay.MyBeanActivity == Constants.wechatPay) {
                        paySuccess()
                    }
                }
            // The event payload is ignored, and the balance is reread from loginInfo.
            LiveEventBus.get("gold_balance_changed", String::class.java).observe(this) { _ ->
                it.tvBalance.text = showMoney(loginInfo.goldBalance.toString())
            }
        }
    }

    override fun initViewModel() {
        mBinding?.let {
            // The first balance request passes isNeedRefreshToken = true. The refresh in
            // paySuccess uses the default instead.
            mViewModel.requestCheckBalanceGold(isNeedRefreshToken = true)
            mViewModel.requestGoldQueryList(1)
            mViewModel.loadingLiveData.observe(
                this
            ) { loadingInfo: LoadingInfo ->
                if (loadingInfo.needLoading) {
                    showLoading(loadingInfo.loading)
                } else {
                    showLoading(false)
                }
            }

            mViewModel.checkBalanceGoldData.observe(this) { requestResultBeanBaseResp ->
                when (requestResultBeanBaseResp.dataState) {
                    DataState.STATE_SUCCESS -> {
                        it.run {
                            // The text shows loginInfo.goldBalance rather than a field from the
                            // response.
                            it.tvBalance.text = showMoney(loginInfo.goldBalance.toString())
                        }
                    }
                    DataState.STATE_ERROR -> {
                    }
                    else -> {}
                }
            }

            mViewModel.goldQueryListData.observe(this) {
                when (it.dataState) {
                    DataState.STATE_SUCCESS -> {
                        it.result?.let { result ->
                            // Drop discounted packages that are not to be shown
                            val iterator = (result as MutableList).iterator()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                if ((next.saleType == 2 || next.saleType == 3) && next.isShowSale == 0) {
                                    iterator.remove()
                                }
                            }
                            mAdapter.setList(result)
                            // Each successful load, including the reload after a payment, marks
                            // the first item as selected and points goldSetMealBean at it.
                            if (mAdapter.data.size > 0) {
                                (mAdapter.data[0] as GoldSetMealItemBean).apply {
                                    select = true
                                    mAdapter.notifyItemChanged(
                                        0,
                                        "select"
                                    )
                                    goldSetMealBean = this
                                }
                            }
                        }
                    }
                    DataState.STATE_ERROR -> {
                    }
                    else -> {}
                }
            }

            mViewModel.walletCreateOrderData.observe(
                this
            ) {
                when (it.dataState) {
                    DataState.STATE_SUCCESS -> {
                        it.result?.let { result ->
                            subPayParams.merchantOrderNo = result.data
                            mViewModel.requestSubPay(subPayParams)

                        }
                    }
                    DataState.STATE_ERROR -> {
                    }
                    else -> {}
                }
            }

            mViewModel.subPayData.observe(this) {
                when (it.dataState) {
                    DataState.STATE_SUCCESS -> {
                        it.result?.let { result ->
                            Constants.wechatPay = WechatPay.MyBeanActivity
                            // A payType other than 1 or 2 launches nothing.
                            when (subPayParams.payType) {
                                1 -> {//微信支付
                                    wxPay(
                                        mContext,
                                        result.partnerid,
                                        result.prepayid,
                                        result.noncestr,
                                        result.timestamp,
                                        result.sign
                                    )
                                }
                                2 -> {//支付宝支付
                                    alipayPay(this, result.body)
                                }
                            }

                        }
                    }
                    DataState.STATE_ERROR -> {
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This refreshes the shown balance each time the screen returns to the foreground, for
        // example after coming back from a payment app.
        mBinding?.tvBalance?.text = showMoney(loginInfo.goldBalance.toString())
    }

    private fun paySuccess() {

        // After a payment, both the balance and the package list are reloaded. The reload resets
        // the selection to the first package.
        mViewModel.requestCheckBalanceGold()
        mViewModel.requestGoldQueryList(1)
    }

    override fun click(view: View) {
        mBinding?.let { bindingStatus ->
            when (view) {
                bindingStatus.llWechat -> {
                    payType = 1
                    // The selected method gets one border drawable and the other method gets the
                    // second drawable, so exactly one option looks chosen.
                    bindingStatus.llWechat.setBackgroundResource(R.drawable.bg_ffffff_line_52d311_05_r12)
                    bindingStatus.llAlipay.setBackgroundResource(R.drawable.bg_ffffff_line_dddddd_05_r12)
                }
                bindingStatus.llAlipay -> {
                    payType = 2
                    bindingStatus.llAlipay.setBackgroundResource(R.drawable.bg_ffffff_line_52d311_05_r12)
                    bindingStatus.llWechat.setBackgroundResource(R.drawable.bg_ffffff_line_dddddd_05_r12)
                }
                bindingStatus.tvRecharge -> {
                    // Without a selected package, the user sees the toast and no order is created.
                    val saveData = goldSetMealBean ?: run {
                        showToast("请选择金币充值数额")
                        return
                    }
                    // The parameters are kept in a field so that the order observer can add the
                    // order number and the sub-pay observer can read payType.
                    subPayParams = SubPayParams(
                        loginInfo.userId,
                        saveData.price,
                        1,
                        "",
                        payType
                    )
                    // The order is created from the package id and the chosen payment type. The
                    // price goes only into subPayParams.
                    mViewModel.requestWalletCreateOrder(
                        saveData.id,
                        payType
                    )

                }
            }
        }
    }


}
