/*
 * Runs a screen with no dim and no transition that appears when a call runs short of balance. It
 * loads gold packages and shows either the first-recharge offer or the ordinary recharge dialog;
 * if the list is empty or the request fails, it closes. Choosing a package stores subPayParams and
 * requests an order. A successful order fills in the merchant order number and requests
 * third-party pay, which then launches WeChat or Alipay. The result comes back as global
 * paySuccess or payFail events, which are handled only while the shared Constants.wechatPay marker
 * equals CallActivity.
 */
package com.garberex.message.ui.call

import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.navigation.navigateReplacing
import com.garberex.common.network.DataState
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.support.WechatPay
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.common.widget.dialog.TaskCardPromptDialog
import com.garberex.message.R
import com.garberex.message.databinding.ActivityCallInsufficientBalanceRechargeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @function 通话余额不足直接弹充值，充值后重新拨打
 */

class CallInsufficientBalanceRechargeActivity :
    BaseActivity<ActivityCallInsufficientBalanceRechargeBinding>() {

    /**
     * Shared view model; initData and the dialog callbacks call its request methods, and each
     * result comes back through the LiveData observers registered in initViewModel.
     */
    private val mCommonViewModel: CommonViewModel by viewModel()

    /**
     * Stays null until showRechargeDialog runs, so a balance result that arrives earlier changes
     * nothing because of the safe call.
     */
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null

    /**
     * Assigned in the dialog callbacks just before requestWalletCreateOrder, then read by the
     * order and pay observers; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var subPayParams: SubPayParams

    override fun getLayoutId(): Int = R.layout.activity_call_insufficient_balance_recharge

    override fun init() {
        // 防止闪动
        window.setDimAmount(0f)
        // Together with the finish override, this means the screen neither enters nor leaves with
        // an animation.
        overridePendingTransition(0, 0)
    }

    override fun initData() {
        // The goldQueryListData observer handles the result by showing a dialog or closing the
        // screen.
        mCommonViewModel.requestGoldQueryList(1, needLoading = false)
    }

    override fun initViewModel() {
        // These events are shared across the app, so the check on Constants.wechatPay, set just
        // before a payment is launched, ignores payments started by other screens.
        LiveEventBus.get<Any?>("paySuccess")
            .observe(this) {
                if (Constants.wechatPay == WechatPay.CallActivity) {
                    showToast("充值成功，请等待对方重新拨打")
                    finish()
                }
            }

        // A failed payment only closes the screen, without a toast.
        LiveEventBus.get<Any?>("payFail")
            .observe(this) {
                if (Constants.wechatPay == WechatPay.CallActivity) {
                    finish()
                }
            }

        mCommonViewModel.apply {
            // 获取豆币套餐列表
            goldQueryListData.observe(this@CallInsufficientBalanceRechargeActivity) { resp ->
                when (resp.dataState) {
                    DataState.STATE_SUCCESS -> {
                        val beanList = resp.result
                        // A null or empty list closes the screen, so it is never left open with no
                        // dialog.
                        if (beanList.isNullOrEmpty()) {
                            finish()
                        } else {
                            showFirstRechargeDialog(beanList)
                        }
                    }

                    // Any other state, such as loading, is ignored and the screen waits for the
                    // next value.
                    DataState.STATE_EMPTY,
                    DataState.STATE_FAILED,
                    DataState.STATE_ERROR -> finish()

                    else -> {}
                }

            }

            // 创建充值订单数据
            walletCreateOrderData.observe(this@CallInsufficientBalanceRechargeActivity) { resp ->
                if (resp.dataState == DataState.STATE_SUCCESS) {
                    val merchantOrder = resp.result
                    merchantOrder?.let {
                        // Copies the order number into the params built by the dialog callback,
                        // then starts third-party pay with them.
                        subPayParams.merchantOrderNo = it.data
                        mCommonViewModel.requestSubPay(subPayParams)
                    }
                } else if (resp.dataState == DataState.STATE_FAILED
                    || resp.dataState == DataState.STATE_ERROR
                ) {
                    // An order failure ends the whole flow by closing the screen.
                    finish()
                }
            }

            // 第三方充值支付
            subPayData.observe(this@CallInsufficientBalanceRechargeActivity) { resp ->
                if (resp.dataState == DataState.STATE_SUCCESS) {
                    val subPayBean = resp.result
                    subPayBean?.let {
                        // Set before the payment app opens so that the paySuccess and payFail
                        // observers accept the result.
                        Constants.wechatPay = WechatPay.CallActivity
                        // The codes match the DialogPayBean entries: 1 is WeChat and 2 is Alipay.
                        // Any other value launches nothing and leaves the screen open.
                        when (subPayParams.payType) {
                            1 -> {
                                // 微信支付
                                wxPay(
                                    mContext,
                                    it.partnerid,
                                    it.prepayid,
                                    it.noncestr,
                                    it.timestamp,
                                    it.sign
                                )
                            }

                            2 -> {
                                // 支付宝支付
                                alipayPay(
                                    this@CallInsufficientBalanceRechargeActivity,
                                    it.body
                                )
                            }
                        }
                    }
                } else if (resp.dataState == DataState.STATE_FAILED
                    || resp.dataState == DataState.STATE_ERROR
                ) {
                    finish()
                }
            }

            // 余额查询后刷新弹框余额
            checkBalanceGoldData.observe(this@CallInsufficientBalanceRechargeActivity) { resp ->
                if (resp.dataState == DataState.STATE_SUCCESS) {
                    // Displays loginInfo.goldBalance rather than reading the response body.
                    rechargeBeanBottomDialog?.setBalance(loginInfo.goldBalance.toString())
                }
            }
        }
    }

    /**
     * 显示首次充值弹框，没有则显示充值弹框
     */
    private fun showFirstRechargeDialog(beanList: List<GoldSetMealItemBean>) {
        // 查找首次充值套餐（saleType == 3）
        val firstRechargeItem = beanList.findLast {
            // If several items match, findLast picks the one nearest the end of the list.
            it.saleType == 3 && it.isShowSale == 1
        }
        // With no matching item, the ordinary dialog is shown directly.
        if (firstRechargeItem == null) {
            showRechargeDialog(beanList)
            return
        }
        FirstRechargeDialog(mContext, firstRechargeItem) { dialog, type ->
            when (type) {
                // Type 1 opens a payment-method choice for this item, and type 2 falls back to the
                // full list. Any other type does nothing.
                1 -> {
                    PayBottomDialog(
                        mContext,
                        firstRechargeItem.price.toString(),
                        arrayListOf(
                            DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true),
                            DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false),
                        ),
                    ) {
                        // Closes the offer dialog before the order request, so it does not stay on
                        // top of the payment app.
                        dialog.dismiss()
                        // Must be assigned before the order request; otherwise the order observer
                        // would read an uninitialised subPayParams.
                        subPayParams = SubPayParams(
                            loginInfo.userId,
                            firstRechargeItem.price,
                            1,
                            "",
                            it // 支付方式
                        )
                        // 创建充值订单
                        mCommonViewModel.requestWalletCreateOrder(
                            firstRechargeItem.id,
                            it
                        )
                    }.show()
                }

                2 -> {
                    showRechargeDialog(beanList)
                }
            }
        }.show()
    }

    /**
     * 显示普通充值弹框
     */
    private fun showRechargeDialog(beanList: List<GoldSetMealItemBean>) {
        // Each call builds a new dialog and replaces the reference that the balance observer
        // updates.
        rechargeBeanBottomDialog = RechargeBeanBottomDialog(
            mContext,
            beanList,
            { item, payType ->
                subPayParams = SubPayParams(
                    loginInfo.userId,
                    item.price,
                    1,
                    "",
                    payType // 支付方式
                )
                // 创建充值订单
                mCommonViewModel.requestWalletCreateOrder(item.id, payType)
            },
            {
                // 点击领取免费任务卡
                showTaskCardPromptDialog()
            }
        )
        // 查询用户豆币余额
        mCommonViewModel.requestCheckBalanceGold()
        // The balance request is sent before show, and the checkBalanceGoldData observer fills in
        // the balance once the response arrives.
        rechargeBeanBottomDialog?.show()
    }

    /**
     * 显示任务卡引导弹框
     */
    private fun showTaskCardPromptDialog() {
        // Type 1 replaces this screen with the task center; any other type closes the screen.
        TaskCardPromptDialog(mContext) { type ->
            if (type == 1) {
                // 跳转到任务中心
                ARouter.getInstance()
                    .build("/mine/TaskCenterActivity")
                    .navigateReplacing(this@CallInsufficientBalanceRechargeActivity)
            } else {
                // 关闭
                finish()
            }
        }.show()
    }

    /**
     * Every exit path, including the observers' finish calls, goes through here, so leaving the
     * screen also has no transition.
     */
    override fun finish() {
        super.finish()
        // 防止闪动
        overridePendingTransition(0, 0)
    }
}
