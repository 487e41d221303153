package com.garberex.mine.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.ContactUsBean
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.bean.Result
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.params.RequestParams
import com.garberex.common.support.getLoginInfo
import com.garberex.common.support.getMyInfo
import com.garberex.common.utils.SpUtils
import com.garberex.mine.api.MineApi
import com.garberex.mine.bean.AccostedTemplateBean
import com.garberex.mine.bean.ChatCardBackpackBean
import com.garberex.mine.bean.CompareFaceBean
import com.garberex.mine.bean.CreateMarksOrderBean
import com.garberex.mine.bean.CreateTemplateBean
import com.garberex.mine.bean.GetUserInviteRuleBean
import com.garberex.mine.bean.HelpCenterBean
import com.garberex.mine.bean.HideCharmWealthSettingState
import com.garberex.mine.bean.InterestListBean
import com.garberex.mine.bean.InviteTopListBean
import com.garberex.mine.bean.MarksApplyCashBean
import com.garberex.mine.bean.MarksBillsBean
import com.garberex.mine.bean.MountCreateOrderBean
import com.garberex.mine.bean.MountItemBean
import com.garberex.mine.bean.MountSettingBean
import com.garberex.mine.bean.MyInvitePagesBean
import com.garberex.mine.bean.MyUserCountBean
import com.garberex.mine.bean.NewDialGiftConfBean
import com.garberex.mine.bean.NewDialGiftConfItemBean
import com.garberex.mine.bean.NewUserInviteBean
import com.garberex.mine.bean.QueryBillsBean
import com.garberex.mine.bean.ReceiveAddressBean
import com.garberex.mine.bean.SetMealBean
import com.garberex.mine.bean.SignOnBean
import com.garberex.mine.bean.SysFeedbackBean
import com.garberex.mine.bean.TaskBean
import com.garberex.mine.bean.UserRewardStatBean
import com.garberex.mine.bean.UserSignInCreateOrderBean
import com.garberex.mine.bean.UserThirdBean
import com.garberex.mine.bean.VipSetMealBean
import com.garberex.mine.bean.VipSkinBean
import com.garberex.mine.bean.VipTagBean
import com.garberex.mine.bean.VipTopListBean
import com.garberex.mine.params.SetHideCharmWealthParams

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

class MineViewModel(private val service: MineApi) : BaseViewModel() {

    private companion object {
        const val HIDE_CHARM_WEALTH_READ_FAILED_MSG = "读取隐私设置失败，请稍后重试"
        const val HIDE_CHARM_WEALTH_SAVE_FAILED_MSG = "设置失败，请检查网络后重试"
    }

    //隐藏魅力与财富设置状态
    val hideCharmWealthSettingData = MutableLiveData<HideCharmWealthSettingState>()

    //获取用户统计数据
    val userRewardStatData = StateLiveData<UserRewardStatBean>()

    val submitRealAuthData = StateLiveData<Result>()

    val chatCardBackpackData = StateLiveData<ChatCardBackpackBean>()

    val vIPSetMealData = StateLiveData<List<VipSetMealBean>>()

    val vipCreateOrderData = StateLiveData<DataBean>()

    val vipTopData = StateLiveData<VipTopListBean>()

    val queryBillsData = StateLiveData<QueryBillsBean>()

    val applyCashData = StateLiveData<Result>()

    val updateDetailData = StateLiveData<Result>()

    val setAnchorGoldData = StateLiveData<Result>()

    val myInviteListData = StateLiveData<MyInvitePagesBean>()

    val userThirdData = StateLiveData<List<UserThirdBean>>()

    val bindThirdAccountData = StateLiveData<LoginInfoBean>()

    val unBindThirdAccountData = StateLiveData<Result>()

    val updatePushData = StateLiveData<Result>()

    val applyCloseData = StateLiveData<Result>()

    val editReceiveData = StateLiveData<Result>()

    val receiveAddressData = StateLiveData<List<ReceiveAddressBean>>()

    val subCooperateData = StateLiveData<Result>()

    val applyAppealData = StateLiveData<Result>()

    val subFeedBackData = StateLiveData<Result>()

    val sysFeedBackListData = StateLiveData<List<SysFeedbackBean>>()

    val updateChatData = StateLiveData<Result>()

    val taskListData = StateLiveData<List<TaskBean>>()

    val interestListData = StateLiveData<InterestListBean>()

    val helpCenterData = StateLiveData<List<HelpCenterBean>>()

    val vipSkinListData = StateLiveData<List<VipSkinBean>>()

    val myUserCountData = StateLiveData<MyUserCountBean>()

    val contactUsData = StateLiveData<ContactUsBean>()

    val mountsListData = StateLiveData<List<MountItemBean>>()

    val mountsCreateOrderData = StateLiveData<MountCreateOrderBean>()

    val mountsSettingData = StateLiveData<MountSettingBean>()

    val newDialGiftConfData = StateLiveData<NewDialGiftConfBean>()

    val userSignInCreateOrderData = StateLiveData<UserSignInCreateOrderBean>()

    val lotterResultData = StateLiveData<List<NewDialGiftConfItemBean>>()

    val marksBillData = StateLiveData<MarksBillsBean>()

    val marksApplyCashData = StateLiveData<MarksApplyCashBean>()

    val updatePayAccountData = StateLiveData<Result>()

    val signOnData = StateLiveData<SignOnBean>()

    val createMarksOrderData = StateLiveData<CreateMarksOrderBean>()

