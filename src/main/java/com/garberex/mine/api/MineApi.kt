/*
 * Declares the Retrofit endpoints behind the user's own area: wallet marks orders and cash-outs,
 * new-user sign-in lottery, VIP plans and rankings, receive addresses, feedback and tasks,
 * greeting templates, profile and privacy updates, invites, face checks, mounts, chat cards and
 * third-party account binding. Retrofit builds the implementation from these annotations. Each
 * call suspends the calling coroutine until the HTTP exchange finishes, and the converter then
 * turns the response body into the declared type. Most methods POST a RequestParams body and get a
 * BaseResp wrapper back; a few GETs send only query values.
 */
package com.garberex.mine.api

import com.garberex.common.bean.ContactUsBean
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.Result
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.mine.bean.AccostedTemplateBean
import com.garberex.mine.bean.ChatCardBackpackBean
import com.garberex.mine.bean.CompareFaceBean
import com.garberex.mine.bean.CreateMarksOrderBean
import com.garberex.mine.bean.CreateTemplateBean
import com.garberex.mine.bean.GetUserInviteRuleBean
import com.garberex.mine.bean.HelpCenterBean
import com.garberex.mine.bean.HideCharmWealthResponse
import com.garberex.mine.bean.InterestListBean
import com.garberex.mine.bean.InviteTopListBean
import com.garberex.mine.bean.MarksApplyCashBean
import com.garberex.mine.bean.MarksBillsBean
import com.garberex.mine.bean.MountCreateOrderBean
import com.garberex.mine.bean.MountItemBean
import com.garberex.mine.bean.MountSettingBean
import com.garberex.mine.bean.MyInviteBean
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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The interface holds no state of its own. A non-2xx status makes the suspend call throw
 * HttpException, and connection failures throw IOException, so callers must catch both around any
 * method here.
 */
interface MineApi {
    /**
     * Paths are relative, so the base URL of the Retrofit instance decides the host. The
     * "?api-version=1" query is part of the path string and goes out on every call that includes
     * it.
     */
    @POST("Wallet/CreateMarksOrder?api-version=1")
    suspend fun requestCreateMarksOrder(@Body params: RequestParams): BaseResp<CreateMarksOrderBean>

    @POST("NewUserSignIn/NewDialGiftConf?api-version=1")
    suspend fun requestNewDialGiftConf(@Body params: RequestParams): BaseResp<NewDialGiftConfBean>

    @POST("NewUserSignIn/CreateOrder?api-version=1")
    suspend fun requestUserSignInCreateOrder(@Body params: RequestParams): BaseResp<UserSignInCreateOrderBean>

    /**
     * This method maps to NewLotterResult rather than LotterResult and returns a list of prize
     * items. The method on the next endpoint returns a single item of the same type.
     */
    @POST("NewUserSignIn/NewLotterResult?api-version=1")
    suspend fun requestMoreLotterResult(@Body params: RequestParams): BaseResp<List<NewDialGiftConfItemBean>>

    @POST("NewUserSignIn/LotterResult?api-version=1")
    suspend fun requestLotterResult(@Body params: RequestParams): BaseResp<NewDialGiftConfItemBean>

    /**
     * The plain write operations in this interface, such as cash applications, address edits and
     * feedback, all return BaseResp<Result> rather than a dedicated bean.
     */
    @POST("Wallet/ApplyCash?api-version=1")
    suspend fun requestApplyCash(@Body params: RequestParams): BaseResp<Result>

    @POST("Platform/GetHelpCenter?api-version=1")
    suspend fun requestGetHelpCenter(@Body params: RequestParams): BaseResp<List<HelpCenterBean>>

    @POST("Wallet/MarksBillLog?api-version=1")
    suspend fun requestMarksBillLog(@Body params: RequestParams): BaseResp<MarksBillsBean>

    @POST("Wallet/MarksApplyCash?api-version=1")
    suspend fun requestMarksApplyCash(@Body params: RequestParams): BaseResp<MarksApplyCashBean>

    @POST("Wallet/SignOn?api-version=1")
    suspend fun requestSignOn(@Body params: RequestParams): BaseResp<SignOnBean>

    @GET("VIP/GetSetMealList?api-version=1")
    suspend fun requestGetSetMealList(@Query("sex") sex: Int): BaseResp<List<SetMealBean>>


