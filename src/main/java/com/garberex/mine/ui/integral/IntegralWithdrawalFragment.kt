/*
 * Lists point-withdrawal options and walks the user from choosing one to submitting a cash-out
 * request. Tapping an option checks authentication and VIP status, then requests an agreement. The
 * agreement response opens IntegralWithdrawalDialog, which submits the request, and success leads
 * to WithdrawalSuccessActivity. The tapped option is kept in marksconfigBean for the later
 * observers to read. The bill log and the option config are requested together, and
 * isHasWithdrawal lets whichever arrives second hide the lowest-amount option.
 */
package com.garberex.mine.ui.integral

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseFragment
import com.garberex.common.bean.MarksconfigBean
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.network.DataState
import com.garberex.common.widget.AllPaddingDecoration
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.mine.R
import com.garberex.mine.bean.PaymentAccountSavedEvent
import com.garberex.mine.databinding.FragmentIntegralWithdrawalBinding
import com.garberex.mine.ui.adapter.IntegralWithdrawalAdapter
import com.garberex.mine.ui.dialog.IntegralWithdrawalDialog
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 积分提现
 */
class IntegralWithdrawalFragment : BaseFragment<FragmentIntegralWithdrawalBinding>() {
    /**
     * mViewModel serves the bill log and apply-cash calls, while mCommonViewModel serves the
     * option config, the agreement text and the user profile.
     */
    internal val mViewModel: MineViewModel by viewModel()
    private val mCommonViewModel: CommonViewModel by viewModel()
    private val mAdapter by lazy { IntegralWithdrawalAdapter(null) }
    /**
     * Assigned on each tap, before the agreement request that leads to submission, so the
     * apply-cash, sign-on and success observers all read the last tapped option.
     */
    internal lateinit var marksconfigBean: MarksconfigBean
    /**
     * True once a bill-log response contains at least one record. Both the bill-log and config
     * observers read it to decide whether the lowest-amount option is hidden.
     */
    private var isHasWithdrawal = false
    /**
     * Holds the last dialog shown so that profile reloads and saved-account events can update its
     * payment accounts.
     */
    private var withdrawalDialog: IntegralWithdrawalDialog? = null
    /**
     * Stays 2 until the dialog submits, then holds the channel of the last submitted request for
     * the success page.
     */
    internal var submittedPayChannel = 2

    override fun init() {

    }

    override fun getLayoutId() = R.layout.fragment_integral_withdrawal

