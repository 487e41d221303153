/*
 * Completes registration: it collects a nickname, sex, birth year and a code, submits them, then
 * loads the user's profile and opens the main screen. On start it fills the name from the intent,
 * picks a random birth year and asks the view model for a random nickname; tapping the animation
 * asks again. Submitting calls requestUpdateRegisterInfo; its success saves the login state and
 * calls requestGetMyInfo, whose success records the registration and navigates on, so these steps
 * always run in that order. Any of the three results arriving as STATE_GET_VERSION starts a
 * version check unless one is already shown, and a successful versionData is handed to getVersion.
 */
package com.garberex.login.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.bean.VersionBean
import com.garberex.common.network.DataState
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.support.logInfo
import com.garberex.common.utils.OaidUtils
import com.garberex.common.utils.OceanEngineConversionReporter
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.getDeviceBrand
import com.garberex.common.utils.getDeviceIds
import com.garberex.common.utils.getDeviceModel
import com.garberex.common.utils.getVersion
import com.garberex.common.utils.isUpdateVersionShow
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.PerfectDataBirthdayDialog
import com.garberex.login.R
import com.garberex.login.bean.UpdateUserBean
import com.garberex.login.databinding.ActivityLoginPerfectDataBinding
import com.garberex.login.params.UpdateRegisterInfoParams
import com.garberex.login.viewModel.UserLoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Random

@Route(path = "/login/PerfectDataActivity")
class PerfectDataActivity : BaseActivity<ActivityLoginPerfectDataBinding>() {

    //用户登录相关viewModel
    private val mViewModel by viewModel<UserLoginViewModel>()

    //版本检查、注册记录等
    private val mCommonViewModel by viewModel<CommonViewModel>()

    /**
     * Starts at 1 (男) until a gender row is tapped; it is sent in the update params and copied
     * into loginInfo only after the update succeeds.
     */
    private var sex = 1 //男 1 女 2
    /**
     * Read once when the activity is created, so every age shown is measured against that year.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR) //当前年份
    /**
     * Only the year is kept; on submit it becomes a date string, e.g. 1998 becomes
     * "1998-01-01T00:00:00". The 1998 default is replaced in initData.
     */
    var selectData = 1998 //选中的生日年份