    @POST("Receive/GetReceiveAddress?api-version=1")
    suspend fun requestGetReceiveAddress(@Body params: RequestParams): BaseResp<List<ReceiveAddressBean>>

    @POST("Receive/EditReceive?api-version=1")
    suspend fun requestEditReceive(@Body params: RequestParams): BaseResp<Result>

    @POST("Platform/GetSysFeedBackList?api-version=1")
    suspend fun requestGetSysFeedBackList(@Body params: RequestParams): BaseResp<List<SysFeedbackBean>>

    @POST("Platform/SubFeedBack?api-version=1")
    suspend fun requestSubFeedBack(@Body params: RequestParams): BaseResp<Result>

    @POST("Platform/GetTaskList?api-version=1")
    suspend fun requestGetTaskList(@Body params: RequestParams): BaseResp<List<TaskBean>>

    @POST("Platform/SubCooperate?api-version=1")
    suspend fun requestSubCooperate(@Body params: RequestParams): BaseResp<Result>

    /**
     * This endpoint filters by sex in the same way as the set-meal list, so the same integer the
     * caller passes there applies here.
     */
    @GET("VIP/GetTagList?api-version=1")
    suspend fun requestGetTagList(@Query("sex") sex: Int): BaseResp<List<VipTagBean>>

    /**
     * It takes no arguments, so every call requests the identical URL.
     */
    @GET("VIP/GetVipSkinList?api-version=1")
    suspend fun requestGetVipSkinList(): BaseResp<List<VipSkinBean>>

    @POST("VIP/VIPTOP?api-version=1")
    suspend fun requestVIPTOP(@Body params: RequestParams): BaseResp<VipTopListBean>

    @POST("VIP/ContactUs?api-version=1")
    suspend fun requestContactUs(@Body params: RequestParams): BaseResp<ContactUsBean>

    @POST("Wallet/QueryBills?api-version=1")
    suspend fun requestQueryBills(@Body params: RequestParams): BaseResp<QueryBillsBean>

    @POST("Wallet/UpdatePayAccount?api-version=1")
    suspend fun requestUpdatePayAccount(@Body params: RequestParams): BaseResp<Result>

    @POST("AccostedTemplate/CreateTemplate?api-version=1")
    suspend fun requestCreateTemplate(@Body params: RequestParams): BaseResp<CreateTemplateBean>

    /**
     * Delete returns CreateTemplateBean, the same type as create and update, so one result handler
     * can serve all three template writes.
     */
    @POST("AccostedTemplate/DeleteTemplate?api-version=1")
    suspend fun requestDeleteTemplate(@Body params: RequestParams): BaseResp<CreateTemplateBean>

    @POST("AccostedTemplate/UpdateTemplate?api-version=1")
    suspend fun requestUpdateTemplate(@Body params: RequestParams): BaseResp<CreateTemplateBean>

    /**
     * The user id travels as a query value instead of a body. For example, userId = 15 becomes
     * AccostedTemplate/QueryTemplate?api-version=1&userId=15.
     */
    @GET("AccostedTemplate/QueryTemplate?api-version=1")
    suspend fun requestQueryTemplate(@Query("userId") userId: Int): BaseResp<List<AccostedTemplateBean>>

    @POST("User/UpdateChat?api-version=1")
    suspend fun requestUpdateChat(@Body params: RequestParams): BaseResp<Result>

    @POST("User/UpdateDetail?api-version=1")
    suspend fun requestUpdateDetail(@Body params: RequestParams): BaseResp<Result>

    @POST("User/UpdatePush?api-version=1")
    suspend fun requestUpdatePush(@Body params: RequestParams): BaseResp<Result>

    @POST("User/GetInterest?api-version=1")
    suspend fun requestGetInterest(@Body params: RequestParams): BaseResp<InterestListBean>

    /**
     * This is a GET with no parameters. Callers use the method name exactly as declared, without
     * the request prefix.
     */
    @GET("User/GetUserInviteRule?api-version=1")
    suspend fun GetUserInviteRule(): BaseResp<GetUserInviteRuleBean>

    @POST("User/GetMyUserCount?api-version=1")
    suspend fun requestGetMyUserCount(@Body params: RequestParams): BaseResp<MyUserCountBean>

