/*
 * Backs the personal-center screens. Almost every public request method launches a coroutine in
 * viewModelScope, posts a start LoadingInfo, passes one server call to executeResp together with
 * the StateLiveData holder for that call's result, and then posts an end LoadingInfo. Calls go to
 * the server through the injected MineApi, through mineRepository, or through package-level
 * request functions, several of them imported under aliases. The hide-charm-and-wealth privacy
 * setting works differently: it keeps one mutable HideCharmWealthSettingState in a
 * MutableLiveData, changes it in place and sets it again to notify observers, and ties it to the
 * logged-in user id. initializeHideCharmWealthSetting must run first, because the profile and save
 * methods do nothing while that holder is empty.
 */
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
import com.garberex.mine.params.MyUserCountParams
import com.garberex.mine.params.SetHideCharmWealthParams
import com.garberex.mine.viewModel.requestSubmitRealAuth as submitRealAuth
import com.garberex.mine.viewModel.requestSignOn as signOn
import com.garberex.mine.viewModel.requestSubCooperate as subCooperate
import com.garberex.mine.viewModel.requestSubFeedBack as subFeedBack
import com.garberex.mine.viewModel.requestUnBindThirdAccount as unBindThirdAccount
import com.garberex.mine.viewModel.requestSetAnchorGold as setAnchorGoldBlock
import com.garberex.mine.viewModel.requestUpdateAlipayAccount as updateAlipayAccountRequest
import com.garberex.mine.viewModel.requestUpdateBankCardAccount as updateBankCardAccountRequest

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

/**
 * Only the privacy save and the reward-stat request use the constructor's service directly. Every
 * other request here goes through mineRepository or a package-level request function.
 */
class MineViewModel(val service: MineApi) : BaseViewModel() {

    /**
     * Toast texts for the privacy setting. The first is shown when a profile refresh ends without
     * a usable profile while the state was loading. The second is shown when the save call throws.
     */
    private companion object {
        const val HIDE_CHARM_WEALTH_READ_FAILED_MSG = "读取隐私设置失败，请稍后重试"
        const val HIDE_CHARM_WEALTH_SAVE_FAILED_MSG = "设置失败，请检查网络后重试"
    }

    //隐藏魅力与财富设置状态
    val hideCharmWealthSettingData = MutableLiveData<HideCharmWealthSettingState>()

    //获取用户统计数据
    val userRewardStatData = StateLiveData<UserRewardStatBean>()

    /**
     * Receives the outcome of requestSubmitRealAuth as a plain Result.
     */
    val submitRealAuthData = StateLiveData<Result>()

    val chatCardBackpackData = StateLiveData<ChatCardBackpackBean>()

    /**
     * Filled by requestGetVIPSetMeal. The list carries no lv of its own, so an observer that
     * requests several levels must track which lv it asked for last.
     */
    val vIPSetMealData = StateLiveData<List<VipSetMealBean>>()

    /**
     * Order result of requestVipCreateOrder, delivered as a generic DataBean.
     */
    val vipCreateOrderData = StateLiveData<DataBean>()

    //vip排行榜
    val vipTopData = StateLiveData<VipTopListBean>()

    //交易明细
    val queryBillsData = StateLiveData<QueryBillsBean>()

    //申请提现
    val applyCashData = StateLiveData<Result>()

    //同步个人信息
    val updateDetailData = StateLiveData<Result>()

    //设置陪玩服务
    val setAnchorGoldData = StateLiveData<Result>()

    //我的邀请分页数据接口
    val myInviteListData = StateLiveData<MyInvitePagesBean>()

    /**
     * Filled only by requestGetUserThird. Bind and unbind report into the next two holders, so a
     * caller that wants a current list must request it again.
     */
    val userThirdData = StateLiveData<List<UserThirdBean>>()

    /**
     * A bind answers with a LoginInfoBean, while an unbind answers with a plain Result in the
     * holder below.
     */
    val bindThirdAccountData = StateLiveData<LoginInfoBean>()

    val unBindThirdAccountData = StateLiveData<Result>()

    val updatePushData = StateLiveData<Result>()

    val applyCloseData = StateLiveData<Result>()

