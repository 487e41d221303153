/*
 * Shows reward and time statistics for a user whose sex value is 2 in myInfo or loginInfo, and
 * closes at once for anyone else. After init sets up the toolbar, initData requests the stats
 * through MineViewModel, and pull-to-refresh or a tap on the hint requests them again. Each
 * response arrives through userRewardStatData, where the observer stops the refresh, then renders
 * the numbers on success or shows an empty or failed message in the hint view. All numbers share
 * one DecimalFormat.
 */
package com.garberex.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.network.DataState
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.mine.R
import com.garberex.mine.bean.UserRewardStatBean
import com.garberex.mine.databinding.ActivityPersonalCenterBinding
import com.garberex.mine.viewModel.MineViewModel
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.ranges.coerceAtLeast
import org.koin.androidx.viewmodel.ext.android.viewModel

const val MINE_CLICK_PERSONAL_CENTER = 14
const val PATH_MINE_PERSONAL_CENTER = "/mine/personalCenter"

fun isFemaleUser(): Boolean {
    return myInfo.sex == 2 || loginInfo.sex == 2
}

@Route(path = "/mine/personalCenter")
class PersonalCenterActivity : BaseActivity<ActivityPersonalCenterBinding>() {
    /**
     * Compared by identity, so the same response object delivered to the observer again is not
     * rendered twice.
     */
    private var lastHandledResponse: Any? = null
    private val mViewModel by viewModel<MineViewModel>()
    /**
     * Groups thousands and keeps at most two decimals, e.g. 12345.678 becomes "12,345.68" and 5
     * stays "5".
     */
    private val rewardFormatter = DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.CHINA))

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_center
    }

    override fun init() {
        // The same check is repeated in requestRewardStat, so no request is sent for other users.
        if (!isFemaleUser()) {
            finish()
            return
        }
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.let { toolbarLayout ->
                titleBar(toolbarLayout.clToolbar)
                toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
                toolbarLayout.toolbar.setNavigationContentDescription(R.string.personal_center_back)
                toolbarLayout.toolbar.setNavigationOnClickListener { finish() }
                toolbarLayout.tvTitle.text = getString(R.string.personal_center_title)
            }
            // Inside apply the builder is the innermost receiver, so this resolves to the
            // ImmersionBar builder's init, not to this activity's init.
            init()
        }
    }

    override fun initListener() {
        mBinding?.apply {
            smartRefreshLayout.setEnableLoadMore(false)
            // Passes false so the view model is not asked for a loading dialog while the refresh
            // header is showing.
            smartRefreshLayout.setOnRefreshListener { requestRewardStat(false) }
            tvRefreshHint.setOnClickListener { requestRewardStat(true) }
        }
    }

    override fun initData() {
        requestRewardStat(true)
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this, Observer<LoadingInfo> {
            if (it.needLoading) {
                showLoading(it.loading)
            }
        })
        mViewModel.userRewardStatData.observe(this) { response ->
            // Ignore a response that has already been rendered
            if (lastHandledResponse === response) {
                return@observe
            }
            lastHandledResponse = response

            val stat = response.result
            val isSuccess = response.dataState == DataState.STATE_SUCCESS && stat != null

            // Runs for every new response, so the refresh header stops even when the state matches
            // none of the branches below.
            mBinding?.smartRefreshLayout?.finishRefresh()
            if (isSuccess) {
                // The non-null assertion rests on isSuccess having already checked that stat is
                // not null.
                renderData(stat!!)
                mBinding?.tvRefreshHint?.isVisible = false
            } else if (
                response.dataState == DataState.STATE_EMPTY ||
                response.dataState == DataState.STATE_FAILED ||
                response.dataState == DataState.STATE_ERROR
            ) {
                // The hint stays tappable, so the user can retry with the loading dialog.
                mBinding?.tvRefreshHint?.apply {
                    isVisible = true
                    text = if (response.dataState == DataState.STATE_EMPTY) {
                        getString(R.string.personal_center_empty)
                    } else {
                        getString(R.string.personal_center_load_failed)
                    }
                }
            }
        }
    }

    private fun requestRewardStat(needLoading: Boolean) {
        if (!isFemaleUser()) {
            return
        }
        // Hidden before each request so an old empty or failure message does not stay on screen
        // while new data loads.
        mBinding?.tvRefreshHint?.isVisible = false
        mViewModel.requestGetUserRewardStat(needLoading)
    }

    private fun renderData(data: UserRewardStatBean) {
        mBinding?.apply {
            tvMonthReward.text = formatReward(data.monthReward)
            tvYesterdayReward.text = formatReward(data.yesterdayReward)
            tvTodayReward.text = formatReward(data.todayReward)
            renderMinutes(data.yesterdayOnlineTime, tvYesterdayOnlineTime, tvYesterdayOnlineDuration)
            renderMinutes(data.todayOnlineTime, tvTodayOnlineTime, tvTodayOnlineDuration)
            renderMinutes(data.yesterdayCallTime, tvYesterdayCallTime, tvYesterdayCallDuration)
            renderMinutes(data.todayCallTime, tvTodayCallTime, tvTodayCallDuration)
        }
    }

    private fun renderMinutes(rawMinutes: Long?, valueView: TextView, durationView: TextView) {
        // A null or negative value is shown as 0, and values pass through the shared formatter, so
        // 1500 is shown as "1,500".
        val minutes = rawMinutes?.coerceAtLeast(0L) ?: 0L
        valueView.text = rewardFormatter.format(minutes)
        durationView.text = formatDuration(minutes)
    }

    private fun formatReward(value: BigDecimal?): String {
        return rewardFormatter.format(value ?: BigDecimal.ZERO)
    }

    private fun formatDuration(minutes: Long): String {
        // For example, 45 uses the minutes format, 120 gives hours 2 with no remainder and uses
        // the hours format, and 135 gives 2 and 15 for the hours and minutes format.
        if (minutes < 60L) {
            return getString(R.string.personal_center_minutes_format, minutes)
        }
        val hours = minutes / 60L
        val restMinutes = minutes % 60L
        return if (restMinutes == 0L) {
            getString(R.string.personal_center_hours_format, hours)
        } else {
            getString(R.string.personal_center_hours_minutes_format, hours, restMinutes)
        }
    }
}
