/*
 * Loads the mount list into MountAdapter, and a tap on a row's tvUse goes one of three ways,
 * decided by isBuy and isUse(). A purchase runs as a chain: the dialog saves subPayParams,
 * requestMountCreateOrder runs, the order observer fills merchantOrderNo and calls requestSubPay,
 * and the subPay observer launches WeChat or Alipay. subPayParams is the state shared across these
 * steps, so both pay observers act only after a buy has started here. Setting a mount, or a global
 * paySuccess marked for this page, reloads the list with false.
 */
package com.garberex.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.MyMountsBean
import com.garberex.common.network.DataState
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityDressUpBinding
import com.garberex.mine.ui.adapter.MountAdapter
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 装扮 (mounts): the catalogue with the account's own mounts marked. An owned mount is put in use
 * or taken out of use (-10) through Mounts/MountsSetting; any other is bought: a mount order, then
 * the payment request handed to WeChat or Alipay as the recharge pages do. The mount in use is kept
 * in Constants.myMountsBean for the privacy page's switch.
 */
@Route(path = "/mine/DressUpActivity")
class DressUpActivity : BaseActivity<ActivityDressUpBinding>() {
    private val mViewModel by viewModel<MineViewModel>()
    /**
     * Payment requests go through the common view model; mount calls go through MineViewModel.
     */
    private val mCommonViewModel by viewModel<CommonViewModel>()
    private val mAdapter by lazy { MountAdapter(mutableListOf()) }
    /**
     * Set by the pay dialog and read by both payment observers; while it is null, order and pay
     * results are ignored.
     */
    private var subPayParams: SubPayParams? = null

    override fun getLayoutId(): Int = R.layout.activity_dress_up

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.apply {
                titleBar(clToolbar)
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                tvTitle.text = "装扮"
            }
        }.init()
    }

    override fun initView() {
        mBinding?.let {
            it.activity = this
            it.recyclerView.adapter = mAdapter
            // Only the tvUse child reacts to taps; the rest of the row has no click handler here.
            mAdapter.addChildClickViewIds(R.id.tvUse)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    val mount = mAdapter.data[position]
                    when {
                        // A mount not yet bought is bought at its price. One in use sends -10,
                        // which takes it out of use. Otherwise its id is sent to put it in use;
                        // for example, a bought mount with id 7 and isUse() 0 sends 7.
                        mount.isBuy != 1 -> buy(mount.id, mount.price)
                        mount.isUse() == 1 -> mViewModel.requestMountsSetting(-10)
                        else -> mViewModel.requestMountsSetting(mount.id)
                    }
                }
            }
        }
    }

    private fun buy(mountsId: Int, price: Double) {
        // The price is shown as text, and WeChat is the preselected choice.
        PayBottomDialog(
            mContext, price.toString(),
            arrayListOf(
                DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true),
                DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false),
            )
        ) { payType ->
            // buyType 3: mount
            subPayParams = SubPayParams(loginInfo.userId, price, 3, "", payType)
            // The merchant order number is not known until this call answers, so the params are
            // kept and completed in the mountsCreateOrderData observer.
            mViewModel.requestMountCreateOrder(mountsId)
        }.show()
    }

    override fun initData() {
        // The first load uses the default argument; every later reload passes false.
        mViewModel.requestGetMountsList()
        LiveEventBus.get<Any>("paySuccess").observe(this) {
            // paySuccess is posted app-wide; the Constants.wechatPay check stops other pages'
            // payments from reloading this list.
            if (Constants.wechatPay == WechatPay.DressUpActivity) mViewModel.requestGetMountsList(false)
        }
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this) {
            // When needLoading is false the indicator stays hidden even while loading.
            if (it.needLoading) showLoading(it.loading) else showLoading(false)
        }
        mViewModel.mountsListData.observe(this) {
            if (it.dataState != DataState.STATE_SUCCESS) return@observe
            val list = it.result ?: return@observe
            mAdapter.setList(list)
            // The first mount in use is recorded with isSetting 1. If none is in use, an empty
            // MyMountsBean replaces any earlier one.
            Constants.myMountsBean = list.find { mount -> mount.isUse() == 1 }
                ?.let { mount -> MyMountsBean(mount.id, mount.name, mount.imageURL, isSetting = 1) } ?: MyMountsBean()
        }
        mViewModel.mountsSettingData.observe(this) {
            // The list is reloaded so the isUse marks reflect the new setting.
            if (it.dataState == DataState.STATE_SUCCESS) mViewModel.requestGetMountsList(false)
        }
        // The created order's number completes the saved params, then the payment request follows.
        mViewModel.mountsCreateOrderData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                // Without saved params, meaning no buy was started on this page, the order result
                // is dropped.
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
                    Constants.wechatPay = WechatPay.DressUpActivity
                    // wechatPay is set before launching so the paySuccess that follows is taken as
                    // this page's. payType 1 goes to WeChat, 2 to Alipay, and any other value does
                    // nothing.
                    when (params.payType) {
                        1 -> wxPay(mContext, pay.partnerid, pay.prepayid, pay.noncestr, pay.timestamp, pay.sign)
                        2 -> alipayPay(this, pay.body)
                    }
                }
            }
        }
    }
}