    val getInviteTopListData = StateLiveData<InviteTopListBean>()

    val newUserInviteData = StateLiveData<NewUserInviteBean>()

    val compareFaceData = StateLiveData<CompareFaceBean>()

    val updateUserDetailData = StateLiveData<CompareFaceBean>()

    val queryTemplateData = StateLiveData<List<AccostedTemplateBean>>()

    val createTemplateData = StateLiveData<CreateTemplateBean>()

    val updateTemplateData = StateLiveData<CreateTemplateBean>()

    val deleteTemplateData = StateLiveData<CreateTemplateBean>()

    val setMealListData = StateLiveData<List<SetMealBean>>()

    val vipTagListData = StateLiveData<List<VipTagBean>>()

    val getUserInviteRuleData = StateLiveData<GetUserInviteRuleBean>()

    //按当前登录用户初始化隐私设置状态，已是当前用户时不重复初始化
    fun initializeHideCharmWealthSetting() {
        val loginInfo = getLoginInfo()
        val currentState = hideCharmWealthSettingData.value
        // Returning early keeps an existing state object, along with any save in progress, while
        // the same user stays logged in. Only a user change builds a new state.
        if (currentState?.userId == loginInfo.userId) return

        val profile = getMyInfo()
        // The cached profile is trusted only if it belongs to the logged-in user. Otherwise the
        // setting starts at 0 until a fresh profile arrives.
        hideCharmWealthSettingData.value = HideCharmWealthSettingState(
            loginInfo.userId,
            if (profile.userId == loginInfo.userId) profile.isHideCharmWealth else 0
        )
    }

    fun updateHideCharmWealthFromProfile(profile: MyInfoBean?): MyInfoBean? {
        // Results are ignored unless they are for the state object still being shown and its user
        // is still logged in.
        val currentState = hideCharmWealthSettingData.value ?: return null
        if (!isCurrentHideCharmWealthState(currentState)) return null

        // A missing profile, or one for another user, ends loading without changing the value. The
        // read-failure toast shows only if a load was actually pending, so repeated calls don't
        // toast again.
        if (profile == null || profile.userId != currentState.userId) {
            val wasLoading = currentState.isLoading
            currentState.finishLoading()
            hideCharmWealthSettingData.value = currentState
            if (wasLoading) {
                showToast(HIDE_CHARM_WEALTH_READ_FAILED_MSG)
            }
            return null
        }

        currentState.applyProfile(profile.isHideCharmWealth)
        hideCharmWealthSettingData.value = currentState
        // The caller gets the profile rewritten with the state's confirmed value, so the state
        // decides what the profile shows.
        return profile.updateHideCharmWealth(currentState.confirmedHide)
    }

    fun requestSetHideCharmWealth(isHide: Int) {
        val currentState = hideCharmWealthSettingData.value ?: return
        if (!isCurrentHideCharmWealthState(currentState)) return
        // When beginSave refuses, no request is sent and the state is not republished.
        if (!currentState.beginSave(isHide)) return

        // The pending state is published before the request starts so the UI reflects it during
        // the call.
        hideCharmWealthSettingData.value = currentState
        viewModelScope.launch {
            loadingLiveData.value = LoadingInfo(true, true)
            try {
                val response = service.requestSetHideCharmWealth(
                    RequestParams(SetHideCharmWealthParams(currentState.userId, isHide))
                )

                //用户已切换或状态已被替换时忽略结果
                if (!isCurrentHideCharmWealthState(currentState)) return@launch

                currentState.finishSave(response.isSuccess)
                if (response.isSuccess) {
                    val myInfo = getMyInfo()
                    // The cached profile is rewritten only when it belongs to the same user, so
                    // another account's cached data is never overwritten.
                    if (myInfo.userId == currentState.userId) {
                        val updatedMyInfo = myInfo.updateHideCharmWealth(currentState.confirmedHide)
                        SpUtils.put("myInfo", Gson().toJson(updatedMyInfo))
                    }
                } else {
                    // A missing code becomes -1 so the shared handler always gets a value.
                    val errorCode = response.code ?: -1
                    // The plain toast shows only if the shared handler did not consume the error.
                    if (!BusinessResponseErrorHandler.handle(errorCode, response.errorMessage)) {
                        showToast(response.errorMessage)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it is not treated as a save failure and the
                // coroutine still cancels.
                throw e
            } catch (e: Exception) {
                // Failures for a stale state are dropped silently, without a toast or a state
                // change.
                if (isCurrentHideCharmWealthState(currentState)) {
                    currentState.finishSave(false)
                    showToast(HIDE_CHARM_WEALTH_SAVE_FAILED_MSG)
                }
            } finally {
                // This runs on every exit path, including the early return and cancellation, so
                // loading is always hidden.
                loadingLiveData.value = LoadingInfo(false, true)
                if (isCurrentHideCharmWealthState(currentState)) {
                    // The same instance is set again so observers are notified of changes made in
                    // place by finishSave.
                    hideCharmWealthSettingData.value = currentState
                }
            }
        }
    }

    private fun isCurrentHideCharmWealthState(state: HideCharmWealthSettingState): Boolean {
        // Identity comparison means any replacement state, such as one built for a new user,
        // invalidates older ones.
        return hideCharmWealthSettingData.value === state &&
            getLoginInfo().userId == state.userId
    }

    fun requestGetUserRewardStat(needLoading:Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.requestGetUserRewardStat() }, userRewardStatData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }
}
