/*
 * Wraps the endpoints of the "mine" MineApi in suspend functions that put their arguments into a
 * params object inside RequestParams and return the BaseResp unchanged. Most calls add
 * loginInfo.userId, read when the request is actually made, so each request is for whoever is
 * logged in at that moment; a few use myInfo.sex or no user at all. Calls come in three shapes:
 * methods on MineRepository, which holds only the service; suspend extensions on MineViewModel;
 * and factories that return a suspend lambda, which sends nothing until it is invoked. Nothing
 * here catches, so any failure the service throws reaches the caller.
 */
package com.garberex.mine.viewModel

import com.garberex.common.bean.ContactUsBean
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.GetUserChatCardParams
import com.garberex.common.params.PageInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.mine.api.MineApi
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
import com.garberex.mine.bean.QueryBillsBean
import com.garberex.mine.bean.ReceiveAddressBean
import com.garberex.mine.bean.SetMealBean
import com.garberex.mine.bean.SysFeedbackBean
import com.garberex.mine.bean.TaskBean
import com.garberex.mine.bean.UserSignInCreateOrderBean
import com.garberex.mine.bean.UserThirdBean
import com.garberex.mine.bean.VipSetMealBean
import com.garberex.mine.bean.VipSkinBean
import com.garberex.mine.bean.VipTagBean
import com.garberex.mine.bean.VipTopListBean
import com.garberex.mine.params.AccostedTemplateParams
import com.garberex.mine.params.ApplyAppealParams
import com.garberex.mine.params.ApplyCashParams
import com.garberex.mine.params.ApplyCloseParams
import com.garberex.mine.params.CompareFaceParams
import com.garberex.mine.params.CreateMarksOrderParams
import com.garberex.mine.params.DeleteTemplateParams
import com.garberex.mine.params.EditReceiveParams
import com.garberex.mine.params.GetUserAddressParams
import com.garberex.mine.params.GetUserInviteParams
import com.garberex.mine.params.HelpCenterParams
import com.garberex.mine.params.InterestListParams
import com.garberex.mine.params.InviteTopListParams
import com.garberex.mine.params.LotterResultParams
import com.garberex.mine.params.MarksApplyCashParams
import com.garberex.mine.params.MarksBillParams
import com.garberex.mine.params.MineUserParams
import com.garberex.mine.params.MountCreateOrderParams
import com.garberex.mine.params.MountSettingParams
import com.garberex.mine.params.MyInvitePageParams
import com.garberex.mine.params.MyUserCountParams
import com.garberex.mine.params.NewDialGiftConfParams
import com.garberex.mine.params.QueryBillsParams
import com.garberex.mine.params.SysFeedbackListParams
import com.garberex.mine.params.TaskParams
import com.garberex.mine.params.UnBindThirdParams
import com.garberex.mine.params.UpdateChatParams
import com.garberex.mine.params.UpdateDetailParams
import com.garberex.mine.params.UpdatePushParams
import com.garberex.mine.params.UpdateUserDetailParams
import com.garberex.mine.params.VipCreateOrderParams
import com.garberex.mine.params.VipSetMealParams
import com.garberex.mine.params.VipTopParams

/**
 * The MineApi calls behind MineViewModel that have no MineViewModelRequest* extension: each builds
 * its params for the logged-in user (read when the call is made) and returns the raw response.
 */
class MineRepository(private val service: MineApi) {

    suspend fun getChatCardBackpack(): BaseResp<ChatCardBackpackBean> =
        service.requestGetChatCardBackpack(RequestParams(GetUserChatCardParams(loginInfo.userId)))

    suspend fun getVIPSetMeal(lv: Int): BaseResp<List<VipSetMealBean>> =
        service.requestGetVIPSetMeal(RequestParams(VipSetMealParams(loginInfo.userId, lv)))

    suspend fun vipCreateOrder(confId: Int, payType: Int): BaseResp<DataBean> =
        service.requestVipCreateOrder(RequestParams(VipCreateOrderParams(loginInfo.userId, confId, payType)))

    suspend fun getUserThird(): BaseResp<List<UserThirdBean>> =
        service.requestGetUserThird(RequestParams(MineUserParams(loginInfo.userId)))