    /**
     * requestEditReceive writes here for every call, whatever isDefault and isDel are set to, so a
     * single observer sees edits and deletions alike.
     */
    val editReceiveData = StateLiveData<Result>()

    /**
     * Holds one page of addresses from requestGetReceiveAddress. The page number is not stored
     * with it.
     */
    val receiveAddressData = StateLiveData<List<ReceiveAddressBean>>()

    val subCooperateData = StateLiveData<Result>()//开始合作

    val applyAppealData = StateLiveData<Result>()//申诉

    val subFeedBackData = StateLiveData<Result>()//提交查看反馈

    val sysFeedBackListData = StateLiveData<List<SysFeedbackBean>>()//系统反馈列表

    val updateChatData = StateLiveData<Result>()//更改微信/qq

    val taskListData = StateLiveData<List<TaskBean>>()//任务列表

    val interestListData = StateLiveData<InterestListBean>()//关注列表

    val helpCenterData = StateLiveData<List<HelpCenterBean>>()

    val vipSkinListData = StateLiveData<List<VipSkinBean>>()

    val myUserCountData = StateLiveData<MyUserCountBean>()//好友数量

    val contactUsData = StateLiveData<ContactUsBean>()//群号等信息

    /**
     * Written by requestGetMountsList. The order and setting requests below report into their own
     * holders, not this one.
     */
    val mountsListData = StateLiveData<List<MountItemBean>>()

    val mountsCreateOrderData = StateLiveData<MountCreateOrderBean>()

    val mountsSettingData = StateLiveData<MountSettingBean>()

    val newDialGiftConfData = StateLiveData<NewDialGiftConfBean>()

    /**
     * Result of requestUserSignInCreateOrder. The lottery result for the same frequency goes to
     * lotterResultData instead.
     */
    val userSignInCreateOrderData = StateLiveData<UserSignInCreateOrderBean>()

    val lotterResultData = StateLiveData<List<NewDialGiftConfItemBean>>()

    val marksBillData = StateLiveData<MarksBillsBean>()

    val marksApplyCashData = StateLiveData<MarksApplyCashBean>()

    /**
     * Shared by requestUpdateAlipayAccount and requestUpdateBankCardAccount. It is the only holder
     * here that two request methods write into.
     */
    val updatePayAccountData = StateLiveData<Result>()

    val signOnData = StateLiveData<SignOnBean>()

    val createMarksOrderData = StateLiveData<CreateMarksOrderBean>()

    val getInviteTopListData = StateLiveData<InviteTopListBean>()

    val newUserInviteData = StateLiveData<NewUserInviteBean>()

    val compareFaceData = StateLiveData<CompareFaceBean>()

    /**
     * Typed CompareFaceBean like compareFaceData, but it is a separate holder, filled only by
     * requestUpdateUserDetail.
     */
    val updateUserDetailData = StateLiveData<CompareFaceBean>()

    val queryTemplateData = StateLiveData<List<AccostedTemplateBean>>()

    /**
     * The create, update and delete template requests each have their own holder, although all
     * three carry a CreateTemplateBean.
     */
    val createTemplateData = StateLiveData<CreateTemplateBean>()

    val updateTemplateData = StateLiveData<CreateTemplateBean>()

    val deleteTemplateData = StateLiveData<CreateTemplateBean>()

    val setMealListData = StateLiveData<List<SetMealBean>>()

    val vipTagListData = StateLiveData<List<VipTagBean>>()

    val getUserInviteRuleData = StateLiveData<GetUserInviteRuleBean>()

    //按当前登录用户初始化隐私设置状态，已是当前用户时不重复初始化
    fun initializeHideCharmWealthSetting() {
        // The login is read first so that the early return compares the stored state with whoever
        // is logged in now.
        val loginInfo = getLoginInfo()
        val currentState = hideCharmWealthSettingData.value
        // If a state already exists for this user, the method returns and keeps that state's
        // pending or confirmed values. A null state or a different user falls through. For
        // example, a state for user 17 is replaced when user 42 is logged in.
        if (currentState?.userId == loginInfo.userId) return

        // The cached profile is used only if it belongs to the logged-in user; otherwise the
        // setting starts at 0. For example, login 42 with a cached profile for user 17 gives
        // HideCharmWealthSettingState(42, 0).
        val profile = getMyInfo()
        // Setting a new object here also makes a save still running for the old object ignore its
        // result, because the currency check compares by identity.
        hideCharmWealthSettingData.value = HideCharmWealthSettingState(
            loginInfo.userId,
            if (profile.userId == loginInfo.userId) profile.isHideCharmWealth else 0
        )
    }

