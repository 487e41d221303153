package com.garberex.mine.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.ContactUsBean
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.Result
import com.garberex.common.network.net.StateLiveData
import com.garberex.mine.bean.AccostedTemplateBean
import com.garberex.mine.bean.ChatCardBackpackBean
import com.garberex.mine.bean.CompareFaceBean
import com.garberex.mine.bean.CreateMarksOrderBean
import com.garberex.mine.bean.CreateTemplateBean
import com.garberex.mine.bean.GetUserInviteRuleBean
import com.garberex.mine.bean.HelpCenterBean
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
import com.garberex.mine.bean.ReceiveAddressBean
import com.garberex.mine.bean.SetMealBean
import com.garberex.mine.bean.SignOnBean
import com.garberex.mine.bean.SysFeedbackBean
import com.garberex.mine.bean.TaskBean
import com.garberex.mine.bean.UserSignInCreateOrderBean
import com.garberex.mine.bean.UserThirdBean
import com.garberex.mine.bean.VipSkinBean
import com.garberex.mine.bean.VipTagBean
import kotlinx.coroutines.launch

/**
 * Each request launches in viewModelScope and delivers its reply into the matching StateLiveData
 * below, so screens observe fields rather than call return values. Work is cancelled when the
 * ViewModel is cleared.
 */
class MineViewModel : BaseViewModel() {

    /**
     * One holder per request kind. Several types are reused across holders, so the field, not the
     * bean type, tells which request answered.
     */
    val submitRealAuthData = StateLiveData<Result>()

    val chatCardBackpackData = StateLiveData<ChatCardBackpackBean>()

    val vipCreateOrderData = StateLiveData<DataBean>()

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


    /*----------- 认证 -----------*/

    fun requestSubmitRealAuth(realName: String, idCard: String, alipay: String,authImgUrl: String,needLoading: Boolean = true) {
        viewModelScope.launch {
            // Show and hide are posted as a pair around the request. Both carry the same
            // needLoading flag, so an observer that skipped showing for a silent call also skips
            // hiding.
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            executeResp(
                { mineRepository.submitRealAuth(realName, idCard, alipay, authImgUrl) },
                submitRealAuthData
            )
            // Runs only after executeResp has returned, because the launch body is sequential. If
            // the scope is cancelled first, this hide is never posted.
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }


    /*----------- 聊天卡背包 -----------*/

    fun requestGetChatCardBackpack(needLoading: Boolean = true) {
        // Same show, request, hide sequence as above. Only the repository call and the target
        // holder differ.
        viewModelScope.launch {
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            executeResp(
                { mineRepository.getChatCardBackpack() },
                chatCardBackpackData
            )
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }

    /*----------- VIP套餐 -----------*/
    /**
     * 获取VIP套餐
     */
    fun requestGetVIPSetMeal(lv: Int, needLoading: Boolean = true) {
        // lv is passed through unchanged to getVIPSetMeal. This method does not range-check it.
        viewModelScope.launch {
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            // The result goes to the holder returned by getVIPSetMealData(), not to a field of
            // this class. Observers must use that accessor.
            executeResp(
                { mineRepository.getVIPSetMeal(lv) },
                getVIPSetMealData()
            )
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }




    /*----------- VIP创建订单 -----------*/
    /**
     * VIP创建订单
     */
    fun requestVipCreateOrder(confId: Int, payType: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            // confId and payType go to vipCreateOrder as given. The resulting DataBean is posted
            // to vipCreateOrderData.
            executeResp(
                { mineRepository.vipCreateOrder(confId, payType) },
                vipCreateOrderData
            )
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }


}
