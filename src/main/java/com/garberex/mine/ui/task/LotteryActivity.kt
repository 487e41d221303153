/*
 * Runs the dial draw page. conf holds the prizes, the remaining count, the price and the rule.
 * draw either requests a result directly or, when the count is short, opens the payment dialog.
 * Paying is a chain: the chosen pay type is stored in subPayParams, an order for frequency draws
 * is created, and its number completes the params. requestSubPay then returns the payment data,
 * which goes to wxPay or alipayPay once Constants.wechatPay marks this page. A "paySuccess" event
 * under that marker requests the draw, and a successful draw shows the prizes, posts the refresh
 * event and reloads conf.
 */
package com.garberex.mine.ui.task

import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.SignInBean
import com.garberex.common.network.DataState
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.SignPrizeDialog
import com.garberex.mine.R
import com.garberex.mine.bean.NewDialGiftConfBean
import com.garberex.mine.bean.NewDialGiftConfItemBean
import com.garberex.mine.databinding.ActivityLotteryBinding
import com.garberex.mine.ui.adapter.LotteryPrizeAdapter
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 蛋生转盘: the dial's prizes and the draws held. A draw spends draws held; without them the draws are
 * bought first (an order of that many draws, then the payment request to WeChat or Alipay as the
 * recharge pages do), and drawn once the payment succeeds. The prizes won are shown one after
 * another in SignPrizeDialog, and refreshUserInfoAfterLottery tells the other pages to reload.
 */
@Route(path = "/mine/LotteryActivity")
class LotteryActivity : BaseActivity<ActivityLotteryBinding>() {
    private val mViewModel by viewModel<MineViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()
    private val mAdapter by lazy { LotteryPrizeAdapter(mutableListOf()) }
    /**
     * Null until the first successful config load; draw and the rule button do nothing before
     * then.
     */
    private var conf: NewDialGiftConfBean? = null
    /**
     * Set when a pay type is chosen and read by both the order observer and the pay observer.
     */
    private var subPayParams: SubPayParams? = null

    /** Draws asked for at once. */
    private val frequency = 1

    override fun getLayoutId(): Int = R.layout.activity_lottery

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.apply {
                toolbarLine.visibility = View.GONE
                titleBar(clToolbar)
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                tvTitle.text = getString(R.string.task_center_lottery)
                tvSure.visibility = View.VISIBLE
                tvSure.text = "规则"
                tvSure.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
                tvSure.onSingleClick { conf?.let { LotteryRuleDialog(mContext, it.rule).show() } }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.let {
            it.activity = this
            it.recyclerView.adapter = mAdapter
            it.tvDraw.onSingleClick { draw() }
        }
    }

    private fun draw() {
        val c = conf ?: return
        // With count 2 and frequency 1 the draw is requested at once; with count 0 the buying path
        // follows.
        if (c.count >= frequency) {
            mViewModel.requestLotterResult(frequency)
            return
        }
        showToast("抽奖次数不足")
        // Price per draw times frequency; a price of 5 gives 5 for one draw.
        val price = c.price * frequency
        PayBottomDialog(
            mContext, price.toString(),
            arrayListOf(
                DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true),
                DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false),
            )
        ) { payType ->
            // buyType 4: draws of the dial
            subPayParams = SubPayParams(loginInfo.userId, price, 4, "", payType)
            // The order covers frequency draws; its observer sends the payment request when the
            // order returns.
            mViewModel.requestUserSignInCreateOrder(frequency)
        }.show()
    }

    /** Shows the prizes from index on, each after the one before is closed. */
    private fun showPrizes(prizes: List<NewDialGiftConfItemBean>, index: Int = 0) {
        // Stops after the last prize, or at once for an empty list.
        val prize = prizes.getOrNull(index) ?: return
        // Each dialog's close callback opens the next one, so the prizes appear one at a time
        // instead of stacked.
        SignPrizeDialog(mContext, SignInBean(1, prize.type, prize.count)) { showPrizes(prizes, index + 1) }.show()
    }

    override fun initData() {
        mViewModel.requestNewDialGiftConf()
        // paySuccess is a shared event, so the wechatPay marker decides whether the finished
        // payment belongs to this page.
        LiveEventBus.get<Any>("paySuccess").observe(this) {
            if (Constants.wechatPay == WechatPay.LotteryActivity) mViewModel.requestLotterResult(frequency)
        }
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this) {
            if (it.needLoading) showLoading(it.loading) else showLoading(false)
        }
        mViewModel.newDialGiftConfData.observe(this) {
            if (it.dataState != DataState.STATE_SUCCESS) return@observe
            val result = it.result ?: return@observe
            conf = result
            mAdapter.setList(result.list)
            mBinding?.tvCount?.text = "剩余抽奖次数：${result.count}"
        }
        mViewModel.lotterResultData.observe(this) {
            if (it.dataState != DataState.STATE_SUCCESS) return@observe
            // A null result stops here, so neither the refresh event nor the reload is sent.
            showPrizes(it.result ?: return@observe)
            LiveEventBus.get<Any>(Constants.REFRESH_USERINFO_AFTER_LOTTERY).post(null)
            // Reloaded so that tvCount and conf.count reflect the draws spent.
            mViewModel.requestNewDialGiftConf(false)
        }
        // The created order's number completes the saved params, then the payment request follows.
        mViewModel.userSignInCreateOrderData.observe(this) {
            if (it.dataState != DataState.STATE_SUCCESS) return@observe
            // Without a pay type chosen on this page, the order response is not paid from here.
            val params = subPayParams ?: return@observe
            it.result?.let { order ->
                params.merchantOrderNo = order.data
                mCommonViewModel.requestSubPay(params)
            }
        }
        mCommonViewModel.subPayData.observe(this) {
            if (it.dataState != DataState.STATE_SUCCESS) return@observe
            val params = subPayParams ?: return@observe
            it.result?.let { pay ->
                Constants.wechatPay = WechatPay.LotteryActivity
                // 1 is WeChat and 2 is Alipay, as offered in the dialog; any other value does
                // nothing.
                when (params.payType) {
                    1 -> wxPay(mContext, pay.partnerid, pay.prepayid, pay.noncestr, pay.timestamp, pay.sign)
                    2 -> alipayPay(this, pay.body)
                }
            }
        }
    }
}