    /**
     * Applies a freshly loaded profile to the privacy state. It returns that profile rebuilt with
     * the confirmed value, or null when nothing may be applied.
     */
    fun updateHideCharmWealthFromProfile(profile: MyInfoBean?): MyInfoBean? {
        val currentState = hideCharmWealthSettingData.value ?: return null
        // A missing state, a state that another object has replaced, or a user switch since
        // creation all return null and leave the state untouched.
        if (!isCurrentHideCharmWealthState(currentState)) return null

        // A null profile or one for another user ends the loading phase but leaves the stored
        // choice as it is. The state is set again so observers see loading end.
        if (profile == null || profile.userId != currentState.userId) {
            val wasLoading = currentState.isLoading
            currentState.finishLoading()
            hideCharmWealthSettingData.value = currentState
            // The read-failure toast appears only if the state was loading, so a refresh that no
            // one was waiting on fails silently.
            if (wasLoading) {
                showToast(HIDE_CHARM_WEALTH_READ_FAILED_MSG)
            }
            return null
        }

        // For a matching profile, the server value goes into the state. The returned bean is built
        // from confirmedHide rather than the raw profile field, so the caller and the state agree.
        currentState.applyProfile(profile.isHideCharmWealth)
        hideCharmWealthSettingData.value = currentState
        return profile.updateHideCharmWealth(currentState.confirmedHide)
    }

