/*
 * Turns UI requests into coroutine-launched network calls and publishes each reply through a
 * LiveData holder declared as a field here. Most public methods follow one pattern: post
 * LoadingInfo(true, needLoading), run executeResp or executeWithRequest with a suspend block that
 * writes into a StateLiveData, then post LoadingInfo(false, needLoading). Outgoing calls use a
 * ticket from CallDialRequestCoordinator, which passes a blacklist check, an optional intimacy
 * check and, for preferential calls, a gold balance check; a ticket that is not delivered is
 * cancelled. Accost requests branch on myInfo.sex, dynamic-gift orders of category 1 are checked
 * against the blacklist in both directions first, and uploads publish keys through
 * TecentQCloudUtils callbacks.
 */
package com.garberex.common.viewModel

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garberex.common.api.CommonApi
import com.garberex.common.base.BaseViewModel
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
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.MarksconfigBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.bean.MyMountsBean
import com.garberex.common.bean.NewGiveGiftBean
import com.garberex.common.bean.PlatformDownloadBean
import com.garberex.common.bean.PlatformRuleBean
import com.garberex.common.bean.PushDynamicBean
import com.garberex.common.bean.Result
import com.garberex.common.bean.ResultLocationBean
import com.garberex.common.bean.ResultWithRequestBean
import com.garberex.common.bean.RoomInfoBean
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.bean.SendMsgTMPBean
import com.garberex.common.bean.SigInBean
import com.garberex.common.bean.SubPayBean
import com.garberex.common.bean.TXCloudRequestInfo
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
import com.garberex.common.call.CallBusinessUiGate
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.call.CallDialRequestGate
import com.garberex.common.call.CallQuickMatchGate
import com.garberex.common.callback.OnRequestAnalyzeInfoLimitCallBack
import com.garberex.common.network.BaseResp
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.network.DataState
import com.garberex.common.network.api.ApiFcgService
import com.garberex.common.network.net.RetrofitApp
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.network.net.StateWithRequestLiveData
import com.garberex.common.params.AVDialC2CParams
import com.garberex.common.params.AVDialParams
import com.garberex.common.params.CheckBalanceGoldParams
import com.garberex.common.params.GetUserChatCardParams
import com.garberex.common.params.GoldQueryListParams
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SubPayParams
import com.garberex.common.support.FemaleAccostAuthenticationPolicy
import com.garberex.common.support.cachedMyInfo
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.CallIntimacyGuard
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.FemaleAccostCompletion
import com.garberex.common.utils.FemaleAccostMessageSender
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.GoldBalanceVersionGuard
import com.garberex.common.utils.MaleAccostRequest
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.qiNiu.ProgressListener
import com.garberex.common.utils.qiNiu.QiNiuInfo
import com.google.gson.Gson
import com.garberex.common.viewModel.requestQuickMatchAcceptedPrice as quickMatchAcceptedPriceAction
import com.garberex.common.viewModel.requestAVDialC2C as avDialC2CRequest
import com.garberex.common.viewModel.requestAVDialC2CVM2Unchecked as avDialC2CVM2Request
import com.garberex.common.viewModel.requestAVDialC2C_VM3 as avDialC2CVM3Request
import com.garberex.common.viewModel.requestGetMyDynList as myDynListRequest
import com.garberex.common.viewModel.requestGetMyDynDraftList as myDynDraftListRequest
import com.garberex.common.viewModel.requestQueryGoldList as queryGoldListRequest
import com.garberex.common.viewModel.requestPlatSubjectGetList as requestPlatSubjectGetListFunction
import com.garberex.common.viewModel.requestGetMyMounts as myMountsRequest
import com.garberex.common.viewModel.requestGetNewVersion as requestGetNewVersionFunction
import com.garberex.common.viewModel.commentDynamic as getCommentDynamicRequest
import com.garberex.common.viewModel.requestGetQiNiuToken as qiNiuTokenRequest
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker
import com.tencent.qcloud_file.OnProgressCallBack
import com.tencent.qcloud_file.OnTXCloudUpLoadCallBack
import com.tencent.qcloud_file.TecentQCloudUtils
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * 对主要业务进行一个抽取
 */
class CommonViewModel(val service: CommonApi) : BaseViewModel() {

    /**
     * Job of the most recent requestGetMyInfo launch. ensureMyInfoForAction reads its isActive
     * flag so it does not start a second profile request while one for the same account is still
     * running.
     */
    private var profileRefreshJob: Job? = null
    /**
     * Account captured when requestGetMyInfo was last called. ensureMyInfoForAction compares it
     * with the current account with !=, so a login switch always triggers a fresh request even if
     * the old job is still active.
     */
    private var profileRefreshAccount: GoldBalanceVersionGuard.Account? = null

    // 请求仓库（CommonViewModel.3 / .10 的 repository）
    private val repository = CommonRepository(this)

    // TRTCAudioCallActivity 读取的名字：与上面的同一批 LiveData
    val loadingData get() = loadingLiveData
    /**
     * Each alias getter returns the existing LiveData object itself, so an observer on
     * giftListData receives every post made to giftConfData. The same holds for each alias below
     * and its backing field.
     */
    val giftListData get() = giftConfData
    val giveGiftData get() = newGiveGiftOrderData
    val goldSetMealData get() = goldQueryListData
    val dataBeanData get() = walletCreateOrderData
    val cpData get() = getUserCPData
    val userInfoData get() = getHisPageData

    // 退出登录
    val signOutData = StateLiveData<Result>()

    // 获取短信验证码
    val sendSmsLiveData = StateLiveData<Result>()

    // 更新定位
    val updatePositionLiveData = StateLiveData<ResultLocationBean>()

    // 获取平台规则
    val getRuleProfitData = StateLiveData<List<PlatformRuleBean>>()

    /**
     * Banner list. Like quickMatchEligibilityData and the cancel and hang-up call fields, it uses
     * StateWithRequestLiveData instead of StateLiveData.
     */
    val bannerListData = StateWithRequestLiveData<List<BannerListBean>>()

    // 关注取关用户
    val setFollowData = StateLiveData<Result>()

    //暗恋和取消暗恋
    val setRandomData = StateLiveData<Result>()

    // 收藏用户
    val getRandomData = StateLiveData<SayHiTaskBean>()

    //城市列表
    val cityListData = StateLiveData<List<CityBean>>()

    //七牛云token
    val qiNiuTokenData = StateLiveData<QiNiuInfo>()

    //版本更新
    val versionData = StateLiveData<VersionBean>()

    //拉黑用户|| 预留
    val complaintsData = StateLiveData<Result>()

    /**
     * Written only by uploadImage2 and uploadVoice2, and only when the upload callback reports
     * code 0. A failed upload posts nothing here; it only shows a toast and turns loading off.
     */
    val singleFileData = MutableLiveData<QiNiuInfo>()
    /**
     * Written by uploadMultiple2 with the successfully uploaded keys. Entries whose key equals
     * "error" are dropped, so the list can be shorter than the input paths, or even empty.
     */
    val multipleFileData = MutableLiveData<List<QiNiuInfo>>()

    // 拨打通话用户
    val aVDialData = StateLiveData<AVDialBean>()

    // 快速匹配资格检查
    val quickMatchEligibilityData = StateWithRequestLiveData<AVDialBean>()

    // 快速匹配发送邀请
    val quickMatchAcceptedData = StateWithRequestLiveData<AVDialBean>()

    // 拨打通话用户
    val aVDialC2CData = StateLiveData<AVDialBean>()

    // 获取用户视频地址
    val getUserVideoUrlCData = StateLiveData<UserVideoMp4UrlBean>()

    // 获取用户房间信息
    val roomInfoData = StateLiveData<RoomInfoBean>()

    // 接受通话
    val aVDialC2CData2 = StateLiveData<AVDialBean>()

    // 拒绝通话
    val aVDialC2CData3 = StateLiveData<AVDialBean>()

    // 取消通话
    val aVDialC2CData4 = StateWithRequestLiveData<AVDialBean>()

    // 挂断通话
    val aVDialC2CData5 = StateWithRequestLiveData<AVDialBean>()

    // 礼物列表
    val giftConfData = StateLiveData<List<GiftBean>>()

    //获取我的信息
    val myInfoData = StateLiveData<MyInfoBean>()

    //设置优惠专区
    val setPreferentialZoneData = StateLiveData<Result>()

    //获取他人动态列表
    val hisPageDynListData = StateLiveData<HisPageDynListBean>()

    //获取我的动态列表
    val myDynListData = StateLiveData<HisPageDynListBean>()

    //获取我的动态草稿箱列表
    val myDynDraftListData = StateLiveData<HisPageDynListBean>()

    //删除我的动态
    val delMyDynamicData = StateLiveData<Result>()

    //获取我的动态
    val getMyCenterDynamicListData = StateLiveData<PushDynamicBean>()

    //点赞
    val dynamicFabulousData = StateLiveData<Result>()

    //收藏
    val dynamicCollectsData = StateLiveData<Result>()

    //检测余额 是否够用
    val checkBalanceGoldData = StateLiveData<DataBean>()

    //带资源检查的聊天发送
    val chatSendResourceCheckData = MutableLiveData<ChatSendResourceCheckResult>()

    //套餐列表
    val queryListData = StateLiveData<GoldSetMealBean>()

    //获取使用金币的列表
    val goldQueryListData = StateLiveData<List<GoldSetMealItemBean>>()

    //获取使用金币的列表，用于主 Banner
    val goldQueryListDataForMainBanner = StateLiveData<List<GoldSetMealItemBean>>()

    // 创建充值订单
    val walletCreateOrderData = StateLiveData<DataBean>()

    //根据省code获取城市
    val townListData = StateLiveData<List<CityBean>>()

    //app支付回调
    val subPayData = StateLiveData<SubPayBean>()

    /**
     * Receives the reply of requestCreateInterest.
     */
    val createInterestData = StateLiveData<Result>()

    //获取俱乐部粉丝列表
    val getFansClubListData = StateLiveData<FansClubListBean>()

    // 获取单个协议详情
    val agreementData = StateLiveData<AgreementBean>()

