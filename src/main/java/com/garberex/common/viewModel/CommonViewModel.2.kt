package com.garberex.common.viewModel

import androidx.lifecycle.MutableLiveData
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
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.network.net.StateWithReuqestLiveData
import com.garberex.common.utils.GoldBalanceVersionGuard
import com.garberex.common.utils.MaleAccostRequest
import com.garberex.common.utils.qiNiu.QiNiuInfo
import kotlinx.coroutines.Job
import java.util.LinkedHashSet

/**
 * 对主要业务进行一个抽取
 */
class CommonViewModel(private val service: CommonApi) : BaseViewModel() {

    /**
     * Handle to the profile refresh coroutine that was started, kept so it can still be reached
     * after launch. It is null until a refresh has been started.
     */
    private var profileRefreshJob: Job? = null
    /**
     * Stored next to profileRefreshJob. Both start as null and are per view model, so they do not
     * survive a new CommonViewModel instance.
     */
    private var profileRefreshAccount: GoldBalanceVersionGuard.Account? = null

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
     * StateWithReuqestLiveData instead of StateLiveData.
     */
    val bannerListData = StateWithReuqestLiveData<List<BannerListBean>>()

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
     * Plain MutableLiveData, unlike the StateLiveData fields around it. Observers receive only the
     * QiNiuInfo value.
     */
    val singleFileData = MutableLiveData<QiNiuInfo>()
    /**
     * Same as singleFileData but for several files: one QiNiuInfo per file, delivered as a single
     * list.
     */
    val multipleFileData = MutableLiveData<List<QiNiuInfo>>()

    // 拨打通话用户
    val aVDialData = StateLiveData<AVDialBean>()

    // 快速匹配资格检查
    val quickMatchEligibilityData = StateWithReuqestLiveData<AVDialBean>()

    // 快速匹配发送邀请
    val quickMatchAcceptedData = StateWithReuqestLiveData<AVDialBean>()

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
    val aVDialC2CData4 = StateWithReuqestLiveData<AVDialBean>()

    // 挂断通话
    val aVDialC2CData5 = StateWithReuqestLiveData<AVDialBean>()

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
     * Result of creating an interest entry. It only reports success or failure and has no payload
     * bean of its own.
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
     * A single MaleAccostRequest is created per view model. Any state it holds lasts exactly as
     * long as this view model and is not shared with other instances.
     */
    private val maleAccostRequest = MaleAccostRequest()


    // 开始发送搭讪消息 - 男性
    val sayHelloTaskDataMale = StateWithReuqestLiveData<SayHiTaskBean>()

    //  开始发送搭讪  - 女性
    val sayHelloTaskDataFemale = StateWithReuqestLiveData<SayHiTaskBean>()

    // 无任何处理
    val sayHelloTaskDataNothing = StateLiveData<SayHiTaskBean>()


    // 开始发送多个搭讪 - 女性
    val sayHelloManyTaskDataFemale = StateLiveData<Result>()

    // 开始发送多个搭讪 - 男性
    val sayHelloManyTaskDataMale = StateWithReuqestLiveData<SayHiTaskBean>()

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
    private val dynamicDetailData = StateLiveData<DynamicItemBean>()

    //推荐话题列表
    private val platSubjectGetListData = StateLiveData<TopicBean>()

    //我拥有的坐骑
    private val nyMountsData = StateLiveData<MyMountsBean>()

    //聊天阶梯
    private val chatRatioData = StateLiveData<ChatRatioBean>()

    //新版赠送礼物订单创建
    private val newGiveGiftOrderData = StateLiveData<NewGiveGiftBean>()

    //获取任务配置信息
    private val finishTaskData = StateLiveData<TaskConfigurationBean>()

    //任务对应一个一次性标签
    private val marksConfigData = StateLiveData<List<MarksconfigBean>>()

    //签到
    private val sigInData = StateLiveData<List<SigInBean>>()

    //获取主播金币
    private val getAnchorGoldData = StateLiveData<GetAnchorGoldBean>()

    /**
     * Every result of a resource-checked chat send. The class is sealed, so a `when` over it must
     * handle all four cases. Success and QuotaDeductFailed are singletons with no payload.
     * BlockedByFirstMessageTime and Error carry a message that may be null, so the UI needs text
     * of its own for that case.
     */
    sealed class ChatSendWithResourceResult {
        object Success : ChatSendWithResourceResult()
        object QuotaDeductFailed : ChatSendWithResourceResult()
        data class BlockedByFirstMessageTime(val message: String?) : ChatSendWithResourceResult()
        data class Error(val message: String?) : ChatSendWithResourceResult()
    }

    /**
     * chatSendResourceCheckData is one LiveData for every chat send. Each result carries the
     * targetUserId it was checked for, so an observer can ignore results meant for a different
     * user.
     */
    data class ChatSendResourceCheckResult(
        val targetUserId: Int,
        val result: ChatSendWithResourceResult
    )

    //获取用户CP信息
    private val getUserCPData = StateLiveData<CpBean>()

    //获取用户CP信息V2
    private val getUserCPV2Data = StateLiveData<CpBeanV2>()

    //获取用户信息
    private val userMsgDetailData = StateLiveData<UserMsgDetailBean>()

    //获取用户信息V2
    private val userMsgDetailDataV2 = StateLiveData<UserMsgDetailBeanV2>()

    //获取用户信息V3
    private val userMsgDetailDataV3 = StateLiveData<UserMsgDetailBeanV3>()
    //获取聊天消息详情
    private val chatMsgDetailData = StateLiveData<ChatMsgDetailBean>()
    //评论/回复动态
    private val commentDynamicData = StateLiveData<AddCommentBean>()
    //随机邂逅 对方
    private val accostedDataData = StateLiveData<List<TodayFatePersonBean>>()

    //腾讯sdk秘钥
    private val txKeyData = StateLiveData<TXCloudRequestInfo>()

    /**
     * Kept as a String, not a number, and starts as "0" instead of null. Code that reads it never
     * needs a null check.
     */
    private var strQuickDating_Accept_ManID="0"

    ///////////////////////////////// 隐身 ///////////////////////////////////

    // 设置对用户可见
    private val setVisibleToUserResultData = StateLiveData<Result>()
    //获取活动在线状态
    private val getOnlineStateResultData = StateLiveData<List<UserOnlineStateInfoBean>>()
    //获取隐身用户在线状态列表
    private val getInvisibleOnlineStateListResultData = StateLiveData<List<InvisibleUsersInfoListBean>>()
    //获取用户分析信息
    private val getUserAnalyzeInfoStateListResultData = StateLiveData<GetUserDataAnalysisBean>()
    //获取该用户的提现金币数
    private val getCashCountResultData = StateLiveData<DataBean>()

    //获取当前用户可用的聊天卡
    private val getUserChatCard = StateLiveData<Any>()

    // 正在进行的动态礼物黑名单检查
    private val dynamicGiftBlacklistChecksInFlight: MutableSet<Int> = LinkedHashSet()

    /**
     * 2 * 60 * 1000 = 120000 ms, which is two minutes. The field is a Long, so code that adds it
     * to millisecond timestamps also works in Long.
     */
    private var LimitRequireTime: Long = 2 * 60 * 1000

}
