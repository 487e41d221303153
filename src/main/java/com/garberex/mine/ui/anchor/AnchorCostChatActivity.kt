/*
 * Lets an anchor choose how many gold coins one text chat message costs, within a cap, and save
 * it. initView first shows the price from myInfo. initViewModel then fetches the anchor's data,
 * which sets maxPrice from onlineTime and replaces price with the stored value, capped at that
 * maximum. click steps price up or down. The toolbar's save button sends price through
 * requestUpdateChat after a confirm dialog. Separately, initData forwards incoming audio/video
 * call events once the needed permissions are granted.
 */
package com.garberex.mine.ui.anchor

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.AVCallBean
import com.garberex.common.network.DataState
import com.garberex.common.support.myInfo
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityAnchorCoseChatBinding
import com.garberex.mine.viewModel.MineViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.liteav.model.TRTCAVCallImpl
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/AnchorCostChatActivity")
class AnchorCostChatActivity : BaseActivity<ActivityAnchorCoseChatBinding>() {

    /**
     * Starting value only. initView and the anchor data reply both overwrite it before the user
     * normally touches it.
     */
    var price: Int = 3
    /**
     * Stays 8 until the anchor data arrives, so the plus button can reach 8 before the real tier
     * is known.
     */
    private var maxPrice = 8

    val mViewModel by viewModel<MineViewModel>()
    private val mCommonViewModel by viewModel<CommonViewModel>()


    override fun getLayoutId(): Int {
        return R.layout.activity_anchor_cose_chat
    }

    override fun init() {
        initImmersionBar()

        // Kept because inside the ImmersionBar apply block, this refers to the bar rather than the
        // activity.
        val actthis = this
        ImmersionBar.with(this).apply {
            mBinding?.let {
                it.toolbarLayout?.let { toolbarLayout ->
                    titleBar(toolbarLayout.clToolbar)
                    //顶部栏下方的线
                    toolbarLayout.toolbarLine.visibility = View.GONE

                    toolbarLayout.tvBack.apply {
                        visibility = View.VISIBLE
                        text = getString(R.string.cancel)
                        setTextColor(ContextCompat.getColor(actthis.mContext, R.color.color_ADB1BA))

                        onSingleClick {
                            finish()
                        }
                    }
                    toolbarLayout.tvSure.apply {
                        visibility = View.VISIBLE
                        text = getString(R.string.save)
                        setTextColor(ContextCompat.getColor(actthis.mContext, R.color.color_FF2742))

                        onSingleClick {
                            // Only status 2 from the dialog sends the update. Any other status
                            // leaves the price unsaved.
                            PublicDialog(actthis.mContext) { status ->
                                if (status == 2) {
                                    mViewModel.requestUpdateChat(5, price.toString())//传5时表示文字聊天费用 price是金币价格
                                }
                            }.setTitle("确定将文字聊天费用设置为" + price + "金币吗?")
                                .show()
                        }

                    }
                    toolbarLayout.tvTitle.text = getString(R.string.mine_anchor_cost_title)

                }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.let {
            it.activity = this
            // Shows the locally cached price right away. The server value in initViewModel later
            // replaces it.
            price = myInfo.chatPrice.toInt()
            it.tvNumber.text = price.toString()
        }

    }

    /**
     * Both view models call the same showLoading, so whichever loading state is emitted last
     * decides what is shown.
     */
    override fun initViewModel() {
        mBinding?.let {
            //加载框
            mViewModel.loadingLiveData.observe(this) { loading ->
                if (loading.needLoading) {
                    showLoading(loading.loading)
                } else {
                    showLoading(false)
                }
            }

            //更改聊天费用结果
            mViewModel.updateChatData.observe(this) { resp ->
                when (resp.dataState) {
                    DataState.STATE_SUCCESS -> {
                        mViewModel.showToast("修改成功")
                        // Posts a null payload only to notify observers of updateUserDetails that
                        // the chat price changed.
                        LiveEventBus.get<Any>("updateUserDetails").post(null)
                    }
                    // A failure with an empty message shows no toast.
                    DataState.STATE_FAILED -> if (resp.msg.isNotEmpty()) {
                        mViewModel.showToast(resp.msg)
                    }
                    else -> {}
                }
            }
            //查询最大能设置多少
            mCommonViewModel.requestGetAnchorGold()
            //查询最大能设置多少加载框
            mCommonViewModel.loadingLiveData.observe(this) { loading ->
                if (loading.needLoading) {
                    showLoading(loading.loading)
                } else {
                    showLoading(false)
                }
            }
            //最大能设置多少结果
            mCommonViewModel.getAnchorGoldData.observe(this) { resp ->
                when (resp.dataState) {
                    DataState.STATE_SUCCESS -> {
                        // A success with a null result leaves maxPrice and price unchanged.
                        resp.result?.let { bean ->

                            //根据bean.onlineTime（亲密度总和）设置maxPrice
                            maxPrice = when {
                                // Tiers are inclusive at the top. For example, onlineTime 499
                                // gives 5, exactly 500 or 2000 gives 7, and 2001 gives 8.
                                bean.onlineTime < 500 -> {//小于500 MAX 5金币
                                    5
                                }
                                bean.onlineTime <= 2000 -> {//500-2000 MAX 7金币
                                    7
                                }
                                else -> {//大于2000 MAX 8金币
                                    8
                                }
                            }
                            it.tvDuration.text = "当前亲密度总和：" + bean.onlineTime

                            price =
                                if (bean.chatPrice.isEmpty()) 3 else bean.chatPrice.toDouble()
                                    .toInt() //默认文字聊天3金币一条
                            if (price > maxPrice) {//如果当前设置大于最大能设置，重置为最大能设置
                                price = maxPrice
                            }
                            it.tvNumber.text = price.toString()

                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun click(view: View) {
        mBinding?.let {
            when (view) {
                // Minus stops at 0, so a price of zero can be saved.
                it.flMinus -> {
                    if (price > 0) price--
                    it.tvNumber.text = price.toString()
                }
                it.flPlus -> {
                    // Plus never goes past the current maxPrice, though minus still allows any
                    // value down to 0.
                    if (price < maxPrice) price++
                    it.tvNumber.text = price.toString()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()

        val actthis = this
        // Calls routed to this screen arrive on avCall2ChatAct and leave on avCallFromAct only
        // after the permission check below.
        LiveEventBus.get("avCall2ChatAct", AVCallBean::class.java)
            .observe(this) { aVCallBean ->
                RxPermissions(actthis).request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ).subscribe {
                    // The RxPermissions boolean is true only when all four permissions were
                    // granted.
                    if (it) {
                        LiveEventBus.get("avCallFromAct", AVCallBean::class.java)
                            .post(aVCallBean)
                    } else {
                        // Without the permissions the call cannot be shown, so the invite is
                        // rejected by its inviteId before the explanation dialog opens.
                        TRTCAVCallImpl.sharedInstance(mContext)
                            .rejectForUnavailableUi(aVCallBean.inviteId)
                        OpenPermissionDialog(
                            mContext,
                            "音视频通话需要读取储存卡、相机、录音权限"
                        ) { status ->
                            if (status == 2) {
                                // Status 2 opens the app's system settings so the user can grant
                                // the permissions manually.
                                AppUtil.toSettings(mContext)
                            }
                        }.show()
                    }
                }
            }

    }
}