    /**
     * Binding sends its user id, third-party type and third-party id in UnBindThirdParams, and the
     * reply is a full LoginInfoBean rather than a Result.
     */
    suspend fun bindThirdAccount(thirdType: Int, thirdId: String): BaseResp<LoginInfoBean> =
        service.requestBindThirdAccount(RequestParams(UnBindThirdParams(loginInfo.userId, thirdType, thirdId)))

    suspend fun updatePush(isPush: Int): BaseResp<Result> =
        service.requestUpdatePush(RequestParams(UpdatePushParams(loginInfo.userId, isPush)))

    suspend fun applyClose(code: String, remark: String): BaseResp<Result> =
        service.requestApplyClose(RequestParams(ApplyCloseParams(loginInfo.userId, code, remark)))

    /**
     * One endpoint carries the whole address record, with the isDefault and isDel flags travelling
     * beside the fields. The nine values are passed positionally after the user id, so they must
     * stay in EditReceiveParams' constructor order. Swapping two String arguments such as
     * receiveCity and provinceArea would still compile but would send wrong data.
     */
    suspend fun editReceive(
        id: Int, receiveName: String, receivePhone: String, receiveProvince: String, receiveCity: String,
        provinceArea: String, address: String, isDefault: Int, isDel: Int
    ): BaseResp<Result> = service.requestEditReceive(
        RequestParams(
            EditReceiveParams(
                loginInfo.userId, id, receiveName, receivePhone, receiveProvince, receiveCity,
                provinceArea, address, isDefault, isDel
            )
        )
    )

    /**
     * Only the page number is handed to PageInfoParams. The paged lists below (interest, invite
     * top list, VIP top, bills, marks bills) are wrapped the same way.
     */
    suspend fun getReceiveAddress(page: Int): BaseResp<List<ReceiveAddressBean>> =
        service.requestGetReceiveAddress(RequestParams(GetUserAddressParams(loginInfo.userId, PageInfoParams(page))))

    /**
     * The API method called here is named UserApplyAppeal, with a capital letter, unlike the
     * request-prefixed methods around it.
     */
    suspend fun userApplyAppeal(id: Int, content: String, resource: String): BaseResp<Result> =
        service.UserApplyAppeal(RequestParams(ApplyAppealParams(loginInfo.userId, id, content, resource)))

    suspend fun getSysFeedBackList(): BaseResp<List<SysFeedbackBean>> =
        service.requestGetSysFeedBackList(RequestParams(SysFeedbackListParams(loginInfo.userId)))

    suspend fun updateChat(type: Int, value: String): BaseResp<Result> =
        service.requestUpdateChat(RequestParams(UpdateChatParams(loginInfo.userId, type, value)))

    suspend fun getTaskList(): BaseResp<List<TaskBean>> =
        service.requestGetTaskList(RequestParams(TaskParams(loginInfo.userId)))

    suspend fun getInterest(page: Int): BaseResp<InterestListBean> =
        service.requestGetInterest(RequestParams(InterestListParams(loginInfo.userId, PageInfoParams(page))))

    suspend fun createMarksOrder(confId: Int): BaseResp<CreateMarksOrderBean> =
        service.requestCreateMarksOrder(RequestParams(CreateMarksOrderParams(loginInfo.userId, confId)))

    suspend fun getInviteTopList(page: Int): BaseResp<InviteTopListBean> =
        service.requestGetInviteTopList(RequestParams(InviteTopListParams(loginInfo.userId, PageInfoParams(page))))

    suspend fun getNewUserInvite(): BaseResp<NewUserInviteBean> =
        service.requestGetNewUserInvite(RequestParams(GetUserInviteParams(loginInfo.userId)))

    suspend fun compareFace(urlA: String, urlB: String): BaseResp<CompareFaceBean> =
        service.requestCompareFace(RequestParams(CompareFaceParams(loginInfo.userId, urlA, urlB)))

    /**
     * Every profile field is nullable and is passed through as given, so a caller can fill in only
     * the fields it changes. The thirteen values follow the user id positionally in
     * UpdateUserDetailParams' order. The response is typed as BaseResp<CompareFaceBean>.
     */
    suspend fun updateUserDetail(
        audioUrl: String?, birthdate: String?, education: String?, height: Int?, isCar: Int?,
        isHouse: String?, isShowGif: Int?, jobs: String?, resource: String?, salaryStart: Int?,
        salaryEnd: Int?, videoUrl: String?, weight: Double?
    ): BaseResp<CompareFaceBean> = service.requestUpdateUserDetail(
        RequestParams(
            UpdateUserDetailParams(
                loginInfo.userId, audioUrl, birthdate, education, height, isCar, isHouse, isShowGif,
                jobs, resource, salaryStart, salaryEnd, videoUrl, weight
            )
        )
    )
}