    // 获取协议列表
    val agreementListData = StateLiveData<List<AgreementBean>>()

    // 获取法律模板列表
    val sendMsgTMPData = StateLiveData<List<SendMsgTMPBean>>()

    //用户基础信息
    val userDetailData = StateLiveData<UserBean>()

    //推荐列表
    val dynamicListData = StateLiveData<PushDynamicBean>()

    //获取他人主页信息
    val getHisPageData = StateLiveData<UserBean>()

    //话题信息
    val subjectData = StateLiveData<TopicItemBean>()

    //修改手机号
    val updateMobileData = StateLiveData<Result>()

    //校验旧手机验证码
    val verifyOldMobileData = StateLiveData<Result>()

    // 任务配置
    val taskConfigurationData = StateLiveData<TaskConfigurationBean>()

    // 任务运行
    val sayHiTaskData = StateLiveData<SayHiTaskBean>()

    /**
     * Holds per-key accost state shared by requestMaleAccost, which runs requests through execute,
     * and maleAccostState, which reads it with stateFor. Keys combine sender userId, sender token
     * and target userId, so the same target under another login is a separate entry.
     */
    private val maleAccostRequest = MaleAccostRequest()

    // 开始发送搭讪消息 - 男性
    val sayHelloTaskDataMale = StateWithRequestLiveData<SayHiTaskBean>()

    //  开始发送搭讪  - 女性
    val sayHelloTaskDataFemale = StateWithRequestLiveData<SayHiTaskBean>()

    // 无任何处理
    val sayHelloTaskDataNothing = StateLiveData<SayHiTaskBean>()

    // 开始发送多个搭讪 - 女性
    val sayHelloManyTaskDataFemale = StateLiveData<Result>()

    // 开始发送多个搭讪 - 男性
    val sayHelloManyTaskDataMale = StateWithRequestLiveData<SayHiTaskBean>()

    // 无任何处理
    val sayHelloManyTaskDataNothing = StateLiveData<SayHiTaskBean>()

    // 批量搭讪
    val sayBatchHelloManyTaskData = StateLiveData<SayHiTaskBean>()
    // 女批量搭讪
    val sayBatchHelloFemaleApiData = StateLiveData<SayHiTaskBean>()

    // 无任何处理
    val sayBatchHelloManyTaskDataNothing = StateLiveData<SayHiTaskBean>()

    //获取下载地址
    val platformDownData = StateLiveData<PlatformDownloadBean>()

    //注册推广下载
    private val registerRecordDownData = StateLiveData<PlatformDownloadBean>()

    //动态详情
    val dynamicDetailData = StateLiveData<DynamicItemBean>()

    //推荐话题列表
    private val platSubjectGetListData = StateLiveData<TopicBean>()

    //我拥有的坐骑
    val nyMountsData = StateLiveData<MyMountsBean>()

    //聊天阶梯
    val chatRatioData = StateLiveData<ChatRatioBean>()

    //新版赠送礼物订单创建
    val newGiveGiftOrderData = StateLiveData<NewGiveGiftBean>()

    //获取任务配置信息
    val finishTaskData = StateLiveData<TaskConfigurationBean>()

    //任务对应一个一次性标签
    val marksConfigData = StateLiveData<List<MarksconfigBean>>()

    //签到
    val sigInData = StateLiveData<List<SigInBean>>()

    //获取主播金币
    val getAnchorGoldData = StateLiveData<GetAnchorGoldBean>()

    /**
     * Closed set of outcomes for a chat send that uses resources. Success and QuotaDeductFailed
     * carry no data; BlockedByFirstMessageTime and Error carry an optional message, so a when over
     * this type needs no else branch.
     */
    sealed class ChatSendWithResourceResult {
        object Success : ChatSendWithResourceResult()
        object QuotaDeductFailed : ChatSendWithResourceResult()
        data class BlockedByFirstMessageTime(val message: String?) : ChatSendWithResourceResult()
        data class Error(val message: String?) : ChatSendWithResourceResult()
    }

    //获取用户CP信息
    val getUserCPData = StateLiveData<CpBean>()

    //获取用户CP信息V2
    private val getUserCPV2Data = StateLiveData<CpBeanV2>()

    //获取用户信息
    private val userMsgDetailData = StateLiveData<UserMsgDetailBean>()

    //获取用户信息V2
    private val userMsgDetailDataV2 = StateLiveData<UserMsgDetailBeanV2>()

    //获取用户信息V3
    val userMsgDetailDataV3 = StateLiveData<UserMsgDetailBeanV3>()
    //获取聊天消息详情
    private val chatMsgDetailData = StateLiveData<ChatMsgDetailBean>()
    //评论/回复动态
    val commentDynamicData = StateLiveData<AddCommentBean>()
    //随机邂逅 对方
    private val accostedDataData = StateLiveData<List<TodayFatePersonBean>>()

    //腾讯sdk秘钥
    private val txKeyData = StateLiveData<TXCloudRequestInfo>()

    private var strQuickDating_Accept_ManID="0"

    ///////////////////////////////// 隐身 ///////////////////////////////////

    // 设置对用户可见
    val setVisibleToUserResultData = StateLiveData<Result>()
    //获取活动在线状态
    val getOnlineStateResultData = StateLiveData<List<UserOnlineStateInfoBean>>()
    //获取隐身用户在线状态列表
    val getInvisibleOnlineStateListResultData = StateLiveData<List<InvisibleUsersInfoListBean>>()
    //获取用户分析信息
    val getUserAnalyzeInfoStateListResultData = StateLiveData<GetUserDataAnalysisBean>()
    //获取该用户的提现金币数
    val getCashCountResultData = StateLiveData<DataBean>()

    //获取当前用户可用的聊天卡
    private val getUserChatCard = StateLiveData<Any>()

    // 正在进行的动态礼物黑名单检查
    private val dynamicGiftBlacklistChecksInFlight: MutableSet<Int> = LinkedHashSet()

    /**
     * Minimum interval between two network requests in GetUserDataAnalysis: 2 × 60 × 1000 =
     * 120,000 ms. A call within this window since the stored last_require_time is answered from
     * the local cache or not at all.
     */
    private var LimitRequireTime: Long = 2 * 60 * 1000

    /** Checks the blacklist, the optional intimacy rule and, for preferential calls, the gold balance
     * before handing the ticket on; a ticket that was not delivered is cancelled when the check ends. */
    fun prepareOutgoingCall(
        ticket: CallDialRequestGate.Ticket,
        checkIntimacy: Boolean,
        requestLoginToken: String
    ): Job {
        // Launched directly in viewModelScope, so this job is not a child of any coroutine that
        // calls the method. Cancelling a caller that only joins it ends the join, not this job.
        // The job stops early through the canContinue checks or when viewModelScope is cancelled.
        val job = viewModelScope.launch {
            // Becomes true only after the dial result has the ticket attached. The finally block
            // reads it to decide whether the coordinator must cancel the ticket, so every path
            // that does not hand the call on releases it.
            var delivered = false
            try {
                // One 25,000 ms budget covers the blacklist callback, the intimacy check, the dial
                // request and the balance request together. When it runs out, a
                // TimeoutCancellationException is thrown and caught below, not propagated.
                withTimeout(25_000L) {
                    // Adapts the callback-based blacklist checker into a suspending call;
                    // BlacklistResultCallback resumes the continuation with the status code. A
                    // status of 0 continues, 1 shows the "you blocked them" toast, and any other
                    // value shows the retry toast.
                    val blacklistStatus = suspendCancellableCoroutine<Int> { continuation ->
                        BlacklistInteractionChecker.checkSelfBlockedBeforeSensitiveAction(
                            ticket.targetUserId.toString(),
                            BlacklistResultCallback(continuation)
                        )
                    }
                    // canContinue is checked again after each suspension, because the ticket may
                    // have been cancelled or replaced while this coroutine waited. Returning from
                    // withTimeout leaves delivered false, so the finally block cancels the ticket.
                    if (!CallDialRequestCoordinator.canContinue(ticket)) return@withTimeout
                    if (blacklistStatus != 0) {
                        ToastUtil.show(
                            if (blacklistStatus == 1) "发起通话失败，您已将对方拉黑" else "拉黑状态校验失败，请稍后重试"
                        )
                        return@withTimeout
                    }
                    // A null reason means the call may proceed. A non-null but blank reason denies
                    // the call with no toast, and a non-blank reason is shown before stopping.
                    // With checkIntimacy false, CallIntimacyGuard is never consulted.
                    val intimacyDenial = if (checkIntimacy) {
                        CallIntimacyGuard.rejectionReason(service, ticket.targetUserId.toString())
                    } else {
                        null
                    }
                    if (!CallDialRequestCoordinator.canContinue(ticket)) return@withTimeout
                    if (intimacyDenial != null) {
                        if (intimacyDenial.isNotBlank()) ToastUtil.show(intimacyDenial)
                        return@withTimeout
                    }

                    // Preferential tickets go to the preferential dial endpoint and all other
                    // tickets to the normal one. Both requests are built from the same ticket
                    // fields: self id, target id and media type.
                    val dialResponse = if (ticket.preferential) {
                        service.requestAVDialC2CPreferential(RequestParams(AVDialC2CParams(ticket.selfUserId, ticket.targetUserId, ticket.mediaType)))
                    } else {
                        service.requestAVDialC2C(RequestParams(AVDialC2CParams(ticket.selfUserId, ticket.targetUserId, ticket.mediaType)))
                    }

                    // When the shared handler returns true for this code and message, the method
                    // stops without publishing to aVDialC2CData, and the ticket is cancelled in
                    // finally. The token captured when the call was prepared is passed along with
                    // the self user id.
                    if (BusinessResponseErrorHandler.handle(dialResponse.code, dialResponse.msg, ticket.selfUserId, requestLoginToken)) return@withTimeout
                    if (!CallDialRequestCoordinator.canContinue(ticket)) return@withTimeout

                    val callData = dialResponse.result
                    // The extra balance check runs only for a successful preferential dial whose
                    // status is 1. Non-preferential calls and other statuses keep the server's
                    // status unchanged.
                    if (dialResponse.isSuccess && callData != null && ticket.preferential && callData.status == 1) {
                        // The epoch from beginRequest is passed to applyIfLatest together with the
                        // fetched balance string, tying the cache update to this specific balance
                        // request for this user.
                        val goldEpoch = GoldBalanceCacheUpdater.beginRequest(ticket.selfUserId)
                        val goldResponse = service.requestCheckBalanceGold(RequestParams(CheckBalanceGoldParams(ticket.selfUserId)))
                        if (BusinessResponseErrorHandler.handle(goldResponse.code, goldResponse.msg, ticket.selfUserId, requestLoginToken)) return@withTimeout
                        if (!CallDialRequestCoordinator.canContinue(ticket)) return@withTimeout
                        val balance = goldResponse.result?.data?.toDoubleOrNull()
                        if (!goldResponse.isSuccess || balance == null || balance.isInfinite() || balance.isNaN()) {
                            ToastUtil.show("金币校验失败，请稍后重试")
                            return@withTimeout
                        }
                        GoldBalanceCacheUpdater.applyIfLatest(ticket.selfUserId, goldEpoch, goldResponse.result?.data)
                        // mediaType 1 uses voicePrice and any other value uses videoPrice.
                        // Example: mediaType 2, videoPrice 50, balance 30 and cardCount 0 turn
                        // status 1 into 2. With cardCount 1, status stays 1 whatever the balance
                        // is.
                        val price = if (ticket.mediaType == 1) callData.voicePrice else callData.videoPrice
                        if (callData.cardCount <= 0 && balance < price) {
                            callData.status = 2
                        }
                    }
                    // Delivery needs a successful response, a non-null result with status 1 or 2,
                    // and the coordinator's ready(ticket) approval. Only then is the ticket
                    // attached to callData.dialRequest and delivered set, which keeps finally from
                    // cancelling it.
                    if (dialResponse.isSuccess && callData != null && callData.status in 1..2 && CallDialRequestCoordinator.ready(ticket)) {
                        callData.dialRequest = ticket
                        delivered = true
                    }
                    // Also reached when delivery was refused, for example when status is outside
                    // 1..2, so aVDialC2CData still receives the response. Only a delivered
                    // response has dialRequest assigned here.
                    executeResp({ dialResponse }, aVDialC2CData)
                }
            } catch (e: TimeoutCancellationException) {
                if (CallDialRequestCoordinator.canContinue(ticket)) ToastUtil.show("通话校验超时，请稍后重试")
            } catch (cause: CancellationException) {
                throw cause
            } catch (e: Exception) {
                // Any other failure, such as a network exception from one of the service calls,
                // shows the failure toast only while the ticket is still current.
                if (CallDialRequestCoordinator.canContinue(ticket)) ToastUtil.show("通话校验失败，请稍后重试")
            } finally {
                // Runs on every exit: an early return, a timeout, an error or a cancellation. So
                // each ticket that was not handed on is released in the coordinator exactly here.
                if (!delivered) CallDialRequestCoordinator.cancel(ticket)
            }
        }
        return job
    }