    override fun getLayoutId(): Int = R.layout.activity_login_perfect_data

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.apply {
                titleBar(clToolbar)
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener {
                        finish()
                    }
                }
                toolbarLine.visibility = View.GONE
            }
        }.init()
    }

    override fun initView() {
        mBinding?.activity = this
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        mBinding?.apply {
            etName.setText(intent.getStringExtra("name") ?: "")
            // The global first-login flag is set as soon as the screen loads, before anything is
            // submitted.
            Constants.isFirstLogin = true
            // nextInt(20) gives 0..19, so the starting age is 25..44; e.g. a draw of 5 makes
            // selectData currentYear - 30 and tvAge shows "30岁".
            selectData = currentYear - (25 + Random().nextInt(20))
            tvAge.text = "${currentYear - selectData}岁"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViewModel() {
        mBinding?.apply {
            mViewModel.requestGetNewRanNickName()
            mViewModel.loadingLiveData.observe(this@PerfectDataActivity) {
                // When needLoading is false the indicator is hidden whatever the loading value is.
                if (it.needLoading) {
                    showLoading(it.loading)
                } else {
                    showLoading(false)
                }
            }
            mViewModel.randomNickName.observe(this@PerfectDataActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // A returned nickname replaces the name taken from the intent; the cursor is
                    // then moved to the end of the text.
                    etName.setText((it.result as DataBean?)?.data)
                    etName.setSelection(etName.text?.length ?: 0)
                } else if (it.dataState == DataState.STATE_GET_VERSION) {
                    if (!isUpdateVersionShow()) {
                        mCommonViewModel.requestGetNewVersion()
                    }
                }
            }
            mViewModel.updateUserData.observe(this@PerfectDataActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    val updateUserBean = it.result as UpdateUserBean?
                    Constants.isFirstReward = updateUserBean?.data ?: "0"
                    loginInfo.sex = sex
                    // Status and login info are saved before logInfo is cleared and the profile is
                    // requested, so the stored JSON already carries the chosen sex.
                    SpUtils.put("status", 1)
                    SpUtils.put("loginInfo", Gson().toJson(loginInfo))
                    logInfo = null
                    OceanEngineConversionReporter.reportRegister(loginInfo.userId)
                    mViewModel.requestGetMyInfo()
                } else if (it.dataState == DataState.STATE_GET_VERSION) {
                    if (!isUpdateVersionShow()) {
                        mCommonViewModel.requestGetNewVersion()
                    }
                }
            }
            mViewModel.myInfoData.observe(this@PerfectDataActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    val myInfoBean = it.result as MyInfoBean?
                    if (myInfoBean != null) {
                        // The profile is cached only when present, but the registration record and
                        // navigation go ahead either way.
                        SpUtils.put("myInfo", Gson().toJson(myInfoBean))
                    }
                    // Ends with false as the last argument; an empty string is sent when the
                    // mobile number is null.
                    mCommonViewModel.requestRegisterRecord(
                        getDeviceIds(), Constants.channelCode, loginInfo.mobile.orEmpty(), getDeviceBrand(), getDeviceModel(), false
                    )
                    OaidUtils.toUpdate(2)
                    navigateWithoutTransition("/app/MainActivity", finishSource = true)
                } else if (it.dataState == DataState.STATE_GET_VERSION) {
                    if (!isUpdateVersionShow()) {
                        mCommonViewModel.requestGetNewVersion()
                    }
                }
            }
            mCommonViewModel.loadingLiveData.observe(this@PerfectDataActivity) {
                if (it.needLoading) {
                    showLoading(it.loading)
                } else {
                    showLoading(false)
                }
            }
            // Only success is handled here; other states from the version request are ignored.
            mCommonViewModel.versionData.observe(this@PerfectDataActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    val versionBean = it.result as VersionBean?
                    if (versionBean != null) {
                        getVersion(this@PerfectDataActivity, versionBean)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun click(view: View) {
        mBinding?.apply {
            // Dispatch compares the clicked view with the bound views; a click on any other view
            // does nothing.
            if (view == ivAnim) {
                ivAnim.playAnimation()
                mViewModel.requestGetNewRanNickName()
            } else if (view == tvAge) {
                // The dialog opens on the current selection, and its callback updates both the
                // stored year and the age label.
                PerfectDataBirthdayDialog(mContext, selectData) { data ->
                    selectData = data
                    tvAge.text = "${currentYear - selectData}岁"
                }.show()
            } else if (view == clBoy) {
                // The boy and girl branches mirror each other: the selected row gets the _sel
                // icon, its check mark and the darker color, and the other row is reset.
                sex = 1
                ivBoy.setImageResource(R.drawable.ic_perfect_data_boy_sel)
                ivBoySelect.visibility = View.VISIBLE
                tvBoy.setTextColor(ContextCompat.getColor(mContext, R.color.color_2A3034))
                ivGirl.setImageResource(R.drawable.ic_perfect_data_girl_nor)
                ivGirlSelect.visibility = View.GONE
                tvGirl.setTextColor(ContextCompat.getColor(mContext, R.color.color_6A707B))
            } else if (view == clGirl) {
                sex = 2
                ivGirl.setImageResource(R.drawable.ic_perfect_data_girl_sel)
                ivGirlSelect.visibility = View.VISIBLE
                tvGirl.setTextColor(ContextCompat.getColor(mContext, R.color.color_2A3034))
                ivBoy.setImageResource(R.drawable.ic_perfect_data_boy_nor)
                ivBoySelect.visibility = View.GONE
                tvBoy.setTextColor(ContextCompat.getColor(mContext, R.color.color_6A707B))
            } else if (view == tvComplete) {
                val name = "${etName.text}"
                // Only an empty field is rejected; a name made of spaces is sent as typed, and the
                // code field may be empty.
                if (name.isEmpty()) {
                    showToast(getString(R.string.login_perfect_data_page_tip1))
                    return
                }
                // The answer arrives through updateUserData, which continues the chain described
                // above.
                mViewModel.requestUpdateRegisterInfo(
                    UpdateRegisterInfoParams(
                        loginInfo.userId,
                        name,
                        sex,
                        "$selectData-01-01T00:00:00",
                        Constants.channelCode,
                        "${etCode.text}"
                    )
                )
            }
        }
    }

}
