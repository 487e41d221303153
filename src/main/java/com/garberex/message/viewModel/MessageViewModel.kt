/*
 * Turns screen requests about messages, friends, calls, speed dating and gift invitations into
 * MessageApi calls, and publishes each outcome through a LiveData field that the UI observes. Most
 * public methods launch a coroutine in viewModelScope and post LoadingInfo(true, needLoading) on
 * loadingLiveData. They then run the service call through BaseViewModel's executeResp or
 * executeWithRequest, together with the target LiveData, and finally post LoadingInfo(false,
 * needLoading). Some targets are shared: both heartbeat methods write callHeartBeatData, and both
 * room-creation methods write creatRoomData. Gift-invite accept and refuse must pass
 * InviteGiftOrders.begin and are released with InviteGiftOrders.complete; requestQuickLoot keeps
 * its last target in two mutable fields.
 */
package com.garberex.message.viewModel

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.ChatTextBean
import com.garberex.common.bean.GetChatMsgLogBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.Result
import com.garberex.common.bean.ResultWithRequestBean
import com.garberex.common.bean.UserCpListBean
import com.garberex.common.call.CallQuickMatchGate
import com.garberex.common.helper.inviteGift.InviteGiftOrderStore
import com.garberex.common.helper.inviteGift.InviteGiftOrders
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.network.net.StateWithRequestLiveData
import com.garberex.common.params.CreatRoomDataParams
import com.garberex.common.support.loginInfo
import com.garberex.message.api.MessageApi
import com.garberex.message.bean.AVFitBean
import com.garberex.message.bean.CallHeartBeatBean
import com.garberex.message.bean.CallLogBean
import com.garberex.message.bean.ChatBeforeSendMsgFeeBean
import com.garberex.message.bean.FeeNsgTmpBean
import com.garberex.message.bean.GetCallRoomTimeBean
import com.garberex.message.bean.GetSpeedRuleBean
import com.garberex.message.bean.InviteGiftBean
import com.garberex.message.bean.MessageCountBean
import com.garberex.message.bean.MyMessageListBean
import com.garberex.message.bean.RefuseInviteGiftBean
import com.garberex.message.bean.SetChatTextBean
import com.garberex.message.bean.SpeedManListBean
import com.garberex.message.bean.UserFriendBean
import com.garberex.message.bean.UserOperateListBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One MessageApi instance serves every request in this class; it is internal, so code in the same
 * module can also call it directly.
 */
