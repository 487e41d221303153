/*
 * Shows the member level, the meal list and the privilege tags, and pays for the chosen meal. The
 * level comes from a MyInfoBean JSON passed as "result", and meals and tags load in initData. The
 * selection lives in each meal's isDefault flag, which click reads. Paying is a chain: the pay
 * type goes into subPayParams, requestVipCreateOrder returns an order number, and requestSubPay
 * gives the payment data. That data goes to wxPay or alipayPay after the wechatPay marker is set,
 * and a matching "paySuccess" is forwarded as "payVip".
 */
package com.garberex.mine.ui.vip

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.network.DataState
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.mine.R
import com.garberex.mine.bean.SetMealBean
import com.garberex.mine.databinding.ActivityVipPrivilegeBinding
import com.garberex.mine.ui.adapter.VipPrivilegeAdapter
import com.garberex.mine.ui.adapter.VipSetMealAdapter
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Opening VIP: the account's member level (from the profile passed as "result"), the set meals
 * (one chosen, isDefault 1), the privileges, and buying the chosen meal: a VIP order, then the
 * payment request handed to WeChat or Alipay as the recharge pages do.
 */
@Route(path = "/mine/VipPrivilegeActivity")
class VipPrivilegeActivity : BaseActivity<ActivityVipPrivilegeBinding>() {
    private val mViewModel by viewModel<MineViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()
    private val mPrivilegeAdapter by lazy { VipPrivilegeAdapter(mutableListOf()) }
    private val mSetMealAdapter by lazy { VipSetMealAdapter(mutableListOf()) }
    /**
     * Set when a pay type is chosen; the order and pay observers both read it and stop while it is
     * null.
     */
    private var subPayParams: SubPayParams? = null

    override fun getLayoutId(): Int = R.layout.activity_vip_privilege

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.apply {
                titleBar(clToolbar)
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                tvTitle.text = "VIP特权"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.let {
            it.activity = this
            // A missing or blank extra leaves info null, which shows 未开通会员.
            val info = intent.getStringExtra("result")?.takeIf { json -> json.isNotBlank() }
                ?.let { json -> Gson().fromJson(json, MyInfoBean::class.java) }
            // lvMember: 0 not a member, 1 member, 2 premium member
            it.tvVipLevel.text = when (info?.lvMember ?: 0) {
                0 -> "未开通会员"
                1 -> "普通会员"
                else -> "特级会员"
            }
            it.rvPrivilege.adapter = mPrivilegeAdapter
            it.rvSetMeal.adapter = mSetMealAdapter
            mSetMealAdapter.setOnItemClickListener { _, _, position ->
                mSetMealAdapter.data.forEachIndexed { index, meal -> meal.isDefault = if (index == position) 1 else 0 }
                // Every row gets the change with the "select" payload.
                mSetMealAdapter.notifyItemRangeChanged(0, mSetMealAdapter.data.size, "select")
            }
        }
    }

    override fun initData() {
        mViewModel.requestGetSetMealList()
        // The tags load with needLoading false, so only the meal list request shows the spinner.
        mViewModel.requestGetTagList(needLoading = false)
        LiveEventBus.get<Any>("paySuccess").observe(this) {
            // Forwarded as payVip only when this page set the marker.
            if (Constants.wechatPay == WechatPay.VipPrivilegeActivity) LiveEventBus.get<Any>("payVip").post(null)
        }
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this) {
            if (it.needLoading) showLoading(it.loading) else showLoading(false)
        }
        mViewModel.setMealListData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) mSetMealAdapter.setList(it.result)
        }
        mViewModel.vipTagListData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) mPrivilegeAdapter.setList(it.result)
        }
        // The created order's number completes the saved params, then the payment request follows.
        mViewModel.vipCreateOrderData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                // Without a chosen pay type, the order response is ignored.
                val params = subPayParams ?: return@observe
                it.result?.let { order ->
                    params.merchantOrderNo = order.data
                    mCommonViewModel.requestSubPay(params)
                }
            }
        }
        mCommonViewModel.subPayData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                val params = subPayParams ?: return@observe
                it.result?.let { pay ->
                    Constants.wechatPay = WechatPay.VipPrivilegeActivity
                    when (params.payType) {
                        1 -> wxPay(mContext, pay.partnerid, pay.prepayid, pay.noncestr, pay.timestamp, pay.sign)
                        2 -> alipayPay(this, pay.body)
                    }
                }
            }
        }
    }

    override fun click(view: View) {
        val binding = mBinding ?: return
        if (view == binding.tvOpen) {
            // With no meal marked, for example an empty or not yet loaded list, a toast is shown
            // and nothing is bought.
            val meal: SetMealBean = mSetMealAdapter.data.find { it.isDefault == 1 } ?: run {
                showToast("请选择会员套餐")
                return
            }
            PayBottomDialog(
                mContext, meal.price.toString(),
                arrayListOf(
                    DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true),
                    DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false),
                )
            ) { payType ->
                // buyType 2: VIP
                subPayParams = SubPayParams(loginInfo.userId, meal.price, 2, "", payType)
                // Only the meal id and pay type go into the order; the amount for the payment is
                // the price kept in subPayParams.
                mViewModel.requestVipCreateOrder(meal.id, payType)
            }.show()
        }
    }
}