/** The repository over this view model's MineApi. */
val MineViewModel.mineRepository: MineRepository get() = MineRepository(service)

// Version of the sign-in dial the requests are for.
private const val DIAL_VERSION = 1

/**
 * The VIP level goes before the paging object, and the page is wrapped in PageInfoParams.
 */
suspend fun MineViewModel.vipTopBlock(lv: Int, page: Int): BaseResp<VipTopListBean> =
    service.requestVIPTOP(RequestParams(VipTopParams(loginInfo.userId, lv, PageInfoParams(page))))

suspend fun MineViewModel.queryBillsBlock(billType: Int, page: Int): BaseResp<QueryBillsBean> =
    service.requestQueryBills(RequestParams(QueryBillsParams(loginInfo.userId, billType, PageInfoParams(page))))

/**
 * The amount is a Double and goes out as given; no rounding or range check is done here.
 */
suspend fun MineViewModel.applyCashBlock(amt: Double, openId: String, payChannel: Int, type: Int): BaseResp<Result> =
    service.requestApplyCash(RequestParams(ApplyCashParams(loginInfo.userId, amt, openId, payChannel, type)))

/**
 * A single endpoint serves several kinds of detail update, chosen by type. The nine optional
 * values go positionally into UpdateDetailParams after the user id and type.
 */
suspend fun MineViewModel.updateDetailBlock(
    type: Int, keyWord: String?, province: String?, city: String?, area: String?, town: String?,
    address: String?, chatSkinUrl: String?, homeSkinUrl: String?
): BaseResp<Result> = service.requestUpdateDetail(
    RequestParams(
        UpdateDetailParams(loginInfo.userId, type, keyWord, province, city, area, town, address, chatSkinUrl, homeSkinUrl)
    )
)

/**
 * Unlike the other paged calls, this one passes the page as a plain Int next to the keyword, not
 * wrapped in PageInfoParams.
 */
suspend fun MineViewModel.myInvitePageBlock(keyWord: String, page: Int): BaseResp<MyInvitePagesBean> =
    service.requestGetMyInvitePageList(RequestParams(MyInvitePageParams(loginInfo.userId, keyWord, page)))

/**
 * Returns a deferred request: the lambda captures vm, and the call runs only when the lambda is
 * invoked. HelpCenterParams gets a fixed 0 and no user id.
 */
fun helpCenterRequest(vm: MineViewModel): suspend () -> BaseResp<List<HelpCenterBean>> =
    { vm.service.requestGetHelpCenter(RequestParams(HelpCenterParams(0))) }

/**
 * Sends no params at all, so the result does not depend on who is logged in.
 */
fun vipSkinRequest(vm: MineViewModel): suspend () -> BaseResp<List<VipSkinBean>> =
    { vm.service.requestGetVipSkinList() }

/**
 * loginInfo.userId is read inside the lambda, so the user id is the one current when the lambda
 * runs, not when it was built.
 */
fun myUserCountRequest(vm: MineViewModel): suspend () -> BaseResp<MyUserCountBean> =
    { vm.service.requestGetMyUserCount(RequestParams(MyUserCountParams(loginInfo.userId))) }

fun contactUsRequest(vm: MineViewModel): suspend () -> BaseResp<ContactUsBean> =
    { vm.service.requestContactUs(RequestParams(MineUserParams(loginInfo.userId))) }

fun mountsListRequest(vm: MineViewModel): suspend () -> BaseResp<List<MountItemBean>> =
    { vm.service.requestGetMountsList(RequestParams(MineUserParams(loginInfo.userId))) }

/**
 * mountsId is captured when the lambda is built, while the user id is read only when it runs. A
 * lambda kept across a logout would therefore order the same mount for the new user.
 */
fun mountCreateOrderRequest(vm: MineViewModel, mountsId: Int): suspend () -> BaseResp<MountCreateOrderBean> =
    { vm.service.requestMountCreateOrder(RequestParams(MountCreateOrderParams(loginInfo.userId, mountsId))) }

