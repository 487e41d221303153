/*
 * Shows the withdrawn amount, the points taken and the channel from the intent extras, and offers
 * a close button. No network data is used: all three values are read once in initView, which also
 * posts WITHDRAWAL_SUCCESS.
 */
package com.garberex.mine.ui.integral

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.support.Constants
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyWalletWithdrawalSuccessBinding

/**
 * The result of a points withdrawal (IntegralWithdrawalFragment): the amount, the points taken and the channel
 * (2 Alipay, 3 bank card). It tells the points page to reload its balance and the withdrawals left.
 */
@Route(path = "/mine/WithdrawalSuccessActivity")
class WithdrawalSuccessActivity : BaseActivity<ActivityMyWalletWithdrawalSuccessBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_my_wallet_withdrawal_success

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.mine_withdrawal_success_title)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@WithdrawalSuccessActivity
            // A missing money or integral extra is shown as showMoney of "0.0".
            tvMoney.text = getString(R.string.mine_withdrawal_success_money,
                showMoney(intent.getDoubleExtra("money", 0.0).toString()))
            tvIntegral.text = getString(R.string.mine_withdrawal_success_integral,
                showMoney(intent.getDoubleExtra("integral", 0.0).toString()))
            // Only paymentChannel 3 selects the bank card text. A value of 2, a missing extra or
            // any other value shows Alipay.
            tvChannel.text = getString(R.string.mine_withdrawal_success_channel, getString(
                if (intent.getIntExtra("paymentChannel", 2) == 3) R.string.withdrawal_bank_card else R.string.withdrawal_alipay))
            tvClose.onSingleClick { finish() }
        }
        // The event is posted as soon as the view is set up, not when the page closes, so
        // listeners of WITHDRAWAL_SUCCESS receive it while this page is still open.
        LiveEventBus.get<Any>(Constants.WITHDRAWAL_SUCCESS).post(true)
    }
}