    /**
     * Sends isHide with the captured state's userId. Only the outcome for this captured state
     * object is ever applied.
     */
    fun requestSetHideCharmWealth(isHide: Int) {
        val currentState = hideCharmWealthSettingData.value ?: return
        if (!isCurrentHideCharmWealthState(currentState)) return
        // If beginSave returns false, the method stops before it shows loading or sends anything.
        if (!currentState.beginSave(isHide)) return

        // Publishing before the launch lets observers show the pending choice while the request
        // runs.
        hideCharmWealthSettingData.value = currentState
        // viewModelScope dispatches on the main thread, so the direct value assignments inside are
        // allowed here.
        viewModelScope.launch {
            // Loading is always shown for this save. There is no needLoading parameter.
            loadingLiveData.value = LoadingInfo(true, true)
            try {
                val response = service.requestSetHideCharmWealth(
                    RequestParams(SetHideCharmWealthParams(currentState.userId, isHide))
                )

                //用户已切换或状态已被替换时忽略结果
                if (!isCurrentHideCharmWealthState(currentState)) return@launch

                // finishSave receives the success flag before either branch runs, so the state is
                // settled before the cache write or the error handling.
                currentState.finishSave(response.isSuccess())
                if (response.isSuccess()) {
                    val myInfo = getMyInfo()
                    // Only a cached profile of the same user is rewritten. A cache that holds
                    // another user's profile is left as it is.
                    if (myInfo.userId == currentState.userId) {
                        val updatedMyInfo = myInfo.updateHideCharmWealth(currentState.confirmedHide)
                        // The updated profile is stored as Gson JSON under the key myInfo in
                        // SpUtils.
                        SpUtils.put("myInfo", Gson().toJson(updatedMyInfo))
                    }
                } else {
                    // A null response code becomes -1 before it reaches the handler. When
                    // BusinessResponseErrorHandler.handle returns false, the server message is
                    // shown as a toast; when it returns true, no toast appears.
                    val errorCode = response.code ?: -1
                    if (!BusinessResponseErrorHandler.handle(errorCode, response.getErrorMessage())) {
                        showToast(response.getErrorMessage())
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine can stop. Without this, the generic
                // catch below would swallow it and show a save-failed toast; kotlinx's
                // CancellationException is this same JVM class.
                throw e
            } catch (e: Exception) {
                // A thrown error counts as a failed save only while the state is still current. A
                // stale state gets no finishSave call and no toast.
                if (isCurrentHideCharmWealthState(currentState)) {
                    currentState.finishSave(false)
                    showToast(HIDE_CHARM_WEALTH_SAVE_FAILED_MSG)
                }
            } finally {
                // This runs after success, failure and cancellation alike, so the loading flag set
                // at the start is always cleared.
                loadingLiveData.value = LoadingInfo(false, true)
                // The state is published again only if it is still the held object and still
                // belongs to the logged-in user, so a stale coroutine cannot overwrite a newer
                // state.
                if (isCurrentHideCharmWealthState(currentState)) {
                    hideCharmWealthSettingData.value = currentState
                }
            }
        }
    }

    /**
     * Identity decides, not equality: a new object with the same user id still makes an older one
     * stale. The user-id comparison also catches an account switch that has not yet replaced the
     * state.
     */
    private fun isCurrentHideCharmWealthState(state: HideCharmWealthSettingState): Boolean {
        return hideCharmWealthSettingData.value === state &&
            getLoginInfo().userId == state.userId
    }

    /**
     * needLoading defaults to true. The user id is read inside the lambda, so it comes from the
     * login in effect when the call runs, not when this method was called.
     */
    fun requestGetUserRewardStat(needLoading:Boolean = true) {
        viewModelScope.launch {
            // postValue hands the value over to the main thread. If the start and end posts both
            // arrive before the main thread runs, observers receive only the end one.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.requestGetUserRewardStat(RequestParams(MyUserCountParams(getLoginInfo().userId))) }, userRewardStatData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /*----------- 认证 -----------*/

    fun requestSubmitRealAuth(realName: String, idCard: String, alipay: String,authImgUrl: String,needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // submitRealAuth is the package-level requestSubmitRealAuth under an alias. A plain
            // four-argument requestSubmitRealAuth call here would resolve to this member through
            // its needLoading default.
            executeResp(
                { submitRealAuth(realName, idCard, alipay, authImgUrl) },
                submitRealAuthData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /*----------- 聊天卡背包 -----------*/

    fun requestGetChatCardBackpack(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                { mineRepository.getChatCardBackpack() },
                chatCardBackpackData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /*----------- VIP套餐 -----------*/
    /**
     * 获取VIP套餐
     */
    fun requestGetVIPSetMeal(lv: Int, needLoading: Boolean = true) {
        // lv is forwarded unchanged, and the list replaces whatever the holder showed for the
        // level requested before.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The result goes to the holder returned by vIPSetMealData, not to a field of
            // this class. Observers must use that accessor.
            executeResp(
                { mineRepository.getVIPSetMeal(lv) },
                vIPSetMealData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }




    /*----------- VIP创建订单 -----------*/
    /**
     * VIP创建订单
     */
    fun requestVipCreateOrder(confId: Int, payType: Int, needLoading: Boolean = true) {
        // confId and payType are passed through as given. No check on either value happens in this
        // method.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                { mineRepository.vipCreateOrder(confId, payType) },
                vipCreateOrderData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * vip排行榜
     */
    fun requestVIPTOP(
        lv: Int,
        page: Int,
        needLoading: Boolean = false
    ) {
        // needLoading defaults to false here, so paging through the ranking shows no loading
        // indicator unless the caller asks for one.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ vipTopBlock(lv, page) }, vipTopData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     *  交易明细
     */
    fun requestQueryBills(
        billType: Int,
        page: Int,
        needLoading: Boolean = false
    ) {
        // billType and page go to queryBillsBlock unchanged. As with the ranking, loading is off
        // by default.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ queryBillsBlock(billType, page) }, queryBillsData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 申请提现
     */
    fun requestApplyCash(
        amt: Double,
        openId: String,
        payChannel: Int,
        type: Int,
        needLoading: Boolean = true
    ) {
        // amt is a Double and is forwarded as is. No rounding or range check happens here.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ applyCashBlock(amt, openId, payChannel, type) }, applyCashData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 同步个人信息
     */
    fun requestUpdateDetail(
        type: Int,
        keyWord: String? = null,
        province: String? = null,
        city: String? = null,
        area: String? = null,
        town: String? = null,
        address: String? = null,
        chatSkinUrl: String? = null,
        homeSkinUrl: String? = null,
        needLoading: Boolean = true
    ) {
        // Every optional field defaults to null and is forwarded as null in the order declared.
        // What a null field means is left to updateDetailBlock.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    updateDetailBlock(
                        type,
                        keyWord,
                        province,
                        city,
                        area,
                        town,
                        address,
                        chatSkinUrl,
                        homeSkinUrl
                    )
                }, updateDetailData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * 设置陪玩服务
     * @param setType 设置类型
     */
    fun requestSetAnchorGold(
        setType: String,
        price: Int,
        min: Int,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // setAnchorGoldBlock is the package-level requestSetAnchorGold under an alias, so this
            // three-argument call does not resolve back to this member through its needLoading
            // default.
            executeResp({ setAnchorGoldBlock(setType, price, min) }, setAnchorGoldData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * 我的邀请分页数据接口
     * @param strKeyWord 搜索 keyword关键字
     */
    fun requestGetMyInvitePageList(
        strKeyWord: String = "",
        page: Int,
        needLoading: Boolean = false
    ) {
        // strKeyWord has a default but page does not, so a caller that skips the keyword must name
        // the page, as in requestGetMyInvitePageList(page = 1).
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ myInvitePageBlock(strKeyWord, page) }, myInviteListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    // Each request shows the loading state, runs the call into its StateLiveData and then hides the loading state.
    fun requestGetUserThird(needLoading: Boolean) {
        // needLoading has no default here, so every caller must choose it.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.getUserThird() }, userThirdData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestBindThirdAccount(thirdType: Int, thirdId: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The repository receives thirdType and thirdId in the same order as this method's
            // parameters.
            executeResp({ mineRepository.bindThirdAccount(thirdType, thirdId) }, bindThirdAccountData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestUnBindThirdAccount(thirdType: Int, thirdId: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The aliased unBindThirdAccount is used because a two-argument
            // requestUnBindThirdAccount call would resolve to this member.
            executeResp({ unBindThirdAccount(thirdType, thirdId) }, unBindThirdAccountData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestUpdatePush(isPush: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.updatePush(isPush) }, updatePushData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * code and remark are forwarded without checks. The outcome arrives in applyCloseData.
     */
    fun requestApplyClose(code: String, remark: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.applyClose(code, remark) }, applyCloseData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestEditReceive(id: Int, receiveName: String, receivePhone: String, receiveProvince: String, receiveCity: String, provinceArea: String, address: String, isDefault: Int, isDel: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // All nine address and flag values are passed positionally, so this parameter order
            // must match the repository's.
            executeResp({ mineRepository.editReceive(id, receiveName, receivePhone, receiveProvince, receiveCity, provinceArea, address, isDefault, isDel) }, editReceiveData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetReceiveAddress(page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.getReceiveAddress(page) }, receiveAddressData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 开始合作
     */
    fun requestSubCooperate(
        cooperateType: Int,
        content: String,
        name: String,
        phone: String,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            // subCooperate is the aliased package-level requestSubCooperate. Loading is off by
            // default for this submission.
            executeResp({ subCooperate(cooperateType, content, name, phone) }, subCooperateData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }



    /**
     * 申诉
     */
    fun UserApplyAppeal(
        id: Int = 0,
        content: String,
        resource: String,
        needLoading: Boolean = true
    ) {
        // id defaults to 0, so a caller that omits it sends 0 to userApplyAppeal.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ mineRepository.userApplyAppeal(id, content, resource) }, applyAppealData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    /**
     * 提交/查看反馈
     */
    fun requestSubFeedBack(
        id: Int = 0,
        feedBackType: Int,
        content: String,
        resource: String,
        isDel: Int = 0,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            // The aliased subFeedBack is used so this five-argument call does not resolve back to
            // the member. id and isDel default to 0.
            executeResp({ subFeedBack(id, feedBackType, content, resource, isDel) }, subFeedBackData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    /**
     * 获取系统反馈反馈列表
     */
    fun requestGetSysFeedBackList(needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Loading is off by default. The list goes to sysFeedBackListData, separate from
            // subFeedBackData.
            executeResp({ mineRepository.getSysFeedBackList() }, sysFeedBackListData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    /**
     * 更改微信/qq
     */
    fun requestUpdateChat(type: Int, value: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            // type and value are forwarded as a pair, and the same holder serves both kinds of
            // contact update.
            executeResp({ mineRepository.updateChat(type, value) }, updateChatData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    /**
     * 获取任务列表
     */
    fun requestGetTaskList(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ mineRepository.getTaskList() }, taskListData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    /**
     * 关注列表
     */
    fun requestGetInterest(page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            // Only the page is sent. Each result replaces the holder's InterestListBean.
            executeResp({ mineRepository.getInterest(page) }, interestListData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    /**
     * 帮助中心
     */
    fun requestGetHelpCenter(needLoading: Boolean) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // helpCenterRequest is called here with this view model, and what it returns, not a
            // lambda written inline, goes to executeResp. The next six requests use the same
            // shape.
            executeResp(helpCenterRequest(this@MineViewModel), helpCenterData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * VIP皮肤
     */
    fun requestGetVipSkinList(needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(vipSkinRequest(this@MineViewModel), vipSkinListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 好友数量
     */
    fun requestGetMyUserCount(needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(myUserCountRequest(this@MineViewModel), myUserCountData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 联系我们，群号等信息
     */
    fun requestContactUs(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(contactUsRequest(this@MineViewModel), contactUsData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * 获取用户坐骑列表
     */
    fun requestGetMountsList(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(mountsListRequest(this@MineViewModel), mountsListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 创建坐骑订单
     */
    fun requestMountCreateOrder(mountsId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // mountsId is passed after the view model. The order lands in mountsCreateOrderData,
            // not in the mounts list.
            executeResp(
                mountCreateOrderRequest(
                    this@MineViewModel,
                    mountsId
                ), mountsCreateOrderData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 修改坐骑状态
     */
    fun requestMountsSetting(mountsId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // A setting change reports only into mountsSettingData. The list holder changes only
            // if requestGetMountsList is called again.
            executeResp(mountsSettingRequest(this@MineViewModel, mountsId), mountsSettingData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 请求新转盘奖品列表
     */
    fun requestNewDialGiftConf(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ getNewDialGiftConfRequest() }, newDialGiftConfData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 请求用户签到（生成订单），当前值为1
     *
     */
    fun requestUserSignInCreateOrder(frequency: Int = 1, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // frequency defaults to 1. Any other value is forwarded unchanged.
            executeResp({ getUserSignInCreateOrderRequest(frequency) }, userSignInCreateOrderData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 请求抽奖结果
     */
    fun requestLotterResult(frequency: Int = 1, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Uses the same frequency default as the sign-in order. The result is a list of
            // NewDialGiftConfItemBean.
            executeResp({ getLotterResultRequest(frequency) }, lotterResultData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 请求查看用户无金账单
     *
     * @param inOrOut     收入或支出
     * @param page        页码
     * @param needLoading 是否显示loading
     */
    fun requestMarksBillLog(inOrOut: Int, page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // inOrOut and page are forwarded unchanged. Loading is off by default, as with the
            // other paged lists.
            executeResp({ getMarksBillRequest(inOrOut, page) }, marksBillData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 请求无金提交提现
     *
     * @param amt         提现金额
     * @param marksCashId 提现记录id
     * @param payChannel  渠道
     * @param needLoading 是否显示loading
     */
    fun requestMarksApplyCash(
        amt: Double,
        marksCashId: Int,
        payChannel: Int,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The amount, marksCashId and payChannel are passed in this order. The result is a
            // MarksApplyCashBean, not a plain Result.
            executeResp(
                { getMarksApplyCashRequest(amt, marksCashId, payChannel) },
                marksApplyCashData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 更新支付宝账号
     *
     * @param name        名称
     * @param alipay      支付宝账号
     * @param needLoading 是否显示loading
     */
    fun requestUpdateAlipayAccount(
        name: String,
        alipay: String,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The result goes into updatePayAccountData, the same holder as the bank-card update,
            // so an observer cannot tell from the holder alone which update finished.
            executeResp({ updateAlipayAccountRequest(name, alipay) }, updatePayAccountData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 更新银行卡账号
     *
     * @param name        名称
     * @param bankCardNo  银行卡号
     * @param bankName    银行名称
     * @param bankBranch  开户支行
     * @param needLoading 是否显示loading
     */
    fun requestUpdateBankCardAccount(
        name: String,
        bankCardNo: String,
        bankName: String,
        bankBranch: String,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // updateBankCardAccountRequest is an alias for the package-level
            // requestUpdateBankCardAccount, so this four-argument call does not reach this member.
            executeResp(
                { updateBankCardAccountRequest(name, bankCardNo, bankName, bankBranch) },
                updatePayAccountData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestSignOn(
        idCardFront: String,
        idCardBack: String,
        bankCardNo: String,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({
                // signOn is the aliased package-level requestSignOn. A three-argument
                // requestSignOn call here would reach this member through its needLoading default.
                signOn(idCardFront, idCardBack, bankCardNo)
            }, signOnData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCreateMarksOrder(
        confId: Int,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({
                // confId is the only input. The order comes back as a CreateMarksOrderBean.
                mineRepository.createMarksOrder(confId)
            }, createMarksOrderData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetInviteTopList(
        page: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({
                // Only the page is sent. Loading defaults to false for this ranking.
                mineRepository.getInviteTopList(page)
            }, getInviteTopListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetNewUserInvite(
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.getNewUserInvite() }, newUserInviteData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCompareFace(
        urlA: String, urlB: String,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // urlA and urlB keep their order when passed to the repository.
            executeResp({ mineRepository.compareFace(urlA, urlB) }, compareFaceData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestUpdateUserDetail(
        audioUrl: String? = null,
        birthdate: String? = null,
        education: String? = null,
        height: Int? = null,
        isCar: Int? = null,
        isHouse: String? = null,
        isShowGif: Int? = null,
        jobs: String? = null,
        resource: String? = null,
        salaryStart: Int? = null,
        salaryEnd: Int? = null,
        videoUrl: String? = null,
        weight: Double? = null,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({
                // Thirteen optional fields, all null by default, are passed positionally, so their
                // order here must match updateUserDetail's parameters.
                mineRepository.updateUserDetail(
                    audioUrl, birthdate,
                    education, height, isCar, isHouse,
                    isShowGif, jobs, resource, salaryStart, salaryEnd, videoUrl, weight
                )
            }, updateUserDetailData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * needLoading has no default here either.
     */
    fun requestQueryTemplate(needLoading: Boolean) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ queryTemplateRequest() }, queryTemplateData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    fun requestCreateTemplate(contentText: String, voiceLength: Int, voiceUrl: String, imageUrl: String, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The four template fields are forwarded in declaration order. Loading is off by
            // default for the template edits.
            executeResp({ createTemplateRequest(contentText, voiceLength, voiceUrl, imageUrl) }, createTemplateData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    fun requestUpdateTemplate(id: Int, contentText: String, voiceLength: Int, voiceUrl: String, imageUrl: String, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // id comes first in this method's parameters but last in updateTemplateRequest's
            // arguments. Because id and voiceLength are both Int, a mismatch between the two
            // orders would still compile.
            executeResp({ updateTemplateRequest(contentText, voiceLength, voiceUrl, imageUrl, id) }, updateTemplateData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    fun requestDeleteTemplate(id: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Only the id is sent. The response goes to deleteTemplateData, separate from the
            // create and update holders.
            executeResp({ deleteTemplateRequest(id) }, deleteTemplateData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    fun requestGetSetMealList(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The meal list goes to setMealListData, separate from vIPSetMealData.
            executeResp({ setMealListRequest() }, setMealListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    fun requestGetTagList(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Fills vipTagListData. Loading defaults to true.
            executeResp({ vipTagListRequest() }, vipTagListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * 获取好友邀请文案
     */
    fun getUserInviteRule(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Unlike its neighbours, this method has no request prefix, but it follows the same
            // loading, executeResp and loading sequence into getUserInviteRuleData.
            executeResp({ userInviteRuleRequest() }, getUserInviteRuleData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }
}