fun mountsSettingRequest(vm: MineViewModel, mountsId: Int): suspend () -> BaseResp<MountSettingBean> =
    { vm.service.requestMountsSetting(RequestParams(MountSettingParams(loginInfo.userId, mountsId))) }

/**
 * Sends DIAL_VERSION with the user id, so the config, order and lottery calls below all name the
 * same dial version.
 */
suspend fun MineViewModel.getNewDialGiftConfRequest(): BaseResp<NewDialGiftConfBean> =
    service.requestNewDialGiftConf(RequestParams(NewDialGiftConfParams(loginInfo.userId, DIAL_VERSION)))

/**
 * Builds the same LotterResultParams as getLotterResultRequest (user id, DIAL_VERSION, frequency)
 * but sends it to the create-order endpoint.
 */
suspend fun MineViewModel.getUserSignInCreateOrderRequest(frequency: Int): BaseResp<UserSignInCreateOrderBean> =
    service.requestUserSignInCreateOrder(RequestParams(LotterResultParams(loginInfo.userId, DIAL_VERSION, frequency)))

/**
 * The same params as the sign-in order call, sent to the lottery-result endpoint, which answers
 * with a list of dial gift items.
 */
suspend fun MineViewModel.getLotterResultRequest(frequency: Int): BaseResp<List<NewDialGiftConfItemBean>> =
    service.requestMoreLotterResult(RequestParams(LotterResultParams(loginInfo.userId, DIAL_VERSION, frequency)))

/**
 * inOrOut selects the kind of marks bill and is sent before the paging object.
 */
suspend fun MineViewModel.getMarksBillRequest(inOrOut: Int, page: Int): BaseResp<MarksBillsBean> =
    service.requestMarksBillLog(RequestParams(MarksBillParams(loginInfo.userId, inOrOut, PageInfoParams(page))))

suspend fun MineViewModel.getMarksApplyCashRequest(amt: Double, marksCashId: Int, payChannel: Int): BaseResp<MarksApplyCashBean> =
    service.requestMarksApplyCash(RequestParams(MarksApplyCashParams(loginInfo.userId, amt, marksCashId, payChannel)))

/**
 * The bare user id is passed straight to the API, without a RequestParams wrapper.
 */
suspend fun MineViewModel.queryTemplateRequest(): BaseResp<List<AccostedTemplateBean>> =
    service.requestQueryTemplate(loginInfo.userId)

suspend fun MineViewModel.createTemplateRequest(
    contentText: String, voiceLength: Int, voiceUrl: String, imageUrl: String
): BaseResp<CreateTemplateBean> = service.requestCreateTemplate(
    RequestParams(AccostedTemplateParams(loginInfo.userId, contentText, voiceLength, voiceUrl, imageUrl))
)

/**
 * Reuses AccostedTemplateParams from createTemplateRequest with the template id appended as a
 * sixth argument, which selects the template to change.
 */
suspend fun MineViewModel.updateTemplateRequest(
    contentText: String, voiceLength: Int, voiceUrl: String, imageUrl: String, id: Int
): BaseResp<CreateTemplateBean> = service.requestUpdateTemplate(
    RequestParams(AccostedTemplateParams(loginInfo.userId, contentText, voiceLength, voiceUrl, imageUrl, id))
)

/**
 * Only the template id and user id are sent, and the reply has the same bean type as create and
 * update.
 */
suspend fun MineViewModel.deleteTemplateRequest(id: Int): BaseResp<CreateTemplateBean> =
    service.requestDeleteTemplate(RequestParams(DeleteTemplateParams(loginInfo.userId, id)))

/**
 * Keyed by myInfo.sex rather than by user id, so the list follows the profile's sex value at call
 * time. vipTagListRequest below does the same.
 */
suspend fun MineViewModel.setMealListRequest(): BaseResp<List<SetMealBean>> =
    service.requestGetSetMealList(myInfo.sex)

suspend fun MineViewModel.vipTagListRequest(): BaseResp<List<VipTagBean>> =
    service.requestGetTagList(myInfo.sex)

/**
 * Takes no arguments, so the rule it returns does not depend on the logged-in user.
 */
suspend fun MineViewModel.userInviteRuleRequest(): BaseResp<GetUserInviteRuleBean> =
    service.GetUserInviteRule()