class MessageViewModel(
    internal val service: MessageApi
) : BaseViewModel() {

    /**
     * Results reach callers only through these fields, not as return values, so a screen must
     * observe the matching field to see what a request method produced.
     */
    val aVFitData = StateLiveData<AVFitBean>()
    /**
     * Second name for aVFitData; the getter returns the same instance, so observers of either name
     * see the same updates.
     */
    val avFitData get() = aVFitData
    /**
     * Written by both requestCallHeartBeat and requestCallHeartBeatPreferential, so an observer
     * cannot tell from this field alone which endpoint produced a given value.
     */
    val callHeartBeatData = StateLiveData<CallHeartBeatBean>()
    /**
     * Written only by requestDeduckFee, which keeps deduction results apart from the heartbeat
     * results in callHeartBeatData.
     */
    val callHeartBeatDataV2 = StateLiveData<CallHeartBeatBean>()
    val readMessData = StateLiveData<Result>()
    val queryMsgCountData = StateLiveData<MessageCountBean>()
    val userOperateData = StateLiveData<UserOperateListBean>()
    val myMsgData = StateLiveData<MyMessageListBean>()

    val friendRequestListData = StateLiveData<List<UserFriendBean>>()

    /**
     * 好友列表
     *
     */
    val myUserFriendListData = StateLiveData<List<UserFriendBean>>()

    /**
     * 获取收费短信模板
     * */
    val feeMsgTmpData = StateLiveData<List<FeeNsgTmpBean>>()

    /**
     * 收费发短信
     * */
    val feeSendPhoneMsgData = StateLiveData<Result>()

    /**
     * 获取与某用户的短信记录
     * */
    val getChatMsgLogData = StateLiveData<List<GetChatMsgLogBean>>()

    /**
     * 发消息之前返回的提示语
     * */
    val chatBeforeSendMsgFeeData = StateLiveData<ChatBeforeSendMsgFeeBean>()

    /**
     * 获取CP告白列表
     * */
    val getUserCPListData = StateLiveData<UserCpListBean>()

    /**
     * 设置个人爱情宣言
     * */
    val setChatTextData = StateLiveData<SetChatTextBean>()

    /**
     * 删除个人爱情宣言
     * */
    val delChatTextData = StateLiveData<SetChatTextBean>()

    /**
     * 获取指定性别可选的短语列表
     * */
    val getChatTextData = StateLiveData<List<ChatTextBean>>()


    /**
     * 获取指定语音房间当前所有人在房间已通话的时长
     * */
    val getCallRoomTimeData = StateLiveData<GetCallRoomTimeBean>()

    /**
     * 创建一个送礼预下单，生成一张单据
     * */
    val createPreGiveGiftOrderData = StateLiveData<InviteGiftBean>()
    /**
     * Alias of createPreGiveGiftOrderData; both names refer to the one LiveData that
     * requestCreatePreGiveGiftOrder fills.
     */
    val giftInviteData get() = createPreGiveGiftOrderData

    /**
     * 送礼预下单，拒绝
     * */
    val refusePreGiftOrderData = InviteGiftActionResults<RefuseInviteGiftBean>()

    /**
     * 送礼预下单，通过
     * */
    val passPreGiftOrderData = InviteGiftActionResults<RefuseInviteGiftBean>()

    /**
     * 通话记录
     * */
    val callLogListData = StateLiveData<List<CallLogBean>>()

    val speedRuleData = StateLiveData<GetSpeedRuleBean>()

    /**
     * Both requestCreateRoomEvent and requestCreateRoomEventPreferential post here through
     * executeWithRequest with a CreatRoomDataParams, so the outcome is handed along with the
     * parameters of the request that produced it.
     */
    val creatRoomData = StateWithRequestLiveData<Result>()
    /**
     * Despite the verb-like name this is a result holder; it is filled by requestCheckDeduckFee.
     */
    val checkDeduckFee = StateLiveData<Result>()
    val speedManListData = StateLiveData<List<SpeedManListBean>>()
    val speedWoMenListData = StateLiveData<List<SpeedManListBean>>()
    /**
     * Filled by requestQuickMatchCandidates through executeWithRequest with the ticket as the
     * request, so an observer can compare the ticket that comes with a result against the one it
     * currently holds.
     */
    val quickMatchCandidatesData = StateWithRequestLiveData<List<SpeedManListBean>>()
    /**
     * Filled by requestGetRankUserList from the rankUserList endpoint.
     */
    val speedManShowListData = StateLiveData<List<SpeedManListBean>>()
    val creatSpeedDating = StateLiveData<Result>()
    val cancelSpeedDating = StateLiveData<Result>()
    val quickLoot = StateLiveData<Result>()

    /**
     * Set by requestQuickLoot before its request is sent, so it holds the target of the latest
     * call even while that call's request is still running; it stays 0 until the first call.
     */
    var quickDating_DestUserId = 0
    /**
     * Updated together with quickDating_DestUserId in requestQuickLoot, with the same timing and
     * the same default of 0.
     */
    var quickDating_RoomType = 0

    val isWhiteList = StateLiveData<Result>()
    val exitRoomResult = StateLiveData<Result>()

    val giveSweetCardData = StateLiveData<Result>()


    /**
     * needLoading goes into both LoadingInfo posts. The default differs between methods: it is
     * true here and in the chat text and sweet card calls, and false in most list and call
     * methods, so check each signature.
     */
    fun requestAVFit(type: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            // The post before the call and the post after executeResp returns bracket the request;
            // both use the same needLoading value, so each start pairs with an end.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.avFit(type) }, aVFitData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCallHeartBeat(
        roomId: Int,
        sendUserId: Int,
        receiveUserId: Int,
        callCount: Int,
        type: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The five ids go to the service in the same order as this method's parameters.
            executeResp(
                { service.callHeartBeat(roomId, sendUserId, receiveUserId, callCount, type) },
                callHeartBeatData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * Differs from requestCallHeartBeat only in the endpoint it calls; the outcome lands in the
     * same callHeartBeatData.
     */
    fun requestCallHeartBeatPreferential(
        roomId: Int,
        sendUserId: Int,
        receiveUserId: Int,
        callCount: Int,
        type: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    service.callHeartBeatPreferential(
                        roomId,
                        sendUserId,
                        receiveUserId,
                        callCount,
                        type
                    )
                },
                callHeartBeatData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestReadMess(id: Int, msgType: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // id and msgType are forwarded unchanged, and readMessData receives the generic
            // Result.
            executeResp({ service.readMess(id, msgType) }, readMessData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestQueryMsgCount(needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.queryMsgCount() }, queryMsgCountData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * opType and page pass straight through, and no paging position is kept in this class, so the
     * caller must track which page it asked for.
     */
    fun requestQueryUserOperate(
        opType: Int, page: Int, needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.queryUserOperate(opType, page) }, userOperateData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetMyMsg(page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // page is forwarded as given; myMsgData holds whatever the latest finished request
            // produced, whichever page that was.
            executeResp({ service.getMyMsg(page) }, myMsgData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestFriendRequestList(needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Friend requests and the friend list go to separate fields, so both can be held and
            // observed at once.
            executeResp({ service.friendRequestList() }, friendRequestListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestMyUserFriendList(needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.myUserFriendList() }, myUserFriendListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetFeeMsgTmp(needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.getFeeMsgTmp() }, feeMsgTmpData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestFeeSendPhoneMsg(destUserId: Int, tmpid: String, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // destUserId and the template id string go to feeSendPhoneMsg unchanged; the outcome
            // lands in feeSendPhoneMsgData.
            executeResp({ service.feeSendPhoneMsg(destUserId, tmpid) }, feeSendPhoneMsgData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * statTime and endTime are Long bounds passed unchanged; this method does not check that
     * statTime comes before endTime.
     */
    fun requestGetChatMsgLog(
        statTime: Long, endTime: Long, sendUserId: Int, needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                { service.getChatMsgLog(statTime, endTime, sendUserId) },
                getChatMsgLogData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * The default for lvMember is read from loginInfo when the method is called, and the service
     * receives it as its first argument, ahead of destUserId.
     */
    fun requestChatBeforeSendMsgFee(
        destUserId: Int,
        nickName: String,
        msg: String,
        lvMember:Int = loginInfo.lvMember,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                { service.chatBeforeSendMsgFee(lvMember, destUserId, nickName, msg) },
                chatBeforeSendMsgFeeData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * onlineState defaults to -10 and is sent to the service before page, which is the reverse of
     * this method's parameter order.
     */
    fun requestGetUserCPList(page: Int, onlineState:Int = -10, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.getUserCPList(onlineState, page) }, getUserCPListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestSetChatText(content: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.setChatText(content) }, setChatTextData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * userId is read from loginInfo on the calling thread before the launch, so a request already
     * started keeps the id that was current when it was made.
     */
    fun requestGiveSweetCard(
        destUserId: Int,
        type: Int,
        needLoading: Boolean = true,
        onComplete: ((Boolean) -> Unit)? = null
    ) {
        val userId = loginInfo.userId
        viewModelScope.launch {
            // Reported to onComplete once the request has finished
            var success = true
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // success is set to false before rethrowing, so the exception still reaches
                    // executeResp for giveSweetCardData, while a call that threw is reported to
                    // onComplete as false. Any value the service returns leaves success true,
                    // whatever that value contains.
                    try {
                        service.giveSweetCard(userId, destUserId, type)
                    } catch (e: Exception) {
                        success = false
                        throw e
                    }
                },
                giveSweetCardData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
            // Runs inside the viewModelScope coroutine after the loading-off post; onComplete is
            // optional and is skipped when null.
            onComplete?.invoke(success)
        }
    }

    fun requestDelChatText(id: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // id is forwarded to delChatText; the outcome uses the same SetChatTextBean type as
            // setChatTextData but lands in its own field.
            executeResp({ service.delChatText(id) }, delChatTextData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetChatText(sex: Int, pageSize: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // sex and pageSize are forwarded unchanged, and getChatTextData receives the list of
            // phrases.
            executeResp({ service.getChatText(sex, pageSize) }, getChatTextData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * roomId is a String here, unlike the Int room ids used by the heartbeat, room-event and
     * deduction calls.
     */
    fun requestGetCallRoomTime(roomId: String, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.getCallRoomTime(roomId) }, getCallRoomTimeData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * giftGold is a Double. All five values go to the service in parameter order, and the created
     * order arrives in createPreGiveGiftOrderData, which is also reachable as giftInviteData.
     */
    fun requestCreatePreGiveGiftOrder(
        destUserId: Int,
        giftNum: Int,
        giftGold: Double,
        giftId: Int,
        category: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    service.createPreGiveGiftOrder(
                        destUserId,
                        giftNum,
                        giftGold,
                        giftId,
                        category
                    )
                },
                createPreGiveGiftOrderData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestRefusePreGiftOrder(
        prepared: InviteGiftOrders.Prepared,
        needLoading: Boolean = false
    ) {
        // Routes the prepared order through the shared path with Action.REFUSE; its states appear
        // in refusePreGiftOrderData.
        requestInviteGiftAction(
            prepared,
            InviteGiftOrderStore.Action.REFUSE,
            refusePreGiftOrderData,
            needLoading
        )
    }

    fun requestPassPreGiftOrder(
        prepared: InviteGiftOrders.Prepared,
        needLoading: Boolean = false
    ) {
        // Routes the prepared order through the shared path with Action.ACCEPT; its states appear
        // in passPreGiftOrderData.
        requestInviteGiftAction(
            prepared,
            InviteGiftOrderStore.Action.ACCEPT,
            passPreGiftOrderData,
            needLoading
        )
    }

    /**
     * Shared path for accepting and refusing: begin turns the prepared order into a request, and
     * each call gets its own short-lived LiveData whose states are forwarded into the long-lived
     * result holder passed in.
     */
    private fun requestInviteGiftAction(
        prepared: InviteGiftOrders.Prepared,
        action: InviteGiftOrderStore.Action,
        result: InviteGiftActionResults<RefuseInviteGiftBean>,
        needLoading: Boolean
    ) {
        // A null from begin ends the method here, with nothing launched, no loading shown and no
        // state emitted, so an accept or refuse that begin rejects is dropped without any signal.
        val request = InviteGiftOrders.begin(prepared, action) ?: return
        viewModelScope.launch {
            // A fresh holder for each call keeps the states of one request separate from those of
            // any other accept or refuse that is running at the same time.
            val requestState = StateWithRequestLiveData<RefuseInviteGiftBean>()
            // Forwards every state of this request to the shared result holder
            val observer = Observer<ResultWithRequestBean<RefuseInviteGiftBean>> { state ->
                result.emit(state)
            }
            // observeForever needs no lifecycle owner, so states reach result even when no screen
            // is currently observing.
            requestState.observeForever(observer)
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The try/finally makes complete and the loading-off post run whether
            // executeWithRequest returns, throws or is cancelled once the body has started.
            try {
                executeWithRequest(
                    {
                        // ACCEPT goes to PassPreGiftOrder, REFUSE to RefusePreGiftOrder, with the
                        // order number; a success completes the request before it is forwarded.
                        requestInviteGiftAction(request, action)
                    },
                    requestState,
                    request
                )
            } finally {
                // The second argument passed to complete is false on every path through this
                // method, whatever the outcome.
                InviteGiftOrders.complete(request, false)
                loadingLiveData.postValue(LoadingInfo(false, needLoading))
            }
        }.invokeOnCompletion {
            // Also releases the order when the job ends without running its body
            InviteGiftOrders.complete(request, false)
        }
    }


    /**
     * 获取通话记录
     */
    fun requestGetAVOrders(page: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // page passes through unchanged, and callLogListData receives the list of call log
            // entries.
            executeResp({ service.getAVOrders(page) }, callLogListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 排麦页面获取规则
     */
    fun requestGetSpeedRule(
        sex: String = "1",
        speedType: String = "2",
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // sex and speedType default to "1" and "2" and are sent to the service as Strings, not
            // Ints.
            executeResp({ service.getSpeedRule(sex, speedType) }, speedRuleData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCreateRoomEvent(
        userId: Int,
        frequency: Int,
        type: Int,
        destUserId: Int,
        roomId: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // CreatRoomDataParams takes userId, frequency, destUserId, type, roomId, while the
            // service call below takes userId, frequency, type, destUserId, roomId; keep both
            // orders in mind when editing either line.
            val params = CreatRoomDataParams(userId, frequency, destUserId, type, roomId)
            // params is handed to executeWithRequest along with creatRoomData, so the outcome can
            // be matched to the room request it answers.
            executeWithRequest(
                { service.createRoomEvent(userId, frequency, type, destUserId, roomId) },
                creatRoomData,
                params
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCreateRoomEventPreferential(
        userId: Int,
        frequency: Int,
        type: Int,
        destUserId: Int,
        roomId: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Built in the same argument order as in requestCreateRoomEvent, because both methods
            // write to creatRoomData.
            val params = CreatRoomDataParams(userId, frequency, destUserId, type, roomId)
            executeWithRequest(
                {
                    // The only difference from requestCreateRoomEvent is this endpoint, so
                    // outcomes from the two methods can arrive in creatRoomData interleaved.
                    service.createRoomEventPreferential(
                        userId,
                        frequency,
                        type,
                        destUserId,
                        roomId
                    )
                },
                creatRoomData,
                params
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestDeduckFee(
        roomId: Int,
        sendUserId: Int,
        receiveUserId: Int,
        callCount: Int,
        type: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The outcome goes to callHeartBeatDataV2, not to checkDeduckFee, even though
            // requestCheckDeduckFee takes the same five arguments.
            executeResp(
                { service.deduckFee(roomId, sendUserId, receiveUserId, callCount, type) },
                callHeartBeatDataV2
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCheckDeduckFee(
        roomId: Int,
        sendUserId: Int,
        receiveUserId: Int,
        callCount: Int,
        type: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // Same arguments as requestDeduckFee, but the outcome goes to the checkDeduckFee
            // field.
            executeResp(
                { service.checkDeduckFee(roomId, sendUserId, receiveUserId, callCount, type) },
                checkDeduckFee
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetSpeedManList(userId: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // speedManList and speedWoMenList write separate fields, so both lists can be held at
            // once.
            executeResp({ service.speedManList(userId) }, speedManListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * Returns the Job so the caller can cancel a pending candidate search. Unlike the other
     * requests, it posts no loading state, and the ticket serves both as the service argument and
     * as the request handed along with quickMatchCandidatesData.
     */
    fun requestQuickMatchCandidates(
        ticket: CallQuickMatchGate.Ticket
    ): Job {
        return viewModelScope.launch {
            executeWithRequest(
                { service.quickMatchCandidates(ticket) },
                quickMatchCandidatesData,
                ticket
            )
        }
    }

    fun requestGetSpeedWoMenList(userId: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.speedWoMenList(userId) }, speedWoMenListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCreateSpeedMan(
        userId: Int,
        frequency: Int,
        roomType: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // userId, frequency and roomType are forwarded in parameter order, and the outcome
            // lands in creatSpeedDating.
            executeResp(
                { service.createSpeedMan(userId, frequency, roomType) },
                creatSpeedDating
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCancelSpeedMan(
        userId: Int,
        destUserId: Int,
        roomType: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The outcome lands in cancelSpeedDating, which is separate from creatSpeedDating, so
            // creating and cancelling can each be observed on its own.
            executeResp(
                { service.cancelSpeedMan(userId, destUserId, roomType) },
                cancelSpeedDating
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestQuickLoot(
        userId: Int,
        destUserId: Int,
        roomType: Int,
        needLoading: Boolean = false
    ) {
        // Both fields are stored before launching, so code that reads them when the quickLoot
        // result arrives sees this call's values, unless another requestQuickLoot has run in the
        // meantime.
        quickDating_DestUserId = destUserId
        quickDating_RoomType = roomType
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.quickLoot(userId, destUserId, roomType) }, quickLoot)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetRankUserList(userId: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ service.rankUserList(userId) }, speedManShowListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCheckUserIsWhite(userId: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // isWhiteList is a StateLiveData of the generic Result, not a Boolean, so observers
            // read the answer from that Result.
            executeResp({ service.checkUserIsWhite(userId) }, isWhiteList)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCloseRoomEvent(
        outUserId: Int,
        roomId: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The service takes roomId first and outUserId second, the reverse of this method's
            // parameters; the outcome lands in exitRoomResult.
            executeResp({ service.closeRoomEvent(roomId, outUserId) }, exitRoomResult)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


}
