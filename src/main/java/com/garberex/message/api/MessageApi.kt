/*
 * Declares the Retrofit endpoints the message module uses for calls, quick matching, messages,
 * friends, chat texts, sweet cards and gift pre-orders. Retrofit builds the implementation, and
 * each suspend function sends one HTTP request when awaited in a coroutine, decoding the reply
 * into a BaseResp that wraps the shown bean, list or Result. Every path is relative, so it
 * resolves against the base URL of the Retrofit instance that creates this interface. Every path
 * already carries api-version=1, so @Query arguments are appended after it with &. Many operations
 * come twice: a GET with typed @Query arguments and a POST with a RequestParams body, sometimes
 * under another controller, as with AVCall and UserAnchor.
 */
package com.garberex.message.api

import com.garberex.common.bean.ChatTextBean
import com.garberex.common.bean.GetChatMsgLogBean
import com.garberex.common.bean.Result
import com.garberex.common.bean.UserCpListBean
import com.garberex.common.call.CallQuickMatchGate
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.message.bean.AVFitBean
import com.garberex.message.bean.CallHeartBeatBean
import com.garberex.message.bean.CallLogBean
import com.garberex.message.bean.ChatBeforeSendMsgFeeBean
import com.garberex.message.bean.FeeNsgTmpBean
import com.garberex.message.bean.GetCallRoomTimeBean
import com.garberex.message.bean.GetSpeedRuleBean
import com.garberex.message.bean.GoldAndPearlBean
import com.garberex.message.bean.InviteGiftBean
import com.garberex.message.bean.MessageCountBean
import com.garberex.message.bean.MyMessageListBean
import com.garberex.message.bean.RefuseInviteGiftBean
import com.garberex.message.bean.SetChatTextBean
import com.garberex.message.bean.SpeedManListBean
import com.garberex.message.bean.UserFriendBean
import com.garberex.message.bean.UserOperateListBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MessageApi {

    // 速配匹配
    @GET("AVCall/AVFit?api-version=1")
    suspend fun avFit(@Query("type") type: Int): BaseResp<AVFitBean>

    // 通话心跳
    @GET("AVCall/CallHeartBeat?api-version=1")
    suspend fun callHeartBeat(
        @Query("roomId") roomId: Int,
        @Query("sendUserId") sendUserId: Int,
        @Query("receiveUserId") receiveUserId: Int,
        @Query("callCount") callCount: Int,
        @Query("type") type: Int
    ): BaseResp<CallHeartBeatBean>

    // 通话心跳（优惠专区）
    @GET("AVCall/CallHeartBeatPreferential?api-version=1")
    suspend fun callHeartBeatPreferential(
        @Query("roomId") roomId: Int,
        @Query("sendUserId") sendUserId: Int,
        @Query("receiveUserId") receiveUserId: Int,
        @Query("callCount") callCount: Int,
        @Query("type") type: Int
    ): BaseResp<CallHeartBeatBean>

    // 通话扣费
    @GET("AVCall/DeduckFee?api-version=1")
    suspend fun deduckFee(
        @Query("roomId") roomId: Int,
        @Query("sendUserId") sendUserId: Int,
        @Query("receiveUserId") receiveUserId: Int,
        @Query("callCount") callCount: Int,
        @Query("type") type: Int
    ): BaseResp<CallHeartBeatBean>

    // 通话扣费校验
    @GET("AVCall/CheckDeduckFee?api-version=1")
    suspend fun checkDeduckFee(
        @Query("roomId") roomId: Int,
        @Query("sendUserId") sendUserId: Int,
        @Query("receiveUserId") receiveUserId: Int,
        @Query("callCount") callCount: Int,
        @Query("type") type: Int
    ): BaseResp<Result>

    // 通话心跳
    @POST("UserAnchor/CallHeartBeat?api-version=1")
    suspend fun requestCallHeartBeat(@Body params: RequestParams): BaseResp<CallHeartBeatBean>

    // 通话心跳（优惠专区）
    @POST("UserAnchor/CallHeartBeatPreferential?api-version=1")
    suspend fun requestCallHeartBeatPreferential(@Body params: RequestParams): BaseResp<CallHeartBeatBean>

    // 通话扣费
    @POST("UserAnchor/DeduckFee?api-version=1")
    suspend fun requestDeduckFee(@Body params: RequestParams): BaseResp<CallHeartBeatBean>

    // 通话扣费校验
    @POST("UserAnchor/CheckDeduckFee?api-version=1")
    suspend fun requestCheckDeduckFee(@Body params: RequestParams): BaseResp<CallHeartBeatBean>

    // 查询金币余额
    @GET("Recharge/GetGoldAndPearl?api-version=1")
    suspend fun requestGetGoldAndPearl(@Query("type") type: String): BaseResp<GoldAndPearlBean>

    // 消息已读
    @GET("Message/ReadMess?api-version=1")
    suspend fun readMess(@Query("id") id: Int, @Query("msgType") msgType: Int): BaseResp<Result>

    // 未读消息数
    @GET("Message/QueryMsgCount?api-version=1")
    suspend fun queryMsgCount(): BaseResp<MessageCountBean>

    // 未读消息数
    @GET("Message/QueryMsgCount?api-version=1")
    suspend fun requestQueryMsgCount(@Query("userId") userId: Int): BaseResp<MessageCountBean>

    // 互动消息
    @GET("Message/QueryUserOperate?api-version=1")
    suspend fun queryUserOperate(@Query("opType") opType: Int, @Query("page") page: Int): BaseResp<UserOperateListBean>

    // 互动消息
    @POST("Message/QueryUserOperate?api-version=1")
    suspend fun requestQueryUserOperate(@Body params: RequestParams): BaseResp<UserOperateListBean>

    // 系统消息
    @GET("Message/GetMyMsg?api-version=1")
    suspend fun getMyMsg(@Query("page") page: Int): BaseResp<MyMessageListBean>

    // 好友申请列表
    @GET("UserFriend/FriendRequestList?api-version=1")
    suspend fun friendRequestList(): BaseResp<List<UserFriendBean>>

    // 好友列表
    @GET("UserFriend/MyUserFriendList?api-version=1")
    suspend fun myUserFriendList(): BaseResp<List<UserFriendBean>>

    // 好友列表
    @POST("UserFriend/MyUserFriendList?api-version=1")
    suspend fun requestMyUserFriendList(@Body params: RequestParams): BaseResp<List<UserFriendBean>>

    // 获取收费短信模板
    @GET("Message/GetFeeMsgTmp?api-version=1")
    suspend fun getFeeMsgTmp(): BaseResp<List<FeeNsgTmpBean>>

    // 收费发短信
    @GET("Message/FeeSendPhoneMsg?api-version=1")
    suspend fun feeSendPhoneMsg(@Query("destUserId") destUserId: Int, @Query("tmpid") tmpid: String): BaseResp<Result>

    // 获取与某用户的短信记录
    @GET("Message/GetChatMsgLog?api-version=1")
    suspend fun getChatMsgLog(
        @Query("statTime") statTime: Long,
        @Query("endTime") endTime: Long,
        @Query("sendUserId") sendUserId: Int
    ): BaseResp<List<GetChatMsgLogBean>>

    // 发消息之前返回的提示语
    @GET("Message/ChatBeforeSendMsgFee?api-version=1")
    suspend fun chatBeforeSendMsgFee(
        @Query("lvMember") lvMember: Int,
        @Query("destUserId") destUserId: Int,
        @Query("nickName") nickName: String,
        @Query("msg") msg: String
    ): BaseResp<ChatBeforeSendMsgFeeBean>

    // 获取CP告白列表
    @GET("UserCP/GetUserCPList?api-version=1")
    suspend fun getUserCPList(@Query("onlineState") onlineState: Int, @Query("page") page: Int): BaseResp<UserCpListBean>

    // 获取CP告白列表
    @POST("UserCP/GetUserCPList?api-version=1")
    suspend fun requestGetUserCPList(@Body params: RequestParams): BaseResp<UserCpListBean>

    // 设置个人爱情宣言
    @GET("ChatText/SetChatText?api-version=1")
    suspend fun setChatText(@Query("content") content: String): BaseResp<SetChatTextBean>

    // 删除个人爱情宣言
    @GET("ChatText/DelChatText?api-version=1")
    suspend fun delChatText(@Query("id") id: Int): BaseResp<SetChatTextBean>

    // 删除个人爱情宣言
    @POST("ChatText/DelChatText?api-version=1")
    suspend fun requestDelChatText(@Body params: RequestParams): BaseResp<SetChatTextBean>

    // 获取指定性别可选的短语列表
    @GET("ChatText/GetChatText?api-version=1")
    suspend fun getChatText(@Query("sex") sex: Int, @Query("pageSize") pageSize: Int): BaseResp<List<ChatTextBean>>

    // 获取指定性别可选的短语列表
    @POST("ChatText/GetChatText?api-version=1")
    suspend fun requestGetChatText(@Body params: RequestParams): BaseResp<List<ChatTextBean>>

    // 赠送甜心卡
    @GET("SweetCard/GiveSweetCard?api-version=1")
    suspend fun giveSweetCard(
        @Query("userId") userId: Int,
        @Query("destUserId") destUserId: Int,
        @Query("type") type: Int
    ): BaseResp<Result>

    // 赠送甜心卡
    @POST("SweetCard/GiveSweetCard?api-version=1")
    suspend fun requestGiveSweetCard(@Body params: RequestParams): BaseResp<Result>

    // 获取指定语音房间当前所有人在房间已通话的时长
    @GET("AVCall/GetCallRoomTime?api-version=1")
    suspend fun getCallRoomTime(@Query("roomId") roomId: String): BaseResp<GetCallRoomTimeBean>

    // 获取指定语音房间当前所有人在房间已通话的时长
    @GET("AVCall/GetCallRoomTime?api-version=1")
    suspend fun requestGetCallRoomTime(@Query("roomId") roomId: String): BaseResp<GetCallRoomTimeBean>

    // 创建一个送礼预下单，生成一张单据
    @GET("Gift/CreatePreGiveGiftOrder?api-version=1")
    suspend fun createPreGiveGiftOrder(
        @Query("destUserId") destUserId: Int,
        @Query("giftNum") giftNum: Int,
        @Query("giftGold") giftGold: Double,
        @Query("giftId") giftId: Int,
        @Query("category") category: Int
    ): BaseResp<InviteGiftBean>

    // 送礼预下单，拒绝
    @POST("Gift/RefusePreGiftOrder?api-version=1")
    suspend fun requestRefusePreGiftOrder(@Body params: RequestParams): BaseResp<RefuseInviteGiftBean>

    // 送礼预下单，通过
    @POST("Gift/PassPreGiftOrder?api-version=1")
    suspend fun requestPassPreGiftOrder(@Body params: RequestParams): BaseResp<RefuseInviteGiftBean>

    // 通话记录
    @GET("AVCall/GetAVOrders?api-version=1")
    suspend fun getAVOrders(@Query("page") page: Int): BaseResp<List<CallLogBean>>

    // 速配规则
    @GET("SpeedDating/GetSpeedRule?api-version=1")
    suspend fun getSpeedRule(@Query("sex") sex: String, @Query("speedType") speedType: String): BaseResp<GetSpeedRuleBean>

    // 速配规则
    @GET("SpeedDating/GetSpeedRule?api-version=1")
    suspend fun requestGetSpeedRule(@Query("sex") sex: String, @Query("speedType") speedType: String): BaseResp<GetSpeedRuleBean>

    // 创建通话房间
    @GET("AVCall/CreateRoomEvent?api-version=1")
    suspend fun createRoomEvent(
        @Query("userId") userId: Int,
        @Query("frequency") frequency: Int,
        @Query("type") type: Int,
        @Query("destUserId") destUserId: Int,
        @Query("roomId") roomId: Int
    ): BaseResp<Result>

    // 创建通话房间（优惠专区）
    @GET("AVCall/CreateRoomEventPreferential?api-version=1")
    suspend fun createRoomEventPreferential(
        @Query("userId") userId: Int,
        @Query("frequency") frequency: Int,
        @Query("type") type: Int,
        @Query("destUserId") destUserId: Int,
        @Query("roomId") roomId: Int
    ): BaseResp<Result>

    // 速配男用户列表
    @GET("SpeedDating/SpeedManList?api-version=1")
    suspend fun speedManList(@Query("userId") userId: Int): BaseResp<List<SpeedManListBean>>

    // 速配女用户列表
    @GET("SpeedDating/SpeedWoMenList?api-version=1")
    suspend fun speedWoMenList(@Query("userId") userId: Int): BaseResp<List<SpeedManListBean>>

    // 速配女用户列表
    @GET("SpeedDating/SpeedWoMenList?api-version=1")
    suspend fun getSpeedUserList(@Query("userId") userId: Int): BaseResp<List<SpeedManListBean>>

    // 用户列表头像气泡
    @GET("SpeedDating/RankUserList?api-version=1")
    suspend fun rankUserList(@Query("userId") userId: Int): BaseResp<List<SpeedManListBean>>

    // 速配候选用户
    @POST("SpeedDating/QuickMatchCandidates?api-version=1")
    suspend fun quickMatchCandidates(@Body ticket: CallQuickMatchGate.Ticket): BaseResp<List<SpeedManListBean>>

    // 发起速配
    @GET("SpeedDating/CreateSpeedMan?api-version=1")
    suspend fun createSpeedMan(
        @Query("userId") userId: Int,
        @Query("frequency") frequency: Int,
        @Query("roomType") roomType: Int
    ): BaseResp<Result>

    // 取消速配
    @GET("SpeedDating/CancelSpeedMan?api-version=1")
    suspend fun cancelSpeedMan(
        @Query("userId") userId: Int,
        @Query("destUserId") destUserId: Int,
        @Query("roomType") roomType: Int
    ): BaseResp<Result>

    // 抢单
    @GET("SpeedDating/QuickLoot?api-version=1")
    suspend fun quickLoot(
        @Query("userId") userId: Int,
        @Query("destUserId") destUserId: Int,
        @Query("roomType") roomType: Int
    ): BaseResp<Result>

    // 白名单状态
    @GET("SpeedDating/CheckUserIsWhite?api-version=1")
    suspend fun checkUserIsWhite(@Query("userId") userId: Int): BaseResp<Result>

    // 关闭通话房间
    @GET("AVCall/CloseRoomEvent?api-version=1")
    suspend fun closeRoomEvent(@Query("roomId") roomId: Int, @Query("outUserId") outUserId: Int): BaseResp<Result>
}