    /**
     * LoadingInfo carries needLoading, so both the on and off posts happen even when needLoading
     * is false, and the observer decides whether to show a dialog. The off post comes after
     * executeResp has written signOutData.
     */
    fun requestSignOut(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ repository.signOut() }, signOutData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * type defaults to 2 and is sent to the repository along with the phone number. The reply
     * lands in sendSmsLiveData.
     */
    fun requestSendSms(phone : String, type :Int = 2,needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ repository.sendSms(phone, type) }, sendSmsLiveData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * No loading posts here. updatePositionRequest receives needLoading and this view model and
     * handles both the loading state and publishing.
     */
    fun requestUpdatePosition(needLoading: Boolean = false){
        viewModelScope.launch {
            updatePositionRequest(needLoading, this@CommonViewModel)
        }
    }

    fun requestGetRuleProfit(needLoading: Boolean = false){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ repository.getRuleProfit() }, getRuleProfitData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * executeWithRequest stores type alongside the reply in bannerListData. When several banner
     * types are requested into the same holder, observers can tell which reply belongs to which
     * type.
     */
    fun requestGetBannerList(type: Int = 0, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeWithRequest({ repository.getBannerList(type) }, bannerListData,type)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * Passes the target user, operation, source and dynamic id to the repository unchanged. The
     * reply lands in setFollowData.
     */
    fun requestSetFollow(destUserId: Int,
                         operation: Int,
                         source: Int,
                         dyId: Int,
                         needLoading: Boolean = false){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ repository.setFollow(destUserId, operation, source, dyId) }, setFollowData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * registerServiceData gets the CommonRequestService::setRandomRequest method reference and its
     * two arguments, and returns the response that executeResp publishes to setRandomData.
     */
    fun SetRandom(isPush: Int, frequency: Int, needLoading: Boolean) {
        viewModelScope.launch {
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    executeResp({ registerServiceData(CommonRequestService::setRandomRequest, isPush, frequency) }, setRandomData)
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    /**
     * loadRandom receives this view model and returns the SayHiTaskBean response that goes to
     * getRandomData.
     */
    fun getRandom(needLoading: Boolean = true) {
        viewModelScope.launch {
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    executeResp({ loadRandom(this@CommonViewModel) }, getRandomData)
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    /**
     * Calls the service directly instead of going through the repository. With the defaults the
     * request uses level 1 and parentId 100000. The list goes to cityListData.
     */
    fun requestGetBaseCityList(level: Int = 1, parentId: Int = 100000, needLoading: Boolean = true) {
        viewModelScope.launch {
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    executeResp({ service.requestGetBaseCityList(level, parentId) }, cityListData)
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    /**
     * qiNiuTokenRequest is an import alias of requestGetQiNiuToken; the alias keeps this call from
     * resolving back to this member method. type defaults to 1.
     */
    fun requestGetQiNiuToken(type: Int = 1, needLoading: Boolean = false) {
        viewModelScope.launch {
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    executeResp({ qiNiuTokenRequest(type) }, qiNiuTokenData)
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    // Only toggles the loading state; [string] is not uploaded here.
    fun uploadTXCloudFile(string: String, needLoading: Boolean = false) {
        viewModelScope.launch {
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    txKeyData
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    /**
     * All eight business arguments are passed positionally to setComplaintsRequest, so their order
     * must match that method's parameters. Only mobile may be null.
     */
    fun requestComplaints(destUserId: Int, nickName: String = "", mobile: String? = null, type: Int, busId: String, busTitle: String, content: String, imageUrl: String = "", needLoading: Boolean = false) {
        viewModelScope.launch {
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    executeResp({ registerServiceData(CommonRequestService::setComplaintsRequest, destUserId, nickName, mobile, type, busId, busTitle, content, imageUrl) }, complaintsData)
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    /**
     * type is a numeric string: toInt() converts it both for the upload type and for
     * QiNiuInfo.code. A non-numeric value throws NumberFormatException inside the ctx branch
     * before any upload starts.
     */
    fun uploadImage2(ctx: Context? = null, path: String, type: String = "2", needLoading: Boolean = true, bucketType: Int = 6, progressBack: OnProgressCallBack? = null) {
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
        if (ctx != null) {
            TecentQCloudUtils.initTencentQCloud(ctx).upLoadFile(type.toInt(), path,
                    object : OnTXCloudUpLoadCallBack {
                        // A code of 0 means success. Loading turns off and singleFileData receives
                        // the key taken from info, which is cast to TXCloudRequestInfo. Any other
                        // code shows strValue as a toast and turns loading off.
                        override fun onAchieve(strValue: String, code: Int, info: Any?) {
                            if (code == 0) {
                                loadingLiveData.postValue(LoadingInfo(false, needLoading))
                                singleFileData.postValue(QiNiuInfo(key = (info as TXCloudRequestInfo).key, type = type, code = type.toInt()))
                            } else {
                                showToast(strValue)
                                loadingLiveData.postValue(LoadingInfo(false, needLoading))
                            }
                        }

                        // Progress is forwarded as raw values only when a progressBack was
                        // supplied.
                        override fun onProgress(value: Long, value2: Long, info: Any?) {
                            progressBack?.onProgress(value, value2, info)
                        }
                    }, bucketType)
        }
    }


    /**
     * 腾讯云上传文件
     * @param bucketType 1：音频 2：图片 3：视频   不传则用默认服务器地址
     */
    fun uploadVoice2(
        ctx: Context?,
        path: String,
        type: String,
        needLoading: Boolean = true,
        bucketType:Int= 1,
    ) {
        // The upload type passed to TecentQCloudUtils is always 3, whatever type holds. The type
        // string only ends up in the QiNiuInfo posted to singleFileData.
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
        if (ctx!=null) {
            TecentQCloudUtils.initTencentQCloud(ctx).upLoadFile(
                3,
                path,
                object : OnTXCloudUpLoadCallBack {
                    override fun onAchieve(strValue: String, code: Int, info: Any?) {
                        if (code == 0) {
                            loadingLiveData.postValue(LoadingInfo(false, needLoading))
                            singleFileData.postValue(
                                QiNiuInfo(null, (info as TXCloudRequestInfo).key, type)
                            )
                        } else {
                            showToast(strValue)
                            loadingLiveData.postValue(LoadingInfo(false, needLoading))

                        }
                    }
                    // Progress events from a voice upload are discarded.
                    override fun onProgress(value: Long, value2: Long, info: Any?) {
                    }
                }, bucketType)
        }

    }

    /**
     * 腾讯云多文件上传
     * @param bucketType 1：音频 2：图片 3：视频   不传则用默认服务器地址
     * @param progressBack 上传文件回调 显示上传进度等 不需要可不传
     */
    fun uploadMultiple2(
        ctx: Activity? = null,
        paths: MutableList<String>,
        type: String = "2",
        needLoading: Boolean = true,
        bucketType: Int = 6,
        progressBack: OnProgressCallBack? = null
    ) {
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
        if (ctx==null) return
        // Integer.parseInt(type) has the same effect as toInt(): a non-numeric type string throws
        // before the multi-file upload begins.
        TecentQCloudUtils.initTencentQCloud(ctx).upLoadMultiFile(
            Integer.parseInt(type),
            paths,
            object : OnTXCloudUpLoadCallBack {
                override fun onAchieve(strValue: String, code: Int, info: Any?) {
                    when (code) {
                        0 -> {
                            loadingLiveData.postValue(LoadingInfo(false, needLoading))
                            // On success, info is cast to a list of TXCloudRequestInfo, one per
                            // uploaded file. A different payload type would raise
                            // ClassCastException inside this callback.
                            val listTx = info as MutableList<TXCloudRequestInfo>
                            val listResult = mutableListOf<QiNiuInfo>()
                            listTx.forEach {
                                // Keys equal to "error" mark failed files and are skipped.
                                // Example: three paths where the second returns key "error"
                                // produce a two-item list, still posted as a success.
                                if (it.key != "error") {
                                    listResult.add(QiNiuInfo(null, it.key, it.type))
                                }
                            }
                            DemoLog.d("xxlfc", "-- uploadMultiple2-- listResult: ${listResult.size} ")
                            multipleFileData.postValue(listResult)
                        }
                        else -> {
                            showToast(strValue)
                            loadingLiveData.postValue(LoadingInfo(false, needLoading))
                        }
                    }
                }

                override fun onProgress(value: Long, value2: Long, info: Any?) {
                    progressBack?.onProgress(value, value2, info)
                }
            },
            bucketType
            )
    }

    /**
     * 申请后端达人限时秒配资格与参数，结果写入 quickMatchEligibilityData。
     */
    fun requestQuickMatchEligibility(ticket: CallQuickMatchGate.Ticket) =
        viewModelScope.launch {
            // QuickMatchEligibilityRequest receives the ticket and this view model.
            // executeWithRequest stores the ticket with the reply so observers can match the reply
            // to the quick-match attempt that asked for it.
            executeWithRequest(
                { QuickMatchEligibilityRequest(ticket, this@CommonViewModel).run() },
                quickMatchEligibilityData,
                ticket
            )
        }

    /**
     * 拉黑校验通过后，请求秒配通话的接听价格。
     */
    fun requestQuickMatchAcceptedPrice(call: CallQuickMatchGate.Call) {
        // peerUserId is converted with toInt() for the blacklist check. The price request runs
        // only when the checker reports code 0.
        runAfterCallBlacklistCheck(
            call.peerUserId.toInt(),
            { quickMatchAcceptedPriceAction(call) }
        )
    }

    /**
     * 腾讯云-音视频json结构   TRTCCalling 组件拨打音视频通话
     * @param type 账户类型 4：连行者拨打直播 8：观众拨打连行者进行连线  9：观看人数不足3人，升级房间   10:私信用户视频 11:视频通话
     *
     */
    fun requestAVDial(type: Int, needLoading: Boolean = true) {
        // avDialRequestBlock builds the suspend block for the given account type, and executeResp
        // publishes its result to aVDialData.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(avDialRequestBlock(this@CommonViewModel, type), aVDialData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 拉黑校验通过后执行 action。
     * 用于 requestAVDialC2C / requestQuickMatchAcceptedPrice 的前置统一入口。
     */
    private fun runAfterCallBlacklistCheck(destUserId: Int, action: () -> Unit) {
        // The checker reports through a callback. Only code 0 runs action; desc and payload are
        // ignored. A toast marks code 1 as self-blocked and any other code as a failed check.
        BlacklistInteractionChecker.checkSelfBlockedBeforeSensitiveAction(destUserId.toString()) { code, desc, payload ->
            when (code) {
                0 -> action()
                1 -> ToastUtil.show("发起通话失败，您已将对方拉黑")
                else -> ToastUtil.show("拉黑状态校验失败，请稍后重试")
            }
        }
    }

    //私聊 发起c2cAV
    /**
     * 腾讯云-音视频json结构   TRTCCalling 组件拨打音视频通话
     * @param destUserId 被呼叫的userId
     * @param checkIntimacy true → 走 prepareOutgoingCall 的普通拨打（含亲密度校验）
     *                      false → 拉黑校验通过后直接发起拨打
     * @param type ['Live'[39] 【0-直播】 'ChatAndVideo'[40] 【1-聊天和视频】'VideoAndVoiceInvite'[41] 【2-视频语音通话】]
     */
    fun requestAVDialC2C(destUserId: Int, type: Int, needLoading: Boolean = true, checkIntimacy: Boolean = true) {
        // With checkIntimacy true the call goes through the ticket flow as a non-preferential
        // call, and needLoading has no effect there. That flow does its own blacklist check.
        if (checkIntimacy) {
            prepareOutgoingCall(destUserId, type, false)   // 普通拨打：含亲密度校验
            return
        }
        // Without the intimacy check there is no ticket: after the blacklist check passes, a new
        // coroutine calls avDialC2CRequest with needLoading, and that function handles loading and
        // publishing.
        val action: () -> Unit = { ->
            viewModelScope.launch {
                avDialC2CRequest(
                destUserId, type, needLoading
                )
            }
        }
        runAfterCallBlacklistCheck(destUserId, action)
    }

    /**
     * 优惠拨打专用入口，以 preferential = true 走 prepareOutgoingCall。
     */
    fun requestAVDialC2CPreferential(destUserId: Int, type: Int, needLoading: Boolean = true) {
        // Always uses the ticket flow with intimacy checking and preferential = true, so the gold
        // balance check in the ticket flow applies. needLoading is not passed on.
        prepareOutgoingCall(destUserId, type, true)
    }

    // 不校验亲密度，并替换尚未完成的拨打请求
    fun requestAVDialC2CForQuickReplacement(destUserId: Int, type: Int) {
        // The ticket flow runs the blacklist check and the dial here. With preferential false, no
        // gold balance check runs either.
        prepareOutgoingCall(destUserId, type, false, checkIntimacy = false, replacePending = true)
    }

    /**
     * 拨打的统一入口。
     *
     * 向 CallDialRequestCoordinator 申请令牌（拿不到则放弃），以懒启动协程执行拨打，
     * 先绑定取消回调再启动协程。
     */
    private fun prepareOutgoingCall(
        destUserId: Int,
        type: Int,
        preferential: Boolean,
        checkIntimacy: Boolean = true,
        replacePending: Boolean = false
    ) {
        // begin returns null when the coordinator refuses a new ticket, and the method then ends
        // silently with no toast or LiveData post.
        val ticket = CallDialRequestCoordinator.begin(
            targetUserId = destUserId,
            mediaType = type,
            preferential = preferential,
            replacePending = replacePending
        ) ?: return

        // The token is read now, before the coroutine runs, so BusinessResponseErrorHandler
        // receives the token of the account that started the call even if the login changes during
        // the checks.
        val token = loginInfo.token
        // Starting lazily guarantees CancelJobAction is registered with the coordinator before any
        // of the checks run. Cancelling this outer job ends its join on the inner job.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            // Calls the public overload above and waits for its job, so this outer job completes
            // only when the checks and dial have finished.
            prepareOutgoingCall(ticket, checkIntimacy, token).join()
        }
        CallDialRequestCoordinator.bindCancellation(ticket, CancelJobAction(job))
        job.start()
    }

    /**
     * loadChatVideoUrl receives this view model and the target user; the URL reply goes to
     * getUserVideoUrlCData.
     */
    fun getChatVideoUrl(destUserId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ loadChatVideoUrl(this@CommonViewModel, destUserId) }, getUserVideoUrlCData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    //根据roomID获取订单内容 可以获取到对方信息，也可以取消订单获取退款信息

    fun getAvOrderInfo(roomID: Int, needLoading: Boolean = true) {
        // loadAvOrderInfo looks up the order by room id and the reply goes to roomInfoData.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ loadAvOrderInfo(this@CommonViewModel, roomID) }, roomInfoData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * Public entry: the accept request runs only after the blacklist check passes with code 0.
     */
    fun requestAVDialC2C_VM2(destUserId: Int, type: Int, needLoading: Boolean) {
        runAfterCallBlacklistCheck(destUserId) {
            requestAVDialC2CVM2Unchecked(destUserId, type, needLoading)
        }
    }

    private fun requestAVDialC2CVM2Unchecked(destUserId: Int, type: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The imported alias is needed here. A plain call to
            // requestAVDialC2CVM2Unchecked(destUserId, type) would resolve to the private member,
            // because members win over imported functions and needLoading has a default, and each
            // call would launch another copy of itself.
            executeResp(block = { avDialC2CVM2Request(destUserId, type) }, stateLiveData = aVDialC2CData2)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * Unlike VM2, VM4 and VM5, this path runs no blacklist check; the request starts right away.
     */
    fun requestAVDialC2C_VM3(destUserId: Int, type: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(block = { avDialC2CVM3Request(destUserId, type) }, stateLiveData = aVDialC2CData3)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }

    }

    fun requestAVDialC2C_VM4(
            destUserId: Int,
            type: Int,
            enterType: Int = 1,
            enterRoomID: Int = 0,
            needLoading: Boolean = true,
            quickMatchCall: CallQuickMatchGate.Call? = null
    ) {
        // The blacklist check gates the whole cancel request, including its loading posts.
        runAfterCallBlacklistCheck(destUserId) {
            requestAVDialC2CVM4Unchecked(destUserId, type, enterType, enterRoomID, needLoading, quickMatchCall)
        }
    }

    private fun requestAVDialC2CVM4Unchecked(
            destUserId: Int,
            type: Int,
            enterType: Int = 1,
            enterRoomID: Int = 0,
            needLoading: Boolean = true,
            quickMatchCall: CallQuickMatchGate.Call? = null
    ) {
        // Room type sent to the server: 11 for type 1, 12 for type 2, otherwise 0
        val localType = when (type) {
            1 -> 11
            2 -> 12
            else -> 0
        }

        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The server receives the mapped room type, while the request tag below keeps the
            // caller's original type. Example: type 2 sends 12 to the server, but the request
            // stored in aVDialC2CData4 still shows 2.
            val localparams = AVDialC2CParams(loginInfo.userId, destUserId, localType, enterType, enterRoomID)
            executeWithRequest(
                    block = {
                        requestAVDialC2CVM4Unchecked(localparams)
                    },
                    stateLiveData = aVDialC2CData4,
                    request = AVDialC2CParams(loginInfo.userId, destUserId, type, enterType, enterRoomID).apply {
                        // quickMatchCall is attached only to the request tag stored with the
                        // reply, not to the parameters sent to the server, so observers can tie
                        // the cancel result back to the quick-match call.
                        this.quickMatchCall = quickMatchCall
                    }
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestAVDialC2C_VM5(
            destUserId: Int,
            type: Int,
            enterType: Int = 1,
            enterRoomID: Int = 0,
            needLoading: Boolean = true
    ) {
        runAfterCallBlacklistCheck(destUserId) {
            requestAVDialC2CVM5Unchecked(destUserId, type, enterType, enterRoomID, needLoading)
        }
    }

    private fun requestAVDialC2CVM5Unchecked(
            destUserId: Int,
            type: Int,
            enterType: Int = 1,
            enterRoomID: Int = 0,
            needLoading: Boolean = true
    ) {
        // Room type sent to the server: 11 for type 1, 12 for type 2, otherwise 0
        val localType = when (type) {
            1 -> 11
            2 -> 12
            else -> 0
        }
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            val localparams = AVDialC2CParams(loginInfo.userId, destUserId, localType, enterType, enterRoomID)
            // Same split as the cancel path: the mapped type goes to the server and the original
            // type goes into the request tag stored in aVDialC2CData5, here with no quick-match
            // call attached.
            executeWithRequest(
                    block = {
                        requestAVDialC2CVM5Unchecked(localparams)
                    },
                    stateLiveData = aVDialC2CData5,
                    request = AVDialC2CParams(loginInfo.userId, destUserId, type, enterType, enterRoomID)
            )

            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetGiftConf(type: Int = 0, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // giftConfRequest gets the gift type, and the reply lands in giftConfData, which
            // giftListData also exposes.
            executeResp(block = { giftConfRequest(type) }, stateLiveData = giftConfData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * Returns true only when cachedMyInfo is present. Otherwise it always shows the loading toast
     * and returns false, and starts a refresh at most when the account looks logged in. Example:
     * userId 0 gets the toast and false but no request.
     */
    fun ensureMyInfoForAction(): Boolean {
        if (cachedMyInfo != null) {
            return true
        }
        val account = GoldBalanceCacheUpdater.currentAccount()
        // A refresh needs a positive userId and a non-blank login token. Without both, no request
        // is made, but the toast and false result still follow.
        if (account.userId > 0 && account.loginToken.isNotBlank()) {
            // Only start a new profile request unless one for the same account is still running
            val shouldRequest = profileRefreshAccount != account || profileRefreshJob?.isActive != true
            // True when the account differs from the one recorded at the last request, or when
            // there is no active refresh job. A second call during a running refresh for the same
            // account therefore starts nothing new.
            if (shouldRequest) {
                requestGetMyInfo()
            }
        }
        ToastUtil.show("个人资料正在加载，请稍后重试")
        return false
    }

    fun requestGetMyInfo(needLoading: Boolean = false) {
        val account = GoldBalanceCacheUpdater.currentAccount()
        // The account and job fields are set synchronously, before the coroutine runs, so an
        // ensureMyInfoForAction call right after this sees the new job as active.
        profileRefreshAccount = account
        profileRefreshJob = viewModelScope.launch {
            val userId = loginInfo.userId
            // The epoch from beginRequest for this user is passed into the fetch, linking the
            // profile reply to this particular request, the same way the call flow uses it for the
            // balance.
            val request = GoldBalanceCacheUpdater.beginRequest(userId)
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The two-argument call resolves to a different requestGetMyInfo that performs the
            // fetch; this member takes only needLoading, so there is no self-call.
            executeResp({ requestGetMyInfo(userId, request) }, myInfoData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestSetPreferentialZoneStatus(status: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // SetPreferentialZoneStatusRequest is built with this view model and the status, and
            // run() returns the response published to setPreferentialZoneData.
            executeResp({ SetPreferentialZoneStatusRequest(this@CommonViewModel, status).run() }, setPreferentialZoneData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetHisPageDynList(
        destUserId: Int,
        page: Int,
        pageSize: Int = 10,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // hisPageDynListRequest returns the suspend block itself, so it is passed directly
            // instead of being wrapped in a lambda. pageSize defaults to 10.
            executeResp(hisPageDynListRequest(destUserId, page, pageSize), hisPageDynListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetMyDynList(page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // myDynListRequest is an import alias, which keeps this call from resolving to this
            // member method.
            executeResp({ myDynListRequest(page) }, myDynListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetMyDynDraftList(page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Same alias pattern as the dynamic list, with the draft list going to
            // myDynDraftListData.
            executeResp({ myDynDraftListRequest(page) }, myDynDraftListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestDelMyDynamic(dynamicId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // delMyDynamicRequest returns the block for the given dynamic id, and the reply lands
            // in delMyDynamicData.
            executeResp(delMyDynamicRequest(dynamicId), delMyDynamicData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    //***************************************************后台接口************************************************

    //后台接口 获取我的动态
    fun requestGetMyCenterDynamicList(type: Int, page: Int, needLoading: Boolean) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))

            // The two-argument call cannot match this three-parameter member, whose needLoading
            // has no default, so it resolves to the other requestGetMyCenterDynamicList that
            // performs the fetch.
            executeResp({ requestGetMyCenterDynamicList(type, page) }, getMyCenterDynamicListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestDynamicFabulous(dynamicId: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // dynamicFabulousRequest receives this view model and the dynamic id; the reply lands
            // in dynamicFabulousData.
            executeResp({ dynamicFabulousRequest.getDynamicFabulous(this@CommonViewModel,dynamicId) }, dynamicFabulousData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    //后台接口
    fun requestDynamicCollects(dynamicId: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Same shape as the like request, with the collect reply going to dynamicCollectsData.
            executeResp({ dynamicCollectsRequest.getDynamicCollects(this@CommonViewModel,dynamicId) }, dynamicCollectsData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCheckBalanceGold(
        needLoading: Boolean = true,
        allowForegroundReuse: Boolean = false,
        isNeedRefreshToken: Boolean = false,
        onBalanceVerified: (() -> Unit)? = null,
    ) {
        viewModelScope.launch {
            // checkBalanceGold receives needLoading, allowForegroundReuse and the optional
            // callback, and handles loading itself; this method adds no loading posts.
            checkBalanceGold(
                needLoading,
                allowForegroundReuse,
                onBalanceVerified,
            )
        }
    }

    fun requestChatSendResourceCheck(requestId: Long, needLoading: Boolean = true) {
        viewModelScope.launch {
            // requestId is handed to chatSendResourceCheck. ChatSendResourceCheckResult, the type
            // held by chatSendResourceCheckData, carries a requestId of the same Long type.
            chatSendResourceCheck(needLoading, requestId)
        }
    }

    //金币套餐
    //后台接口
    //充值套餐
    fun requestGoldQueryList(goldSetMealPackingType: Int,requestType: Int = 1, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // userId is read from loginInfo when the coroutine runs, not when the method is
            // called.
            var params = GoldQueryListParams(
                userId = loginInfo.userId,
                type = goldSetMealPackingType
            )
            //requestType为1时更新套餐列表，否则更新首页横幅的列表
            var mInitData = if(requestType == 1) {
                goldQueryListData
            }else{
                goldQueryListDataForMainBanner
            }
            // params is passed again as objRequest, so the request parameters go to executeResp
            // together with the reply for the chosen holder.
            executeResp({ goldQueryListRequest.getGoldQueryList(this@CommonViewModel,params) }, mInitData, objRequest = params)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestQueryGoldList(type: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // queryGoldListRequest is an import alias, which keeps this call from resolving to a
            // member of the same name.
            executeResp({ queryGoldListRequest(type) }, queryListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestWalletCreateOrder(confId: Int, payType: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // walletCreateOrderRequest receives this view model, the config id and the pay type;
            // the order reply goes to walletCreateOrderData, also exposed as dataBeanData.
            executeResp({ walletCreateOrderRequest.getWalletCreateOrder(this@CommonViewModel,confId, payType) }, walletCreateOrderData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetTownList(code: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The province code is passed through unchanged, and the reply lands in townListData.
            executeResp({ townListRequest.getTownList(this@CommonViewModel,code) }, townListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }
    //******************************************************************************************************

    /***-----------------------------关注----------------------------***/

    /***-----------------------------关注----------------------------***/
    /**获取兴趣支付下单信息**/
    fun requestSubPay(subPayParams: SubPayParams, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // subPayParams goes both into the request block and, as objRequest, to executeResp
            // along with the reply in subPayData.
            executeResp(createSubPayRequest(subPayParams), subPayData, objRequest = subPayParams)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**创建关注**/
    fun requestCreateInterest(
        destUserId: Int,
        type: Int,
        duration: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // createInterestRequest returns the block for the target, type and duration; the reply
            // lands in createInterestData.
            executeResp(createInterestRequest(destUserId, type, duration), createInterestData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetFansClubList(followStatus: Int, page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // createFansClubListRequest returns the block for the follow status and page.
            executeResp(createFansClubListRequest(followStatus, page), getFansClubListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetAgreement(code: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            // Inside launch, a plain this is the coroutine's CoroutineScope. So the view model is
            // named with this@CommonViewModel as receiver, and the scope is passed as an argument;
            // getAgreementBlock handles loading itself.
            this@CommonViewModel.getAgreementBlock(needLoading, this, code)
        }
    }

    fun requestGetAgreementList(code: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            // Same arrangement as requestGetAgreement, for the agreement list.
            this@CommonViewModel.getAgreementListBlock(needLoading, this, code)
        }
    }

    fun requestGetSendMsgTMP(type: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // createSendMsgTMPRequest returns the block for the template type, and the reply lands
            // in sendMsgTMPData.
            executeResp(createSendMsgTMPRequest(type), sendMsgTMPData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetUserDetail(userId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // createUserDetailRequest returns the block for the user, and the reply lands in
            // userDetailData.
            executeResp(createUserDetailRequest(userId), userDetailData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetDynamicList(
        queryType: Int,
        dwellProvince: String,
        dwellCity: String,
        search: String,
        subjectId: Int = 0,
        page: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // All six filters are passed positionally to createDynamicListRequest, so their order
            // must match that function's parameters. subjectId defaults to 0.
            executeResp(
                createDynamicListRequest(queryType, dwellProvince, dwellCity, search, subjectId, page),
                dynamicListData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetHisPage(destUserId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The reply goes to getHisPageData, which userInfoData also exposes.
            executeResp({ repository.getHisPage(destUserId) }, getHisPageData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetSubject(topicId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ repository.getSubjectBean(topicId) }, subjectData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestVerifyOldMobile(type: Int, code: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // type and code are passed to the repository check; the reply lands in
            // verifyOldMobileData.
            executeResp({ repository.verifyOldMobile(type, code) }, verifyOldMobileData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestUpdateMobile(code: String, invitationCode: String, mobile: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // Arguments are positional, so code, invitation code and mobile must stay in
                    // this order to match the repository method.
                    repository.updateMobile(
                        code,
                        invitationCode,
                        mobile,
                    )
                },
                updateMobileData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    // 默认获取注册的任务配置 ，需手动设置 key ,
    fun requestGetTaskConfiguration(taskKey: String = "Register", needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // With no taskKey given, the repository is asked for the "Register" key.
            executeResp({ repository.getTaskConfiguration(taskKey) }, taskConfigurationData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestDownload(
        equipmentId: String,
        channelCode: Int,
        mobile: String,
        mobileBrand: String,
        mobileNo: String,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // The five device and channel values go positionally to platformData. This
                    // path publishes to platformDownData, whereas requestRegisterRecord uses the
                    // private registerRecordDownData.
                    repository.platformData(
                        equipmentId,
                        channelCode,
                        mobile,
                        mobileBrand,
                        mobileNo
                    )
                },
                platformDownData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    // Request functions for registration records, dynamics, subjects, mounts,
    // chat ratios, versions and say-hi greetings.
    //
    // Members used here and declared elsewhere in the class:
    //   private fun requestMaleAccost(destUserId: Int, resultData: StateWithRequestLiveData<SayHiTaskBean>, useLegacyApi: Boolean)
    //   private fun canRequestAccost(): Boolean
    //   completeFemaleAccost

    fun requestRegisterRecord(
        equipmentId: String,
        channelCode:Int,
        mobile: String,
        mobileBrand:String,
        mobileNo:String,
        needLoading: Boolean
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // RegisterRecordRequest is built with this view model and the device fields, and run()
            // returns the reply for registerRecordDownData.
            executeResp({ RegisterRecordRequest(this@CommonViewModel, equipmentId,channelCode,mobile, mobileBrand, mobileNo).run() }, registerRecordDownData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetDynamicDetail(dynamicId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // requestGetDynamicDetailFunction fetches the detail for the id, and the reply lands
            // in dynamicDetailData.
            executeResp({ requestGetDynamicDetailFunction(dynamicId) }, dynamicDetailData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestPlatSubjectGetList(keyword: String = "",page: Int, needLoading: Boolean = false){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The keyword defaults to an empty string and is passed through with the page; the
            // reply lands in the private platSubjectGetListData.
            executeResp({ requestPlatSubjectGetListFunction(keyword,page) }, platSubjectGetListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * A default argument is evaluated on each call, so omitting userId uses whoever is logged in
     * at that moment. myMountsRequest handles loading itself.
     */
    fun requestGetMyMounts(userId: Int = loginInfo.userId, needLoading: Boolean = false) {
        viewModelScope.launch {
            myMountsRequest(needLoading, userId)
        }
    }

    fun requestGetChatRatioConf(needLoading: Boolean = false){
        viewModelScope.launch {
            // chatRatioConfRequest receives needLoading and handles both loading and publishing.
            chatRatioConfRequest(needLoading)
        }
    }

    fun requestGetNewVersion(needLoading: Boolean = false){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // requestGetNewVersionFunction is an import alias of requestGetNewVersion, which keeps
            // this call from resolving to this member method.
            executeResp({ requestGetNewVersionFunction() }, versionData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestUserSayHi(destUserId: Int,needLoading: Boolean = true){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // requestUserSayHiFunction sends the greeting for the target, and the reply lands in
            // sayHiTaskData.
            executeResp({ requestUserSayHiFunction(destUserId) }, sayHiTaskData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * Accost entry point: sex 1 goes through the male accost request,
     * everyone else sends the greeting in the background via FemaleAccostMessageSender.
     */
    fun requestSayHello(destUserId: Int, needLoading: Boolean = true) {
        // Ignore the call when an accost request may not be made now
        if (!canRequestAccost()) {
            // canRequestAccost has already shown the reason toast, so returning here posts nothing
            // to any LiveData.
            return
        }
        if (myInfo.sex == 1) {
            // The male path uses the legacy API and publishes through sayHelloTaskDataMale, with
            // deduplication handled by maleAccostRequest.
            requestMaleAccost(destUserId, sayHelloTaskDataMale, useLegacyApi = true)
        } else {
            // The copy fixes the sender at tap time. The background work and completeFemaleAccost
            // compare against it, so a reply that arrives after a logout or account switch is
            // dropped.
            val loginCopy = loginInfo.copy()
            // value, not postValue, so the loading state is set synchronously; LiveData.setValue
            // must run on the main thread. The target id is stored with the state so observers
            // know which user is loading.
            sayHelloTaskDataFemale.value = ResultWithRequestBean(
                BaseResp<SayHiTaskBean>().apply {
                    dataState = DataState.STATE_LOADING
                },
                destUserId
            )
            FemaleAccostMessageSender.launchInBackground(loginCopy) {
                // The response is captured through the callback given to requestSayHelloFunction.
                // executeResp publishes it only to sayHelloTaskDataNothing, and the captured copy
                // drives completion.
                var baseResp: BaseResp<SayHiTaskBean>? = null
                executeResp({ requestSayHelloFunction(destUserId,loginCopy,{ baseResp = it }) }, sayHelloTaskDataNothing)
                // A null baseResp, for example when the callback never fired, is turned into an
                // error response by completeFemaleAccost. The final state is posted to
                // sayHelloTaskDataFemale tagged with the target id.
                completeFemaleAccost(baseResp, false,loginCopy,{ resp -> sayHelloTaskDataFemale.postValue(ResultWithRequestBean(resp, destUserId)) } )
            }
        }
    }


    //一键打招呼
    private suspend fun sayHelloRequest(destUserId: Int) =
        requestBatchManSayHelloRequest(
                loginInfo.copy(),
                mutableListOf(destUserId),
                Ref.ObjectRef()
            )

    /**
     * @param uids 批量用户id集合
     * @param resultHolder 保存接口返回结果
     */
    private suspend fun batchHelloRequest(
        sender: LoginInfoBean,
        uids: List<Int>,
        resultHolder: Ref.ObjectRef<BaseResp<SayHiTaskBean>>
    ) = requestBatchManSayHelloRequest(
        sender,
        uids,
        resultHolder
    )

    /**
     * Routes the given ids to requestBatchSayHello. This is the call used for the male batch path.
     */
    private suspend fun batchHelloManyRequest(uids: List<Int>) = requestBatchSayHello(uids)

    /**
     * 一键打招呼
     */
    fun requestManSayHello(destUserId: Int, needLoading: Boolean = true) {
        if (!canRequestAccost()) return
        val sex = myInfo.sex
        // A male sender uses the non-legacy accost API with sayHelloManyTaskDataMale; the
        // coroutine below is only for other senders.
        if (sex == 1) //男
        {
            requestMaleAccost(destUserId, sayHelloManyTaskDataMale)
            return
        }
        viewModelScope.launch {
            try {
                loadingLiveData.postValue(LoadingInfo(true, needLoading))
                // The female observer is notified about 500 ms after the tap and before the
                // greeting request starts.
                delay(500) // 延后 0.5 秒发送
                // A default-constructed BaseResp is posted, and loading turns off in finally
                // before executeResp sends the greeting. The greeting's own reply goes only to
                // sayHelloManyTaskDataNothing.
                sayHelloManyTaskDataFemale.postValue(BaseResp())
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                loadingLiveData.postValue(LoadingInfo(false, needLoading))
            }
            //女性一键打招呼
            executeResp(
                { sayHelloRequest(destUserId) },
                sayHelloManyTaskDataNothing
            )
        }
    }

    fun maleAccostState(destUserId: Int): DataState? {
        // Returns null for any sender whose sex is not 1. Otherwise it reads the state stored
        // under the current login's id and token for this target.
        if (myInfo.sex != 1) return null
        val sender = loginInfo
        return maleAccostRequest.stateFor(
            MaleAccostRequest.Key(sender.userId, sender.token, destUserId)
        )
    }

    private fun requestMaleAccost(
        destUserId: Int,
        resultData: StateWithRequestLiveData<SayHiTaskBean>,
        useLegacyApi: Boolean = false
    ) {
        // 发送者仍是当前登录账号时才继续
        fun isCurrentSender(sender: LoginInfoBean): Boolean {
            // The sender still counts as current only when its userId is positive and the present
            // login has the same userId and token. A token refresh for the same user therefore
            // also counts as a different sender.
            val current = loginInfo
            return sender.userId > 0 &&
                    current.userId == sender.userId &&
                    current.token == sender.token
        }

        // Snapshot taken before launch, so the key and the guard both refer to the account that
        // tapped, not to whoever is logged in when the request finishes.
        val sender = loginInfo.copy()
        // UNDISPATCHED runs the coroutine in the calling thread until its first suspension.
        // Whatever execute records before suspending is therefore in place when requestMaleAccost
        // returns and maleAccostState is read.
        viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            // execute gets the key, a guard that checks the sender is still current, the network
            // call and the publisher that posts the result to the chosen holder.
            maleAccostRequest.execute(
                MaleAccostRequest.Key(sender.userId, sender.token, destUserId),
                { isCurrentSender(sender) },
                { requestMaleAccostResponse(sender, destUserId, useLegacyApi) },
                { resultData.postValue(it) }
            )
        }
    }

    fun requestBatchManSayHello(destUserIds: List<Int>, needLoading: Boolean = true) {
        if (!canRequestAccost()) return
        val sex = myInfo.sex
        if (sex != 1) {
            //女性一键打招呼
            val sender = loginInfo.copy()
            // toList copies the ids, so changes the caller makes to its list after this call do
            // not affect the background request.
            val requestUserIds = destUserIds.toList()
            FemaleAccostMessageSender.launchInBackground(sender) {
                // batchHelloRequest stores the API response in resultHolder, while executeResp
                // publishes it to sayBatchHelloFemaleApiData. completeFemaleAccost then reads the
                // element, which stays null if nothing was stored.
                val resultHolder = Ref.ObjectRef<BaseResp<SayHiTaskBean>>()
                executeResp(
                    { batchHelloRequest(sender, requestUserIds, resultHolder) },
                    sayBatchHelloFemaleApiData
                )
                // batch = true makes rollbackButtonOnFailure false, so a failed batch does not
                // roll back a button the way a single greeting does.
                completeFemaleAccost(
                    response = resultHolder.element,
                    batch = true,
                    sender = sender,
                    onApiCompleted = CommonViewModelRequestBatchManSayHelloCallback(this)
                )
            }
            return
        } else {
            viewModelScope.launch {
                loadingLiveData.postValue(LoadingInfo(true, needLoading))
                //男性一键打招呼
                if (myInfo.sex == 1) {
                    // sex is read again inside the coroutine. If myInfo changed to a sex other
                    // than 1 in between, nothing is sent, but loading is still turned on and off.
                    executeResp(
                        { batchHelloManyRequest(destUserIds) },
                        sayBatchHelloManyTaskData
                    )
                }
                loadingLiveData.postValue(LoadingInfo(false, needLoading))
            }
        }
    }

    private fun canRequestAccost(): Boolean {
        val userInfo = myInfo
        // Sex, real-person flag and status are passed to the policy. When it refuses, a toast
        // names the missing check and the method returns false.
        return FemaleAccostAuthenticationPolicy.canSendAccost(
            sex = userInfo.sex,
            isReal = userInfo.isReal,
            status = userInfo.status
        ) || run {
            // isReal other than 1 asks for the real-person check; with isReal 1, the refusal is
            // attributed to the real-name check.
            ToastUtil.show(
                if (userInfo.isReal != 1) "请先进行真人认证" else "请先进行实名认证"
            )
            false
        }
    }

    private suspend fun completeFemaleAccost(
        response: BaseResp<SayHiTaskBean>?,
        batch: Boolean,
        sender: LoginInfoBean,
        onApiCompleted: (BaseResp<SayHiTaskBean>) -> Unit
    ) {
        // Stale senders get no UI at all: no toast, no completion and no LiveData post.
        if (!FemaleAccostMessageSender.isCurrentSender(sender)) return
        // A missing response becomes an error response with a retry message, so
        // FemaleAccostCompletion always receives a non-null response.
        val apiResponse = response ?: BaseResp<SayHiTaskBean>().apply {
            dataState = DataState.STATE_ERROR
            msg = "搭讪请求失败，请稍后重试"
        }
        // A transport success can still be a business failure. A null result or success other than
        // 1 becomes STATE_FAILED, using the server message when it is non-blank. Example: success
        // 0 with a blank message shows the default failure text.
        if (apiResponse.dataState == DataState.STATE_SUCCESS) {
            val result = apiResponse.result
            if (result == null || result.success != 1) {
                apiResponse.dataState = DataState.STATE_FAILED
                apiResponse.msg = result?.message
                    ?.takeIf { it.isNotBlank() }
                    ?: "搭讪失败，请稍后重试"
                CallBusinessUiGate.showOrDeferToast(apiResponse.msg)
            }
        }
        // The button rollback applies only to single greetings. The sender check is passed as a
        // lambda so it can be evaluated again inside FemaleAccostCompletion, and template sending
        // goes through completeFemaleAccostOutcome with the final response.
        FemaleAccostCompletion.complete(
            response = apiResponse,
            rollbackButtonOnFailure = !batch,
            isCurrentSender = { FemaleAccostMessageSender.isCurrentSender(sender) },
            onApiCompleted = onApiCompleted,
            sendTemplates = {
                completeFemaleAccostOutcome(batch, apiResponse, sender)
            },
            showSendError = { CallBusinessUiGate.showOrDeferToast(it) }
        )
    }

    // This excerpt holds one section of CommonViewModel: the request methods for gift orders,
    // task completion, marks configuration, sign-in and anchor gold, plus the blacklist check
    // that runs before a gift order is sent. Members declared elsewhere in the class and used here:
    //   fun getNewGiveGiftOrderData(): StateLiveData<NewGiveGiftBean>
    //   fun getFinishTaskData(): StateLiveData<TaskConfigurationBean>
    //   fun getMarksConfigData(): StateLiveData<List<MarksconfigBean>>
    //   fun getSigInData(): StateLiveData<List<SigInBean>>
    //   fun getGetAnchorGoldData(): StateLiveData<GetAnchorGoldBean>

    /**
     * 创建送礼订单
     * @param needLoading 是否需要弹框等待
     */
    fun requestNewCreateGiveGiftOrder(destUserId : Int, giftNum : Int, giftGold : Double,
                                      category : Int, giftId : Int, dynamicId : Int, strDynamicId : String, needLoading: Boolean = true){
        viewModelScope.launch {
            //这里是自己需要自定义的 加载弹框
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({
                // Builds the Retrofit service for each call and creates the order with no
                // blacklist check, whatever the category. The reply goes to newGiveGiftOrderData,
                // also exposed as giveGiftData.
                RetrofitApp.build(ApiFcgService::class.java).createGiveGiftOrder(giftNum, giftId, destUserId, giftGold, category, dynamicId, strDynamicId)
            }, newGiveGiftOrderData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))}
    }

    /**
     * In-call gift (TRTCAudioCallActivity): a category 4 gift order of giftNumber × goldCount,
     * published to giveGiftData like SendGiftOrderAction's order.
     */
    fun requestSendGift(destUserId: Int, giftId: Int, goldCount: Double, giftNumber: Int, rs: String) {
        // Total gold is giftNumber × goldCount, for example 3 × 10.0 = 30.0. Category 4 skips the
        // blacklist branch of requestCreateGiftOrder, dynamicId is 0 and needLoading takes its
        // default of true.
        requestCreateGiftOrder(destUserId, giftNumber, giftNumber * goldCount, 4, giftId, 0)
    }

    /**
     * In-call invite gift (TRTCAudioCallActivity): a category 4 gift pre-order
     * (Gift/CreatePreGiveGiftOrder) of one gift at amt; the reply is published to no LiveData.
     */
    fun requestSendInviteGift(amt: Double, userIdStr: String, destUserId: Int, giftId: Int) {
        // This executeResp overload takes needLoading = true and a block with no LiveData, so the
        // reply is not published. The pre-order is for one gift of category 4 at amt.
        viewModelScope.launch { executeResp(true) { service.createPreGiveGiftOrder(destUserId, 1, amt, giftId, 4) } }
    }

    /**
     * category 为 1 时先校验双向拉黑状态，通过后再创建礼物订单。
     */
    fun requestCreateGiftOrder(destUserId : Int, giftNum : Int, giftGold : Double,
                               category : Int, giftId : Int, dynamicId : Int,
                               strDynamicId : String = "", needLoading: Boolean = true) {
        // Only category 1 gifts go through the two-way blacklist check; every other category
        // creates the order straight away.
        if (category == 1) {
            // Set.add returns false when the target is already present, so a second tap for the
            // same user while a check is running shows the wait toast and sends nothing. The lock
            // guards against concurrent add and remove.
            val added = synchronized(dynamicGiftBlacklistChecksInFlight) {
                dynamicGiftBlacklistChecksInFlight.add(destUserId)
            }
            if (!added) {
                ToastUtil.show("正在校验拉黑状态，请稍候")
                return
            }
            BlacklistInteractionChecker.checkBothDirectionsBeforeSensitiveAction(
                destUserId.toString()
            ) { blockStatus, _, _ ->
                synchronized(dynamicGiftBlacklistChecksInFlight) {
                    // The target is removed before the result is examined, so after any outcome,
                    // success or failure, a new attempt for that user is allowed.
                    dynamicGiftBlacklistChecksInFlight.remove(destUserId)
                }
                // A status of 0 creates the order; 1 and 2 show their own blocked toasts; any
                // other value shows the retry toast. No order is created unless the status is 0.
                when (blockStatus) {
                    0 -> {
                        requestCreateGiftOrderUnchecked(
                            destUserId, giftNum, giftGold, category, giftId, dynamicId,
                            strDynamicId, needLoading
                        )
                    }
                    1 -> {
                        ToastUtil.show("发送失败，您已将对方拉黑")
                    }
                    2 -> {
                        ToastUtil.show("发送失败，对方已经将您拉黑")
                    }
                    else -> {
                        ToastUtil.show("拉黑状态校验失败，请稍后重试")
                    }
                }
            }
            return
        }
        // Categories other than 1 reach this point immediately, with no loading delay from the
        // blacklist check.
        requestCreateGiftOrderUnchecked(
            destUserId, giftNum, giftGold, category, giftId, dynamicId, strDynamicId, needLoading
        )
    }

    private fun requestCreateGiftOrderUnchecked(
        destUserId: Int, giftNum: Int, giftGold: Double,
        category: Int, giftId: Int, dynamicId: Int, strDynamicId: String, needLoading: Boolean
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // The same Retrofit builder as the other gift paths, but this calls
                    // createGiftOrder rather than createGiveGiftOrder. Both write to
                    // newGiveGiftOrderData, so observers cannot tell the two endpoints apart by
                    // the holder alone.
                    RetrofitApp.build(ApiFcgService::class.java)
                        .createGiftOrder(giftNum, giftId, destUserId, giftGold, category, dynamicId, strDynamicId)
                },
                newGiveGiftOrderData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 完成任务接口
     * @param needLoading 是否需要弹框等待
     */
    fun requestFinishTask(taskKey : String, needLoading: Boolean = true){
        viewModelScope.launch {
            //这里是自己需要自定义的 加载弹框
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The task key is sent as given, and the reply lands in finishTaskData.
            executeResp({ RetrofitApp.build(ApiFcgService::class.java).finishTask(taskKey) }, finishTaskData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))}
    }

    /**
     * 获取标签配置
     */
    fun requestGetMarksConfig(needLoading: Boolean = true){
        viewModelScope.launch {
            //这里是自己需要自定义的 加载弹框
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // No parameters are sent; the reply list lands in marksConfigData.
            executeResp({ RetrofitApp.build(ApiFcgService::class.java).marksConfig() }, marksConfigData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))}
    }

    /**
     * 签到接口
     * @param needLoading 是否需要弹框等待
     */
    fun requestSigIn( needLoading: Boolean = true){
        viewModelScope.launch {
            //这里是自己需要自定义的 加载弹框
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The sign-in reply is a list and goes to sigInData.
            executeResp({ RetrofitApp.build(ApiFcgService::class.java).sigIn() }, sigInData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))}
    }

    /**
     * 获取主播收益
     * @param userId 不传时为当前登录用户
     * @param needLoading 是否需要弹框等待
     */
    fun requestGetAnchorGold(userId: Int = loginInfo.userId, needLoading: Boolean = true){
        viewModelScope.launch {
            //这里是自己需要自定义的 加载弹框
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // userId is converted to a string for the API, and its default is evaluated when the
            // method is called.
            executeResp({ RetrofitApp.build(ApiFcgService::class.java).getAnchorGold(userId.toString()) }, getAnchorGoldData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))}
    }


    /**
     * 获取用户配对
     * @param destUserId Int
     * @param needLoading Boolean
     */
    fun requestGetUserCP(destUserId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // getUserCpRequest fetches the pairing for the target; the reply goes to
            // getUserCPData, also exposed as cpData.
            executeResp({ getUserCpRequest(destUserId) }, getUserCPData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 获取用户配对
     * @param destUserId Int
     * @param needLoading Boolean
     */
    fun requestGetUserCPV2(destUserId: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            // This executeResp overload takes needLoading as a named first argument followed by
            // the block, and handles loading inside, so no explicit loading posts surround it.
            executeResp(
                needLoading = needLoading,
                { getUserCpV2Request(destUserId) }
            )
        }
    }

    /**
     * 获取用户个人信息
     * @param destUserId Int
     * @param showType Int
     * @param needLoading Boolean
     */
    fun requestUserMsgDetail(destUserId: Int, showType: Int = 3, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // showType defaults to 3 and is sent with the target id; the reply goes to the private
            // userMsgDetailData.
            executeResp({ getUserMsgDetailRequest(destUserId, showType) }, userMsgDetailData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestUserMsgDetailV2(destUserId: Int, showType: Int = 3, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Same inputs as the first version, but getUserMsgDetailV2Request is used and the
            // reply lands in userMsgDetailDataV2.
            executeResp({ getUserMsgDetailV2Request(destUserId, showType) }, userMsgDetailDataV2)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 获取用户个人信息
     * @param destUserId Int
     * @param showType Int
     * @param needLoading Boolean
     */
    fun requestUserMsgDetailV3(destUserId: Int, showType: Int = 3, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // getUserMsgDetailV3Request receives only the target id, and the reply lands in the
            // public userMsgDetailDataV3.
            executeResp({ getUserMsgDetailV3Request(destUserId) }, userMsgDetailDataV3)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 获取用户个人信息2
     * @param destUserId Int
     * @param chatType Int
     * @param sex Int
     * @param pageSize Int
     * @param needLoading Boolean
     */
    fun requestUserMsgDetail2(
        destUserId: Int,
        chatType: Int = 2,
        sex: Int,
        pageSize: Int = 15,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // chatType defaults to 2 and pageSize to 15. sex has no default and must come
                    // from the caller. The reply goes to chatMsgDetailData.
                    getUserMsgDetail2Request(
                        destUserId,
                        chatType,
                        sex, pageSize
                    )
                }, chatMsgDetailData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 评论动态
     * @param needLoading Boolean
     */
    fun requestCommentDynamic(dynamicId: Int, commentBody: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // getCommentDynamicRequest is an import alias of commentDynamic, and the reply lands
            // in commentDynamicData.
            executeResp({ getCommentDynamicRequest(dynamicId, commentBody) }, commentDynamicData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 今日命缘
     * @param needLoading Boolean
     */
    fun requestDayFateData(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // getDayFateRequest takes no arguments, and its list reply goes to the private
            // accostedDataData.
            executeResp({ getDayFateRequest() }, accostedDataData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun SetToItsHide( userId:Int, destUserId:Int,isOpen:Int,needLoading:Boolean = true){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            // Both user ids and the isOpen flag go to setToItsHideRequest, and the reply lands in
            // setVisibleToUserResultData.
            executeResp({ setToItsHideRequest(this@CommonViewModel,userId,destUserId,isOpen) },setVisibleToUserResultData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    fun GetUserOnlineList(userIds:String,needLoading:Boolean = false){
        viewModelScope.launch {
            // userOnlineListRequest gets the id string as passed and handles loading itself.
            userOnlineListRequest(needLoading,this@CommonViewModel,userIds)
        }
    }

    /**
     * The userIds default is read from myInfo at call time.
     */
    fun GetToItsHideList(userIds:Int = myInfo.userId,needLoading:Boolean = true){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ getToItsHideListRequest(this@CommonViewModel,userIds) },getInvisibleOnlineStateListResultData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    //获取统计
    fun GetUserDataAnalysis(userIds:Int = myInfo.userId,needLoading:Boolean = true, callBack: OnRequestAnalyzeInfoLimitCallBack? = null){
        viewModelScope.launch {
            // Any exception while reading the stored time is treated as 0L, so the elapsed time is
            // huge and a network request goes out.
            val lastRequireTime = with(SpUtils){
                try {
                    getLong("last_require_time")
                } catch (e: Exception) {
                    e.printStackTrace()
                    0L
                }
            }
            Log.d("GetUserDataAnalysis","System.currentTimeMillis() ${System.currentTimeMillis()} lastRequireTime $lastRequireTime  LimitRequireTime $LimitRequireTime")
            // Example: a stored time of 1,000,000 and now 1,060,000 give 60,000 ms, which is below
            // 120,000, so the cached path runs and no request is sent.
            if (System.currentTimeMillis() - lastRequireTime < LimitRequireTime)
            {
                Log.d("GetUserDataAnalysis","不足两分钟 直接返回！")
                // The cached path uses the callback only. Without a callback, the call returns
                // with nothing published and no loading change.
                callBack?.let {
                    val localAnalyzeData = SpUtils.getString("local_analyze_data", "")
                    // An empty cache resets last_require_time to 0 so the next call goes to the
                    // network. This call still returns without delivering any data.
                    if (localAnalyzeData.isNullOrEmpty()){
                        SpUtils.put("last_require_time",0L)
                        return@let
                    }
                    // The cached JSON string is parsed with Gson into GetUserDataAnalysisBean and
                    // handed to the callback. A malformed string would throw inside this
                    // coroutine.
                    it.onAchieve(
                        Gson().fromJson(
                            localAnalyzeData, GetUserDataAnalysisBean::class.java
                        )
                    )
                }
                return@launch
            }
            // The timestamp is saved before the request, so even a failed request starts a new
            // two-minute window.
            SpUtils.put("last_require_time",System.currentTimeMillis())
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ userDataAnalysisRequest(this@CommonViewModel,userIds) },getUserAnalyzeInfoStateListResultData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    fun GetCashCount(userIds:Int = myInfo.userId,needLoading:Boolean = true){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            // cashCountRequest receives this view model and the user id, and the reply lands in
            // getCashCountResultData.
            executeResp({ cashCountRequest(this@CommonViewModel,userIds) },getCashCountResultData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    // Loads the chat card of [userId] and publishes it to getUserChatCard.
    private suspend fun userChatCardRequest(needLoading: Boolean, model: CommonViewModel, userId: Int) {
        // The chat card request goes through the service of model, which is this view model at the
        // only call shown, and the reply goes to the private getUserChatCard.
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
        executeResp({ model.service.GetUserChatCard(RequestParams(GetUserChatCardParams(userId))) }, getUserChatCard)
        loadingLiveData.postValue(LoadingInfo(false, needLoading))
    }

    //获取聊天卡
    fun GetUserChatCard(userId:Int,needLoading:Boolean = false){
        viewModelScope.launch {
            // The default needLoading is false, so the loading observer gets quiet on and off
            // posts.
            userChatCardRequest(needLoading,this@CommonViewModel,userId)
        }
    }

    fun uploadVoice(
        path: String,
        type: String,
        needLoading: Boolean
    ) {
    }

    fun uploadImage(
        path: String,
        type: String,
        needLoading: Boolean,
        ctx: Context?
    ) {
    }

    fun uploadVideo(
        path: String,
        type: String,
        needLoading: Boolean,
        progressHandler: ProgressListener?
    ) {
    }

    fun uploadVideo(
        path: String,
        type: String,
        needLoading: Boolean
    ) {
    }

    fun uploadMultiple(
        paths: List<String>,
        type: String,
        needLoading: Boolean
    ) {
    }

    /**
     * Value type of chatSendResourceCheckData. balance, chatCardCount and errorMessage default to
     * 0.0, 0 and an empty string when only requestId and success are given.
     */
    data class ChatSendResourceCheckResult(
        val requestId: Long,
        val success: Boolean,
        val balance: Double = 0.0,
        val chatCardCount: Int = 0,
        val errorMessage: String = ""
    )
}