    @POST("User/GetMyInvitePageList?api-version=1")
    suspend fun requestGetMyInvitePageList(@Body params: RequestParams): BaseResp<MyInvitePagesBean>

    @POST("User/GetInviteTopList?api-version=1")
    suspend fun requestGetInviteTopList(@Body params: RequestParams): BaseResp<InviteTopListBean>

    @POST("User/GetMyInviteList?api-version=1")
    suspend fun requestGetMyInviteList(@Body params: RequestParams): BaseResp<List<MyInviteBean>>

    @POST("UserAnchor/SetAnchorGold?api-version=1")
    suspend fun requestSetAnchorGold(@Body params: RequestParams): BaseResp<Result>

    @POST("User/GetNewUserInvite?api-version=1")
    suspend fun requestGetNewUserInvite(@Body params: RequestParams): BaseResp<NewUserInviteBean>

    @POST("Login/ApplyClose?api-version=1")
    suspend fun requestApplyClose(@Body params: RequestParams): BaseResp<Result>

    @POST("User/SubmitRealAuth?api-version=1")
    suspend fun requestSubmitRealAuth(@Body params: RequestParams): BaseResp<Result>

    @POST("User/CompareFace?api-version=1")
    suspend fun requestCompareFace(@Body params: RequestParams): BaseResp<CompareFaceBean>

    /**
     * Callers use this method name exactly as declared, without the request prefix.
     */
    @POST("User/UserApplyAppeal?api-version=1")
    suspend fun UserApplyAppeal(@Body params: RequestParams): BaseResp<Result>

    /**
     * It returns CompareFaceBean, the same type as the face comparison call above, so callers can
     * read both results through one bean.
     */
    @POST("User/UpdateUserDetail?api-version=1")
    suspend fun requestUpdateUserDetail(@Body params: RequestParams): BaseResp<CompareFaceBean>

    @POST("Mounts/MountsSetting?api-version=1")
    suspend fun requestMountsSetting(@Body params: RequestParams): BaseResp<MountSettingBean>

    @POST("Mounts/GetMountsList?api-version=1")
    suspend fun requestGetMountsList(@Body params: RequestParams): BaseResp<List<MountItemBean>>

    @POST("Mounts/CreateOrder?api-version=1")
    suspend fun requestMountCreateOrder(@Body params: RequestParams): BaseResp<MountCreateOrderBean>

    /**
     * This path carries no api-version query, unlike most endpoints here. The path is sent exactly
     * as written, including its lowercase first segment.
     */
    @POST("chat/GetUserChatCardBackpack")
    suspend fun requestGetChatCardBackpack(@Body params: RequestParams): BaseResp<ChatCardBackpackBean>

    @POST("VIP/GetVIPSetMeal?api-version=1")
    suspend fun requestGetVIPSetMeal(@Body params: RequestParams): BaseResp<List<VipSetMealBean>>

    /**
     * The VIP order result uses the shared DataBean from the common module instead of a bean from
     * this module.
     */
    @POST("VIP/CreateOrder?api-version=1")
    suspend fun requestVipCreateOrder(@Body params: RequestParams): BaseResp<DataBean>

    /**
     * Binding returns a LoginInfoBean, so a successful bind yields login information rather than a
     * bare Result.
     */
    @POST("Login/BindThirdAccount?api-version=1")
    suspend fun requestBindThirdAccount(@Body params: RequestParams): BaseResp<LoginInfoBean>

    @POST("Login/UnBindThirdAccount?api-version=1")
    suspend fun requestUnBindThirdAccount(@Body params: RequestParams): BaseResp<Result>

    @POST("Login/GetUserThird?api-version=1")
    suspend fun requestGetUserThird(@Body params: RequestParams): BaseResp<List<UserThirdBean>>

    /**
     * Like the chat card call, this path has no api-version query.
     */
    @POST("User/GetUserRewardStat")
    suspend fun requestGetUserRewardStat(@Body params: RequestParams): BaseResp<UserRewardStatBean>

    /**
     * This is the only method whose return type is not wrapped in BaseResp. Its
     * HideCharmWealthResponse is parsed from the root of the response body, so code that unwraps
     * BaseResp does not apply here. Its path also carries no api-version query.
     */
    @POST("User/SetHideCharmWealth")
    suspend fun requestSetHideCharmWealth(@Body params: RequestParams): HideCharmWealthResponse
}
