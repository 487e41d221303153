/*
 * Shows the account's analysis figures: visitors, greetings, calls, income and fans. initData
 * calls GetUserDataAnalysis with a callback. When the view model answers through onAchieve, the
 * bean is shown at once. When it fetches instead, the result arrives on
 * getUserAnalyzeInfoStateListResultData, where it is stored and then shown. Both paths end in
 * show, which fills the five text views.
 */
package com.garberex.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.GetUserDataAnalysisBean
import com.garberex.common.callback.OnRequestAnalyzeInfoLimitCallBack
import com.garberex.common.network.DataState
import com.garberex.common.utils.SpUtils
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityUseranalyzeinfoBinding
import java.text.DecimalFormat
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 数据分析：the account's analysis (User/GetUserDataAnalysis). Within the view model's two-minute limit the cached
 * analysis is shown, else a new one is asked for and cached as the mine tab caches it.
 */
@Route(path = "/mine/UserAnalyzeInfoActivity")
class UserAnalyzeInfoActivity : BaseActivity<ActivityUseranalyzeinfoBinding>() {
    private val mCommonViewModel by viewModel<CommonViewModel>()

    override fun getLayoutId(): Int = R.layout.activity_useranalyzeinfo

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.mine_click_analyze)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.activity = this
    }

    override fun initData() {
        // The view model decides which path it takes. This page accepts either the callback or the
        // LiveData result and shows both the same way.
        mCommonViewModel.GetUserDataAnalysis(callBack = object : OnRequestAnalyzeInfoLimitCallBack {
            override fun onAchieve(objInfo: GetUserDataAnalysisBean) = show(objInfo)
        })
    }

    override fun initViewModel() {
        mCommonViewModel.loadingLiveData.observe(this) {
            showLoading(if (it.needLoading) it.loading else false)
        }
        mCommonViewModel.getUserAnalyzeInfoStateListResultData.observe(this) {
            // The cast tolerates a null result. A null bean or a non-success state leaves the
            // numbers as they were and caches nothing.
            val bean = it.result as GetUserDataAnalysisBean?
            if (it.dataState == DataState.STATE_SUCCESS && bean != null) {
                // Stores the fresh bean as JSON under "local_analyze_data" before showing it, so
                // the stored copy matches what is on screen.
                SpUtils.put("local_analyze_data", Gson().toJson(bean))
                show(bean)
            }
        }
    }

    private fun show(bean: GetUserDataAnalysisBean) {
        mBinding?.apply {
            tvVisitorCount.text = bean.visitorCount.toString()
            tvAccostCount.text = bean.accostCount.toString()
            tvCallCount.text = bean.callCount.toString()
            // The pattern "0.##" keeps at most two decimals and drops trailing zeros. For example,
            // 12.5 shows as 12.5, 12.0 as 12, and 3.456 as 3.46.
            tvIncome.text = DecimalFormat("0.##").format(bean.income)
            tvFansCount.text = bean.fansCount.toString()
        }
    }
}