    override fun initView() {
        mBinding?.apply {
            fragment = this@IntegralWithdrawalFragment
            val recyclerView = recyclerView
            recyclerView.addItemDecoration(AllPaddingDecoration(mContext, R.dimen.dp_4))
            recyclerView.adapter = mAdapter
            mAdapter.apply {
                addChildClickViewIds(R.id.clItem)
                // Only clItem is registered as a child click view, so the when below has a single
                // branch.
                setOnItemChildClickListener { _, view, position ->
                    view.determineTriggerSingleClick {
                        marksconfigBean = getItem(position)
                        when (view.id) {
                            R.id.clItem -> {
                                // Both conditions must hold: isReal == 1 and status == 2.
                                // Otherwise the authentication dialog is shown instead.
                                if (myInfo.isReal == 1 && myInfo.status == 2) {
                                    // Options with isVip "1" need lvMember of at least 1.
                                    // Otherwise a prompt is shown, and its button 2 opens the VIP
                                    // page with the cached myInfo JSON.
                                    if (marksconfigBean.isVip == "1") {
                                        if (loginInfo.lvMember < 1) {
                                            PublicDialog(mContext) {
                                                if (it == 2) {
                                                    ARouter.getInstance()
                                                        .build("/mine/VipPrivilegeActivity")
                                                        .withString(
                                                            "result",
                                                            SpUtils.getString("myInfo", "") ?: ""
                                                        )
                                                        .navigation()
                                                }
                                            }.setTitle("温馨提示")
                                                .setContent("大额提现须开通VIP后使用")
                                                .show()
                                            // Leaves the click handler so that no agreement is
                                            // requested for a blocked VIP option.
                                            return@determineTriggerSingleClick
                                        }
                                    }
                                    // Requests agreement 37 when isToday is "1" and 36 otherwise.
                                    // The dialog opens only when agreementData delivers a
                                    // successful result.
                                    mCommonViewModel.requestGetAgreement(if (marksconfigBean.isToday == "1") "37" else "36")
                                } else {
                                    CompleteAuthenticationDialog(
                                        mContext,
                                        "请先完成真人认证和实名认证"
                                    ) {
                                        // Button 1 opens real-person authentication. Button 2
                                        // opens personal authentication only after isReal is
                                        // already 1, so the real-person step has to come first.
                                        when (it) {
                                            1 -> {
                                                ARouter.getInstance()
                                                    .build("/mine/RealPeopleAuthenticationActivity")
                                                    .navigation()
                                            }
                                            2 -> {
                                                if (myInfo.isReal == 1) {
                                                    ARouter.getInstance()
                                                        .build("/mine/PersonalAuthenticationActivity")
                                                        .navigation()
                                                } else {
                                                    showToast("请先进行真人认证")
                                                }
                                            }
                                        }
                                    }.show()
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    override fun initViewModel() {
        mBinding?.apply {
            // Maps the view model's loading state to the fragment's loading indicator, hiding it
            // whenever needLoading is false.
            mViewModel.loadingLiveData.observe(this@IntegralWithdrawalFragment) { uiModel ->
                if (uiModel.needLoading) {
                    showLoading(uiModel.loading)
                } else {
                    showLoading(false)
                }
            }
            mViewModel.marksApplyCashData.observe(this@IntegralWithdrawalFragment) {
                when (it.dataState) {
                    DataState.STATE_SUCCESS -> {
                        // Reloading the bill log after a successful withdrawal brings this screen
                        // into the has-withdrawn state. A later reload with records does not drop
                        // another option.
                        mViewModel.requestMarksBillLog(2, 1)
                        // Passes the tapped option's amount and points, together with the channel
                        // recorded at submission.
                        ARouter.getInstance()
                            .build("/mine/WithdrawalSuccessActivity")
                            .withDouble("money", marksconfigBean.amt)
                            .withDouble("integral", marksconfigBean.marks)
                            .withInt("paymentChannel", submittedPayChannel)
                            .navigation()
                    }

                    DataState.STATE_FAILED -> {
                        when (it.code) {
                            // For these two codes the dialog asks the user to sign first. Button 2
                            // opens SignOnActivity with the option's points and id, and any other
                            // failure code shows nothing here.
                            20001, 20002 -> {
                                PublicDialog(mContext) {
                                    if (it == 2) {
                                        ARouter.getInstance()
                                            .build("/mine/SignOnActivity")
                                            .withDouble("marks", marksconfigBean.marks)
                                            .withInt("marksCashId", marksconfigBean.id)
                                            .navigation()
                                    }
                                }.setTitle("温馨提示")
                                    .setContent("您还未完成签约，需要先完成签约认证才能提现，是否前往签约？")
                                    .show()
                            }
                        }
                    }

                    else -> {}
                }
            }
            mViewModel.marksBillData.observe(this@IntegralWithdrawalFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // The !! runs only after the null check on list, and a null or empty list
                    // falls to the reset branch.
                    if (it.result?.list != null && it.result?.list?.size!! > 0) {
                        // The old flag is captured before it is set, so only a non-empty response
                        // that arrives while the flag is false removes an option. Example: options
                        // with amt 10, 50 and 100 lose 10 on the first non-empty log, and a second
                        // non-empty log leaves 50 and 100.
                        val alreadyDropped = isHasWithdrawal
                        isHasWithdrawal = true
                        val list = mAdapter.data
                        // If the config has not loaded yet, the list is empty and nothing is
                        // removed here. The config observer then drops the option because the flag
                        // is already true.
                        if (!alreadyDropped && list.size > 0) {
                            // Drop the lowest-amount option once a withdrawal record exists
                            val item = list.minByOrNull { it.amt }
                            val index =
                                if (item == null) -1 else list.indexOf(item)
                            if (index >= 0) {
                                list.removeAt(index)
                            }
                            mAdapter.setList(list)
                        }
                    } else {
                        // A null or empty log clears the flag, so a later config response shows
                        // every option.
                        isHasWithdrawal = false
                    }
                }
            }
            mCommonViewModel.loadingLiveData.observe(this@IntegralWithdrawalFragment) { uiModel ->
                if (uiModel.needLoading) {
                    showLoading(uiModel.loading)
                } else {
                    showLoading(false)
                }
            }
            mCommonViewModel.marksConfigData.observe(this@IntegralWithdrawalFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    val result = it.result
                    // Applies the same lowest-amount removal to the fresh config so the option
                    // stays hidden whichever response comes second.
                    if (isHasWithdrawal) {
                        if (result != null) {
                            val item = result.minByOrNull { it.amt }
                            val index =
                                if (item == null) -1 else result.indexOf(item)
                            if (index >= 0) {
                                (result as MutableList).removeAt(index)
                            }
                        }
                    }
                    // setList receives the result as is, with the option already removed when the
                    // flag was set.
                    mAdapter.setList(result)
                }
            }
            mCommonViewModel.agreementData.observe(this@IntegralWithdrawalFragment) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // The first callback submits the request. The second opens
                    // PaymentAccountActivity with the channel, the current account and the
                    // realName, bankName and bankBranch fields from myInfo.
                    it.result?.let { it1 ->
                        IntegralWithdrawalDialog(mContext, it1.content.orEmpty(), { payChannel ->
                            submittedPayChannel = payChannel
                            // submittedPayChannel is stored first so that the success observer
                            // forwards the channel actually used.
                            mViewModel.requestMarksApplyCash(
                                marksconfigBean.marks,
                                marksconfigBean.id,
                                payChannel
                            )
                        }, { payChannel, account ->
                            ARouter.getInstance()
                                .build("/mine/PaymentAccountActivity")
                                .withInt("type", payChannel)
                                .withString("result", account)
                                .withString("name", myInfo.realName)
                                .withString("paymentBankName", myInfo.bankName)
                                .withString("paymentBankBranch", myInfo.bankBranch)
                                .navigation()
                        }).also {
                            it.show()
                            // Kept so later profile loads and PaymentAccountSavedEvent can reach
                            // this dialog.
                            withdrawalDialog = it
                        }
                    }
                }
            }

            mCommonViewModel.myInfoData.observe(this@IntegralWithdrawalFragment) {
                // A successful response stops here unless prepareProfileForDisplay returns true. A
                // null result also stops, so caching and the account refresh run only for prepared
                // profiles.
                if (it.dataState == DataState.STATE_SUCCESS &&
                    (it.result?.let { it1 -> GoldBalanceCacheUpdater.prepareProfileForDisplay(it1) } != true)
                ) return@observe
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.let { me ->
                        if (me.userId > 0) {
                            // Caches only when userId is above 0. This JSON is what the VIP
                            // navigation passes as result.
                            SpUtils.put(
                                "myInfo", Gson().toJson(me))
                        }
                        // Pushes the current alipay and bank card values into the open dialog, if
                        // one exists.
                        withdrawalDialog?.updatePaymentAccounts(me.alipay, me.bankCardNo)
                    }
                }
            }
        }
    }

    override fun initData() {
        mBinding?.apply {
            // Any event on this key reloads the profile, which reaches the dialog through
            // myInfoData. A PaymentAccountSavedEvent additionally tells the dialog which channel
            // was saved.
            LiveEventBus.get<Any>("updateUserDetails").observe(this@IntegralWithdrawalFragment) {
                if (it is PaymentAccountSavedEvent) {
                    withdrawalDialog?.onPaymentAccountSaved(it.payChannel)
                }
                mCommonViewModel.requestGetMyInfo()
            }
            // Both requests are issued together and may complete in either order, and the two
            // observers above handle both orders.
            mViewModel.requestMarksBillLog(2, 1)
            mCommonViewModel.requestGetMarksConfig()
        }
    }
}
