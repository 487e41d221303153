/*
 * Declares the HTTP endpoints the app calls through Retrofit for platform config, wallet and gift
 * orders, audio and video dialing, greetings, private message details, dynamics and user account
 * actions. A Retrofit instance built elsewhere turns the interface into a proxy. Each relative
 * path resolves against that instance's base URL, and its converter serializes the RequestParams
 * bodies. Nearly every method is a suspend function that yields the decoded BaseResp envelope, so
 * it must run in a coroutine, and HTTP or network failures surface as exceptions at the caller.
 * requestSendIMTip is the exception: it returns a Call that sends nothing until it is executed or
 * enqueued.
 */
package com.garberex.common.api

import com.garberex.common.bean.AVDialBean
import com.garberex.common.bean.AddCommentBean
import com.garberex.common.bean.AgreementBean
import com.garberex.common.bean.BannerListBean
import com.garberex.common.bean.ChatMsgDetailBean
import com.garberex.common.bean.ChatRatioBean
import com.garberex.common.bean.CityBean
import com.garberex.common.bean.CpBean
import com.garberex.common.bean.CpBeanV2
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.DynamicItemBean
import com.garberex.common.bean.FansClubListBean
import com.garberex.common.bean.GetAnchorGoldBean
import com.garberex.common.bean.GetUserDataAnalysisBean
import com.garberex.common.bean.GiftBean
import com.garberex.common.bean.GoldSetMealBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.HisPageDynListBean
import com.garberex.common.bean.InvisibleUsersInfoListBean
import com.garberex.common.bean.MarksconfigBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.bean.MyMountsBean
import com.garberex.common.bean.NewGiveGiftBean
import com.garberex.common.bean.PlatformDownloadBean
import com.garberex.common.bean.PlatformRuleBean
import com.garberex.common.bean.PushDynamicBean
import com.garberex.common.bean.Result
import com.garberex.common.bean.ResultLocationBean
import com.garberex.common.bean.RoomInfoBean
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.bean.SendMsgTMPBean
import com.garberex.common.bean.SigInBean
import com.garberex.common.bean.SubPayBean
import com.garberex.common.bean.TaskConfigurationBean
import com.garberex.common.bean.TodayFatePersonBean
import com.garberex.common.bean.TopicBean
import com.garberex.common.bean.TopicItemBean
import com.garberex.common.bean.UserBean
import com.garberex.common.bean.UserMsgDetailBean
import com.garberex.common.bean.UserMsgDetailBeanV2
import com.garberex.common.bean.UserMsgDetailBeanV3
import com.garberex.common.bean.UserOnlineStateInfoBean
import com.garberex.common.bean.UserVideoMp4UrlBean
import com.garberex.common.bean.VersionBean
import com.garberex.common.bean.VivoTokenBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.utils.qiNiu.QiNiuInfo

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface CommonApi {

    // 获取协议信息
    @POST("Platform/GetAgreement?api-version=1")
    suspend fun requestGetAgreement(@Body params: RequestParams,
                                   @Header("Cache-Control") cacheControl: String? = null
    ): BaseResp<AgreementBean>

    // 获取协议列表
    @GET("Platform/GetAgreementList?api-version=1")
    suspend fun requestGetAgreementList(@Query("codes") id: String,
                                     @Header("Cache-Control") cacheControl: String? = null
    ): BaseResp<List<AgreementBean>>

    // 获取轮播图信息
    @POST("Platform/GetBannerList?api-version=1")
    suspend fun requestGetBannerList(@Body params: RequestParams): BaseResp<List<BannerListBean>>

    // 通过父级id获取地址信息
    @GET("Platform/GetBaseCityList?api-version=1")
    suspend fun requestGetBaseCityList(@Query("Level") id: Int, @Query("ParentId") parentId: Int):
            BaseResp<List<CityBean>>

    // 获取最新版本号
    @GET("Platform/GetNewVersion?api-version=1")
    suspend fun requestGetNewVersion(@Query("sex") sex: Int):
            BaseResp<VersionBean>

    /**
     * 获取vivo token
     */
    @GET("Platform/GetVivoToken?api-version=1")
    suspend fun requestGetVivoToken(): BaseResp<VivoTokenBean>

    // 报名登记信息
    @POST("Platform/RegisterRecord?api-version=1")
    suspend fun requestRegisterRecord(@Body params: RequestParams):
            BaseResp<PlatformDownloadBean>

    // 下载链接
    @POST("Platform/Download?api-version=1")
    suspend fun requestDownload(@Body params: RequestParams):
            BaseResp<PlatformDownloadBean>

    // 获取下一级地址信息
    @POST("Platform/GetTownList?api-version=1")
    suspend fun requestGetTownList(@Body params: RequestParams):
            BaseResp<List<CityBean>>

    // 获取收益规则
    @POST("Platform/GetRuleProfit?api-version=1")
    suspend fun requestGetRuleProfit(@Body params: RequestParams):
            BaseResp<List<PlatformRuleBean>>

    // 查询每日一遇(旧)
    @GET("AccostedTemplate/GetDayFate?api-version=1")
    suspend fun exitIMRoomByID(): BaseResp<MutableList<TodayFatePersonBean>>

    // 提交支付
    @POST("Recharge/SubPay?api-version=1")
    suspend fun requestSubPay(@Body params: RequestParams):
            BaseResp<SubPayBean>

    // 充值-金币充值
    @POST("Wallet/CreateOrder?api-version=1")
    suspend fun requestWalletCreateOrder(@Body params: RequestParams):
            BaseResp<DataBean>

    // 查询提现次数
    @GET("Wallet/GetCashCount?api-version=1")
    suspend fun GetCashCount(@Query("userId") params: Int):
            BaseResp<DataBean>

    // 查询配置
    @POST("wallet/GetMarksConfig?api-version=1")
    suspend fun requestGetMarksOldConfig(@Body params: RequestParams):
            BaseResp<List<MarksconfigBean>>
    // 查询VIP配置
    @POST("wallet/GetMarksConfigVip?api-version=1")
    suspend fun requestGetMarksConfig(@Body params: RequestParams):
            BaseResp<List<MarksconfigBean>>

    // 查询全部礼物列表
    @POST("Gift/GetGiftConf?api-version=1")
    suspend fun requestGetGiftConf(@Body params: RequestParams):
            BaseResp<List<GiftBean>>
    // 创建赠送礼物订单
    @POST("Gift/NewCreateGiveGiftOrder?api-version=1")
    suspend fun requestNewCreateGiveGiftOrder(@Body params: RequestParams):
            BaseResp<NewGiveGiftBean>
    // 创建礼物订单
    @POST("Gift/CreateGiftOrder?api-version=1")
    suspend fun requestCreateGiftOrder(@Body params: RequestParams):
            BaseResp<NewGiveGiftBean>
    // 创建一个送礼预下单，生成一张单据
    @GET("Gift/CreatePreGiveGiftOrder?api-version=1")
    suspend fun createPreGiveGiftOrder(@Query("destUserId") destUserId: Int, @Query("giftNum") giftNum: Int,
            @Query("giftGold") giftGold: Double, @Query("giftId") giftId: Int, @Query("category") category: Int):
            BaseResp<NewGiveGiftBean>

    // 查询主播金币
    @POST("UserAnchor/GetAnchorGold?api-version=1")
    suspend fun requestGetAnchorGold(@Body params: RequestParams):
            BaseResp<GetAnchorGoldBean>

    /**
     * 在线状态
     */
    //查询用户在线列表
    @POST("User/GetUserOnlineList?api-version=1")
    suspend fun GetUserOnlineList(@Body params: RequestParams):
            BaseResp<List<UserOnlineStateInfoBean>>

    //来电房间校验（房间类型）
    @GET("UserAnchor/RoomCheck?api-version=1")
    suspend fun roomCheck_VM(@Query("roomId") roomId: Int): BaseResp<RoomInfoBean>

    //查询音视频订单信息
    @GET("UserAnchor/GetAvOrderInfo?api-version=1")
    suspend fun getAvOrderInfo(@Query("roomId") params: Int):
            BaseResp<RoomInfoBean>

    // 模板-返回消息模板内容集合
    @POST("Platform/GetSendMsgTMP?api-version=1")
    suspend fun requestGetSendMsgTMP(@Body params: RequestParams): BaseResp<List<SendMsgTMPBean>>

    // 获取粉丝团列表
    @POST("User/GetFansClubList?api-version=1")
    suspend fun requestGetFansClubList(@Body params: RequestParams): BaseResp<FansClubListBean>

    // 查询他的主页信息
    @POST("User/GetHisPage?api-version=1")
    suspend fun requestGetHisPage(@Body params: RequestParams): BaseResp<UserBean>

    // 看入账系数
    @POST("Chat/GetChatRatioConf?api-version=1")
    suspend fun requestGetChatRatioConf(@Body params: RequestParams):
            BaseResp<ChatRatioBean>

    //查询视频URL
    @GET("UserAnchor/GetChatVideoUrl?api-version=1")
    suspend fun getChatVideoUrl(@Query("userId") params: String):
            BaseResp<UserVideoMp4UrlBean>
    //查询每日一遇
    @GET("AccostedTemplate/GetDayFateV2?api-version=1")
    suspend fun getDayFateData():
            BaseResp<List<TodayFatePersonBean>>
    //查询每日一遇-男生
    @GET("AccostedTemplate/GetDayFateV2Man?api-version=1")
    suspend fun getDayFateDataMan():
            BaseResp<List<TodayFatePersonBean>>
    //音视频拨打
    @POST("UserAnchor/AVDialEqual?api-version=1")
    suspend fun requestAVDial(@Body params: RequestParams):
            BaseResp<AVDialBean>

    //音视频拨打-C2C
    @POST("UserAnchor/AVDialC2CEqual?api-version=1")
    suspend fun requestAVDialC2C(@Body params: RequestParams):
            BaseResp<AVDialBean>
    //音视频拨打-C2C旧版
    @POST("UserAnchor/AVDialC2C?api-version=1")
    suspend fun requestAVDialC2COld(@Body params: RequestParams):
            BaseResp<AVDialBean>
    //音视频拨打-C2C优惠区
    @POST("UserAnchor/AVDialC2CEqualPreferential")
    suspend fun requestAVDialC2CPreferential(@Body params: RequestParams):
            BaseResp<AVDialBean>

    // 设置优惠区状态
    @POST("user/SetPreferentialZoneStatus")
    suspend fun requestSetPreferentialZoneStatus(@Body params: RequestParams):
            BaseResp<Result>

    /**
     * 检查金币余额
     */
    @POST("User/CheckBalanceGold?api-version=1")
    suspend fun requestCheckBalanceGold(@Body params: RequestParams):
            BaseResp<DataBean>

    /**
     * 获取随机设置
     */
    @GET("User/GetRandom?api-version=1")
    suspend fun getRandom(): BaseResp<SayHiTaskBean>

    /**
     * 批量打招呼
     */
    @POST("Chat/BatchSayHiEqual?api-version=1")
    suspend fun requestBatchSayHello(@Body params: RequestParams): BaseResp<SayHiTaskBean>

    // 查询用户分析数据
    @POST("User/GetUserDataAnalysis?api-version=1")
    suspend fun GetUserDataAnalysis(@Body params: RequestParams): BaseResp<GetUserDataAnalysisBean>

    //男用户打招呼
    @POST("Chat/ManSayHello?api-version=1")
    suspend fun requestManSayHello(@Body params: RequestParams): BaseResp<SayHiTaskBean>
    //男用户打招呼
    @POST("Chat/ManSayHelloEqual?api-version=1")
    suspend fun requestManSayHelloEqual(@Body params: RequestParams): BaseResp<SayHiTaskBean>
    //主动打招呼
    @POST("Chat/SayHello?api-version=1")
    suspend fun requestSayHello(@Body params: RequestParams): BaseResp<SayHiTaskBean>
    //主动打招呼
    @POST("Chat/SayHelloEqual?api-version=1")
    suspend fun requestSayHelloEqual(@Body params: RequestParams): BaseResp<SayHiTaskBean>
    //发送IM提示
    @POST("Chat/SendIMTip?api-version=1")
    fun requestSendIMTip(@Body params: RequestParams): Call<BaseResp<SayHiTaskBean>>
    //用户发出招呼
    @POST("Chat/UserSayHi?api-version=1")
    suspend fun requestUserSayHi(@Body params: RequestParams): BaseResp<SayHiTaskBean>

    /**
     * 私信详情
     */
    // 查询用户消息内容 1
    @POST("User/UserMsgDetail?api-version=1")
    suspend fun requestUserMsgDetail(@Body params: RequestParams): BaseResp<UserMsgDetailBean>

    /**
     * Posts to the Chat controller rather than User and decodes into ChatMsgDetailBean, so its
     * result is not interchangeable with requestUserMsgDetail or the V2 and V3 variants even
     * though all four take the same RequestParams body type. Each of the four decodes a different
     * bean type, so switching a caller between them means changing every field read from the
     * result, not just the method name.
     */
    @POST("Chat/UserMsgDetail2?api-version=1")
    suspend fun requestUserMsgDetail2(@Body params: RequestParams): BaseResp<ChatMsgDetailBean>
    // 查询用户消息内容 2
    @POST("User/UserMsgDetailV2?api-version=1")
    suspend fun requestUserMsgDetailV2(@Body params: RequestParams): BaseResp<UserMsgDetailBeanV2>

    // 查询用户消息内容 3
    @POST("User/UserMsgDetailV3Equal?api-version=1")
    suspend fun requestUserMsgDetailV3(@Body params: RequestParams): BaseResp<UserMsgDetailBeanV3>

    // 获取七牛云配置
    @POST("Platform/GetQiNiuToken?api-version=1")
    suspend fun requestGetQiNiuToken(@Body params: RequestParams): BaseResp<QiNiuInfo>

    // 获取CP亲密度
    @POST("Chat/GetUserCP?api-version=1")
    suspend fun requestGetUserCP(@Body params: RequestParams): BaseResp<CpBean>
    // 获取CP亲密度v2
    @POST("Chat/GetUserCPV3?api-version=1")
    suspend fun requestGetUserCPV2(@Body params: RequestParams): BaseResp<CpBeanV2>

    // 获取用户聊天卡
    @POST("Chat/GetUserChatCard?api-version=1")
    suspend fun GetUserChatCard(@Body params: RequestParams): BaseResp<Any>

    /**
     * 金币部分
     */

    // 金币套餐
    @POST("Wallet/QueryGoldSetMeal?api-version=1")
    suspend fun requestGoldQueryList(@Body params: RequestParams):
            BaseResp<List<GoldSetMealItemBean>>

    // 金币列表
    @POST("Wallet/QueryList?api-version=1")
    suspend fun requestQueryGoldList(@Body params: RequestParams):
            BaseResp<GoldSetMealBean>

    // 任务部分
    // 完成任务
    @POST("Platform/FinishTask?api-version=1")
    suspend fun requestFinishTask(@Body params: RequestParams): BaseResp<TaskConfigurationBean>

    // 获取任务配置
    @POST("Platform/GetTaskConfiguration?api-version=1")
    suspend fun requestGetTaskConfiguration(@Body params: RequestParams): BaseResp<TaskConfigurationBean>

    /**
     * 获取话题列表
     */
    @POST("PlatSubject/GetList?api-version=1")
    suspend fun requestPlatSubjectGetList(@Body params: RequestParams): BaseResp<TopicBean>

    // 获取话题详情
    @GET("PlatSubject/GetSubject?api-version=1")
    suspend fun requestGetSubject(@Query("id") id: Int): BaseResp<TopicItemBean>

    // 查询我的主页动态
    @POST("Dynamic/GetMyPageDynList?api-version=1")
    suspend fun requestGetMyPageDynList(@Body params: RequestParams): BaseResp<HisPageDynListBean>

    // 查询个人中心动态列表
    @POST("Dynamic/GetMyCenterDynamicList?api-version=1")
    suspend fun requestGetMyCenterDynamicList(@Body params: RequestParams): BaseResp<PushDynamicBean>

    // 删除我的动态
    @POST("Dynamic/DelMyDynamic?api-version=1")
    suspend fun requestDelMyDynamic(@Body params: RequestParams): BaseResp<Result>

    // 查询他的主页动态
    @POST("Dynamic/GetHisPageDynList?api-version=1")
    suspend fun requestGetHisPageDynList(@Body params: RequestParams): BaseResp<HisPageDynListBean>

    /**
     * 用户模块
     */
    // 发送短信验证码
    @POST("Login/SendSms?api-version=1")
    suspend fun requestSendSms(@Body params: RequestParams): BaseResp<Result>

    // 退登上报
    @POST("Login/SignOut?api-version=1")
    suspend fun requestSignOut(@Body params: RequestParams): BaseResp<Result>

    // 更新坐标
    @POST("User/UpdatePosition?api-version=1")
    suspend fun requestUpdatePosition(@Body params: RequestParams): BaseResp<ResultLocationBean>

    // 获取隐身用户列表
    @POST("User/GetToItsHideList?api-version=1")
    suspend fun GetToItsHideList(@Body params: RequestParams): BaseResp<List<InvisibleUsersInfoListBean>>

    // 设置对其隐身
    @POST("User/SetToItsHide?api-version=1")
    suspend fun SetToItsHide(@Body params: RequestParams): BaseResp<Result>

    // 更新手机号
    @POST("Login/UpdateMobile?api-version=1")
    suspend fun requestUpdateMobile(@Body params: RequestParams): BaseResp<Result>

    // 验证旧手机号
    @POST("Login/VerifyOldMobile?api-version=1")
    suspend fun requestVerifyOldMobile(@Body params: RequestParams): BaseResp<Result>

    // 设置关注
    @POST("User/SetFollow?api-version=1")
    suspend fun requestSetFollow(@Body params: RequestParams): BaseResp<Result>

    // 保存兴趣标签
    @POST("User/CreateInterest?api-version=1")
    suspend fun requestCreateInterest(@Body params: RequestParams): BaseResp<Result>

    // 设置随机
    @POST("User/SetRandom?api-version=1")
    suspend fun SetRandom(@Body params: RequestParams): BaseResp<Result>

    // 查询我的信息
    @POST("User/GetMyInfo?api-version=1")
    suspend fun requestGetMyInfo(@Body params: RequestParams): BaseResp<MyInfoBean>

    // 查询用户详情
    @POST("User/GetDetailEqual?api-version=1")
    suspend fun requestGetUserDetail(@Body params: RequestParams): BaseResp<UserBean>

    // 查询我的座驾
    @POST("Mounts/GetMyMounts?api-version=1")
    suspend fun requestGetMyMounts(@Body params: RequestParams): BaseResp<MyMountsBean>

    // 签到
    @POST("NewUserSignIn/SigIn?api-version=1")
    suspend fun requestSigIn(@Body params: RequestParams): BaseResp<MutableList<SigInBean>>

    /**
     * 动态列表
     */
    // 获取动态列表
    @POST("Dynamic/GetDynamicList?api-version=1")
    suspend fun requestGetDynamicList(@Body params: RequestParams): BaseResp<PushDynamicBean>

    // 查询动态详情
    @POST("Dynamic/GetDynamicDetail?api-version=1")
    suspend fun requestGetDynamicDetail(@Body params: RequestParams): BaseResp<DynamicItemBean>

    // 动态点赞
    @POST("Dynamic/DynamicFabulous?api-version=1")
    suspend fun requestDynamicFabulous(@Body params: RequestParams): BaseResp<Result>

    // 评论动态
    @POST("Dynamic/CommentDynamic?api-version=1")
    suspend fun requestCommentDynamic(@Body params: RequestParams): BaseResp<AddCommentBean>

    // 收藏动态
    @POST("Dynamic/DynamicCollects?api-version=1")
    suspend fun requestDynamicCollects(@Body params: RequestParams): BaseResp<Result>

    // 举报
    @POST("Platform/Complaints?api-version=1")
    suspend fun requestComplaints(@Body params: RequestParams): BaseResp<Result>

}
