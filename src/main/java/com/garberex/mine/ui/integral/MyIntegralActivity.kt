/*
 * Shows the user's points balance and today's remaining withdrawal count above a two-tab pager.
 * init styles the toolbar, initView wires the tabs, initData subscribes to bus events and fires
 * the first two requests on the shared CommonViewModel, and initViewModel turns that view model's
 * LiveData into balance text, a cached profile and a colored count line. Withdrawal events refetch
 * both values, while incoming call events forward the call only once runtime permissions are
 * granted.
 */
package com.garberex.mine.ui.integral

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.AVCallBean
import com.garberex.common.network.DataState
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityMyIntegralBinding
import com.garberex.mine.ui.adapter.viewpager.MyIntegralVpAdapter
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.liteav.model.TRTCAVCallImpl
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/MyIntegralActivity")
class MyIntegralActivity : BaseActivity<ActivityMyIntegralBinding>() {

    /**
     * Injected lazily through Koin; the same instance is used for the requests in initData and for
     * the LiveData observed in initViewModel.
     */
    private val mViewModel: CommonViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_my_integral

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.apply {
                toolbarLine.visibility = View.GONE
                // Lets ImmersionBar pad the toolbar container so it sits below the status bar.
                titleBar(clToolbar)
                toolbar.apply {
                    setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                tvTitle.text = "\u6211\u7684\u79ef\u5206"
                tvSure.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.mine_my_wallet_title_right)
                    onSingleClick {
                        ARouter.getInstance().build("/mine/HelpCenterActivity").navigation()
                    }
                }
            }
            // Resolves on the nearest receiver, the ImmersionBar, so it applies the configured bar
            // settings rather than re-entering this activity's init.
            init()
        }
    }

    override fun initView() {
        mBinding?.apply {
            // Binding variable that the layout uses to route clicks to click(view) below.
            activity = this@MyIntegralActivity
            viewPager2.adapter = MyIntegralVpAdapter(this@MyIntegralActivity)
            TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
                when (position) {
                    0 -> tab.text = "\u79ef\u5206\u63d0\u73b0"
                    1 -> tab.text = "\u5151\u6362\u91d1\u5e01"
                }
                // Suppress the long-press tooltip on tabs
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // View.tooltipText only exists from API 26, hence the version check.
                    tab.view.tooltipText = null
                }
            }.attach()
            // Swiping is disabled, so pages change only when a tab is selected through the
            // mediator.
            viewPager2.isUserInputEnabled = false
        }
    }

    override fun initData() {
        mBinding?.apply {
            // A withdrawal made on another screen, or a points exchange, changes the balance and
            // the remaining count, so both are reloaded.
            LiveEventBus.get<Any>("withdrawalSuccess").observe(this@MyIntegralActivity) {
                mViewModel.requestGetMyInfo()
                mViewModel.GetCashCount()
            }
            // For an incoming call, the runtime permissions are requested before the call is
            // handed on.
            LiveEventBus.get("avCall2ChatAct", AVCallBean::class.java).observe(this@MyIntegralActivity) { bean ->
                RxPermissions(this@MyIntegralActivity)
                    .request(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO"
                    )
                    .subscribe { granted ->
                        if (granted) {
                            // With every permission granted, the same bean is re-posted for the
                            // call screen to pick up.
                            LiveEventBus.get("avCallFromAct", AVCallBean::class.java).post(bean)
                        } else {
                            // On denial the invitation is rejected first, then the dialog offers a
                            // route to the app settings.
                            TRTCAVCallImpl.sharedInstance(mContext).rejectForUnavailableUi(bean.inviteId)
                            OpenPermissionDialog(
                                mContext,
                                "\u97f3\u89c6\u9891\u901a\u8bdd\u9700\u8981\u8bfb\u53d6\u50a8\u5b58\u5361\u3001\u76f8\u673a\u3001\u5f55\u97f3\u6743\u9650"
                            ) {
                                // Only a dialog result of 2 opens the system settings; any other
                                // result just closes it.
                                if (it == 2) {
                                    AppUtil.toSettings(mContext)
                                }
                            }.show()
                        }
                    }
            }
            // Initial load; the observers in initViewModel render whatever these requests return.
            mViewModel.requestGetMyInfo()
            mViewModel.GetCashCount()
        }
    }

    override fun initViewModel() {
        mBinding?.apply {
            mViewModel.loadingLiveData.observe(this@MyIntegralActivity) { info ->
                if (info.needLoading) {
                    // When needLoading is false the spinner is forced off, whatever info.loading
                    // says.
                    showLoading(info.loading)
                } else {
                    showLoading(false)
                }
            }
            mViewModel.myInfoData.observe(this@MyIntegralActivity) { resp ->
                if (resp.dataState == DataState.STATE_SUCCESS) {
                    val result = resp.result
                    // A successful response with a null result, or one that
                    // prepareProfileForDisplay rejects, stops here, so neither the cache nor the
                    // balance text is touched. Failed responses fall through but are skipped by
                    // the next check.
                    if (!(result != null && GoldBalanceCacheUpdater.prepareProfileForDisplay(result))) {
                        return@observe
                    }
                }
                if (resp.dataState == DataState.STATE_SUCCESS) {
                    resp.result?.let { result ->
                        SpUtils.put("myInfo", Gson().toJson(result))
                        tvMyBalance.text = showMoney(result.marksBalance.toString())
                    }
                }
            }
            mViewModel.getCashCountResultData.observe(this@MyIntegralActivity) { resp ->
                if (resp.dataState == DataState.STATE_SUCCESS && resp.result != null) {
                    // The opening parenthesis plus five escaped characters put the first character
                    // of the count at index 6.
                    val text = "(\u4eca\u65e5\u53ef\u63d0\u73b0${resp.result?.data}\u6b21)"
                    val spannableString = SpannableString(text)
                    // Colors only index 6 up to exclusive 7, which is that first character of the
                    // count.
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.RED),
                        6,
                        7,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tvCashcountMi.text = spannableString
                }
            }
        }
    }

    override fun click(view: View) {
        mBinding?.apply {
            // Only tvDetails is handled; a click on any other view does nothing.
            if (view == tvDetails) {
                ARouter.getInstance().build("/mine/MyIntegralBillsRecordActivity").navigation()
            }
        }
    }
}
