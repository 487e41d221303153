/*
 * Builds the bodies of CommonApi calls in four shapes. Some are suspend functions that call the
 * endpoint at once. Some return a suspend lambda that builds its body only when invoked. Some are
 * single-method objects, each exported again through a top-level val naming the same object. The
 * rest are launchers that post loading state around executeResp. Bodies use a params class where
 * one exists; otherwise jsonParams turns key/value pairs into a JSON object through Gson. Because
 * loginInfo, myInfo and locationInfo are read inside the lambdas, a block invoked later uses the
 * user current at that time.
 */
package com.garberex.common.viewModel

import com.garberex.common.api.CommonApi
import com.garberex.common.bean.AVDialBean
import com.garberex.common.bean.AgreementBean
import com.garberex.common.bean.ChatMsgDetailBean
import com.garberex.common.bean.CityBean
import com.garberex.common.bean.CpBean
import com.garberex.common.bean.CpBeanV2
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.DynamicItemBean
import com.garberex.common.bean.FansClubListBean
import com.garberex.common.bean.GetUserDataAnalysisBean
import com.garberex.common.bean.GiftBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.HisPageDynListBean
import com.garberex.common.bean.InvisibleUsersInfoListBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.PushDynamicBean
import com.garberex.common.bean.Result
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.bean.SendMsgTMPBean
import com.garberex.common.bean.SubPayBean
import com.garberex.common.bean.TodayFatePersonBean
import com.garberex.common.bean.UserBean
import com.garberex.common.bean.UserMsgDetailBean
import com.garberex.common.bean.UserMsgDetailBeanV2
import com.garberex.common.bean.UserMsgDetailBeanV3
import com.garberex.common.network.BaseResp
import com.garberex.common.network.ComplaintsParams
import com.garberex.common.params.AVDialParams
import com.garberex.common.params.AgreementParams
import com.garberex.common.params.ChatMsgDetailParams
import com.garberex.common.params.ChatRatioParams
import com.garberex.common.params.DynamicCollectsParams
import com.garberex.common.params.DynamicDetailParams
import com.garberex.common.params.DynamicFabulousParams
import com.garberex.common.params.DynamicListParams
import com.garberex.common.params.FansClubListParams
import com.garberex.common.params.GetFriendRelParams
import com.garberex.common.params.GetUserOnlineStateRootParams
import com.garberex.common.params.GoldQueryListParams
import com.garberex.common.params.PageInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SayHiTaskParams
import com.garberex.common.params.SendMsgTMPParams
import com.garberex.common.params.SubPayParams
import com.garberex.common.params.UserDetailsParams
import com.garberex.common.params.UserMsgDetailV3Params
import com.garberex.common.support.locationInfo
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The request blocks CommonViewModel names: each builds the params of one CommonApi endpoint (the
 * sender is loginInfo.userId, read when the request runs) and returns the response, or a block
 * that fetches it, for executeResp to publish.
 */

/** A body for endpoints that have no params class: the named fields as a JSON object. */
private fun jsonParams(vararg fields: Pair<String, Any?>): RequestParams =
    RequestParams().apply { data = Gson().toJsonTree(mapOf(*fields)).asJsonObject }

/** Sends the current location and publishes the answer to updatePositionLiveData. */
suspend fun updatePositionRequest(needLoading: Boolean, model: CommonViewModel) {
    // Paired with the LoadingInfo(false, needLoading) post after executeResp. postValue lets this
    // run off the main thread.
    model.loadingLiveData.postValue(LoadingInfo(true, needLoading))
    model.executeResp({
        // locationInfo is read once into a local, so every location field in the body comes from
        // the same object.
        val location = locationInfo
        model.service.requestUpdatePosition(
            jsonParams(
                "userId" to loginInfo.userId,
                "latitude" to location.latitude,
                "longitude" to location.longitude,
                "province" to location.province,
                "city" to location.city,
                "area" to location.area,
                "address" to location.address,
            )
        )
    }, model.updatePositionLiveData)
    // The end marker carries the same needLoading as the start, so the two posts match.
    model.loadingLiveData.postValue(LoadingInfo(false, needLoading))
}

/**
 * The lambda reads loginInfo.userId only when it is invoked. The model is a parameter here, not a
 * receiver.
 */
fun avDialRequestBlock(model: CommonViewModel, type: Int): suspend () -> BaseResp<AVDialBean> =
    { model.service.requestAVDial(RequestParams(AVDialParams(loginInfo.userId, type))) }

suspend fun CommonViewModel.giftConfRequest(type: Int): BaseResp<List<GiftBean>> =
    service.requestGetGiftConf(jsonParams("userId" to loginInfo.userId, "type" to type))

/**
 * PageInfoParams goes in as a value and is serialized by Gson as a nested "pageInfo" object inside
 * the JSON body.
 */
fun CommonViewModel.hisPageDynListRequest(
    destUserId: Int,
    page: Int,
    pageSize: Int
): suspend () -> BaseResp<HisPageDynListBean> = {
    service.requestGetHisPageDynList(
        jsonParams(
            "userId" to loginInfo.userId,
            "destUserId" to destUserId,
            "pageInfo" to PageInfoParams(page, pageSize)
        )
    )
}

/**
 * Deleting reuses DynamicDetailParams, the same user/dynamic pair that the detail request sends.
 */
fun CommonViewModel.delMyDynamicRequest(dynamicId: Int): suspend () -> BaseResp<Result> =
    { service.requestDelMyDynamic(RequestParams(DynamicDetailParams(loginInfo.userId, dynamicId))) }

object DynamicFabulousRequest {
    suspend fun getDynamicFabulous(model: CommonViewModel, dynamicId: Int): BaseResp<Result> =
        model.service.requestDynamicFabulous(RequestParams(DynamicFabulousParams(loginInfo.userId, dynamicId)))
}
/**
 * The val names the same object, so dynamicFabulousRequest.getDynamicFabulous and
 * DynamicFabulousRequest.getDynamicFabulous are one call.
 */
val dynamicFabulousRequest = DynamicFabulousRequest

object DynamicCollectsRequest {
    suspend fun getDynamicCollects(model: CommonViewModel, dynamicId: Int): BaseResp<Result> =
        model.service.requestDynamicCollects(RequestParams(DynamicCollectsParams(loginInfo.userId, dynamicId)))
}
val dynamicCollectsRequest = DynamicCollectsRequest

/**
 * The gold list takes a ready-made GoldQueryListParams, so no user id is added here.
 */
object GoldQueryListRequest {
    suspend fun getGoldQueryList(
        model: CommonViewModel,
        params: GoldQueryListParams
    ): BaseResp<List<GoldSetMealItemBean>> = model.service.requestGoldQueryList(RequestParams(params))
}
val goldQueryListRequest = GoldQueryListRequest

/**
 * The body is built from three pairs, e.g. userId 7, confId 3, payType 1 gives
 * {"userId":7,"confId":3,"payType":1}.
 */
object WalletCreateOrderRequest {
    suspend fun getWalletCreateOrder(model: CommonViewModel, confId: Int, payType: Int): BaseResp<DataBean> =
        model.service.requestWalletCreateOrder(
            jsonParams("userId" to loginInfo.userId, "confId" to confId, "payType" to payType)
        )
}
val walletCreateOrderRequest = WalletCreateOrderRequest

/**
 * The town list sends only the area code, with no user id.
 */
object TownListRequest {
    suspend fun getTownList(model: CommonViewModel, code: Int): BaseResp<List<CityBean>> =
        model.service.requestGetTownList(jsonParams("code" to code))
}
val townListRequest = TownListRequest

/**
 * The caller's SubPayParams are wrapped unchanged; the lambda only delays the call.
 */
fun CommonViewModel.createSubPayRequest(subPayParams: SubPayParams): suspend () -> BaseResp<SubPayBean> =
    { service.requestSubPay(RequestParams(subPayParams)) }

/**
 * Four keys go into the JSON body: the sender, the target user, type and duration.
 */
fun CommonViewModel.createInterestRequest(
    destUserId: Int,
    type: Int,
    duration: Int
): suspend () -> BaseResp<Result> = {
    service.requestCreateInterest(
        jsonParams(
            "userId" to loginInfo.userId,
            "destUserId" to destUserId,
            "type" to type,
            "duration" to duration
        )
    )
}

/**
 * Only the page number is given to PageInfoParams; any other paging value is left to that class.
 */
fun CommonViewModel.createFansClubListRequest(type: Int, page: Int): suspend () -> BaseResp<FansClubListBean> =
    { service.requestGetFansClubList(RequestParams(FansClubListParams(loginInfo.userId, type, PageInfoParams(page)))) }

/** Loads the agreement [code] in [scope] and publishes it to agreementData. */
fun CommonViewModel.getAgreementBlock(needLoading: Boolean, scope: CoroutineScope, code: String) =
    scope.launch {
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
        // The explicit type argument ties executeResp to agreementData's AgreementBean payload.
        executeResp<AgreementBean>({ service.requestGetAgreement(RequestParams(AgreementParams(code))) }, agreementData)
        loadingLiveData.postValue(LoadingInfo(false, needLoading))
    }

/** Loads the agreements named by [code] in [scope] and publishes them to agreementListData. */
fun CommonViewModel.getAgreementListBlock(needLoading: Boolean, scope: CoroutineScope, code: String) =
    scope.launch {
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
        // The agreement-list endpoint takes the code string directly, not a RequestParams body.
        executeResp<List<AgreementBean>>({ service.requestGetAgreementList(code) }, agreementListData)
        loadingLiveData.postValue(LoadingInfo(false, needLoading))
    }

fun CommonViewModel.createSendMsgTMPRequest(type: Int): suspend () -> BaseResp<List<SendMsgTMPBean>> =
    { service.requestGetSendMsgTMP(RequestParams(SendMsgTMPParams(loginInfo.userId, type))) }

/**
 * This detail request sends the given userId, not loginInfo, so it can load any user.
 */
fun CommonViewModel.createUserDetailRequest(userId: Int): suspend () -> BaseResp<UserBean> =
    { service.requestGetUserDetail(RequestParams(UserDetailsParams(userId))) }

/**
 * Province, city, search text and subject come from the caller, not from locationInfo; only the
 * sender id is read here.
 */
fun CommonViewModel.createDynamicListRequest(
    queryType: Int,
    dwellProvince: String,
    dwellCity: String,
    search: String,
    subjectId: Int,
    page: Int
): suspend () -> BaseResp<PushDynamicBean> = {
    service.requestGetDynamicList(
        RequestParams(
            DynamicListParams(
                loginInfo.userId, queryType, dwellProvince, dwellCity, search, subjectId, PageInfoParams(page)
            )
        )
    )
}

/**
 * Sends the same DynamicDetailParams pair that the delete request uses, but to the detail
 * endpoint.
 */
suspend fun CommonViewModel.requestGetDynamicDetailFunction(dynamicId: Int): BaseResp<DynamicItemBean> =
    service.requestGetDynamicDetail(RequestParams(DynamicDetailParams(loginInfo.userId, dynamicId)))

/** Loads the chat ratio for the current member level and publishes it to chatRatioData. */
suspend fun CommonViewModel.chatRatioConfRequest(needLoading: Boolean) {
    loadingLiveData.postValue(LoadingInfo(true, needLoading))
    executeResp({
        // lvMember is reduced to a flag: 3 gives 1, while 0 or a negative level gives 0. myInfo is
        // read when the block runs.
        service.requestGetChatRatioConf(
            RequestParams(ChatRatioParams(loginInfo.userId, if (myInfo.lvMember > 0) 1 else 0))
        )
    }, chatRatioData)
    loadingLiveData.postValue(LoadingInfo(false, needLoading))
}

suspend fun CommonViewModel.requestUserSayHiFunction(destUserId: Int): BaseResp<SayHiTaskBean> =
    service.requestUserSayHi(RequestParams(SayHiTaskParams(loginInfo.userId, destUserId)))

/**
 * Sends the greeting from [sender]; [onResponse] gets the response only when [sender] is still
 * the current accost sender (SayHelloRequest throws otherwise).
 */
suspend fun CommonViewModel.requestSayHelloFunction(
    destUserId: Int,
    sender: LoginInfoBean,
    onResponse: (BaseResp<SayHiTaskBean>) -> Unit
): BaseResp<SayHiTaskBean> {
    // Ref.ObjectRef is a mutable holder. SayHelloRequest receives it, and its element is read
    // after run returns.
    val response = Ref.ObjectRef<BaseResp<SayHiTaskBean>>()
    val result = SayHelloRequest(this, sender, destUserId, response).run()
    // Reached only when run returns normally; if run throws, onResponse is skipped and the
    // exception propagates.
    onResponse(response.element)
    // The caller gets run's own return value; the holder only feeds onResponse.
    return result
}

/**
 * The first CP version; the V2 request below sends the same GetFriendRelParams to a different
 * endpoint with a different bean type.
 */
suspend fun CommonViewModel.getUserCpRequest(destUserId: Int): BaseResp<CpBean> =
    service.requestGetUserCP(RequestParams(GetFriendRelParams(loginInfo.userId, destUserId)))

suspend fun CommonViewModel.getUserCpV2Request(destUserId: Int): BaseResp<CpBeanV2> =
    service.requestGetUserCPV2(RequestParams(GetFriendRelParams(loginInfo.userId, destUserId)))

/**
 * V1 and V2 send identical JSON bodies (sender, target, showType) and differ only in endpoint and
 * result type.
 */
suspend fun CommonViewModel.getUserMsgDetailRequest(destUserId: Int, showType: Int): BaseResp<UserMsgDetailBean> =
    service.requestUserMsgDetail(
        jsonParams("userId" to loginInfo.userId, "destUserId" to destUserId, "showType" to showType)
    )

suspend fun CommonViewModel.getUserMsgDetailV2Request(destUserId: Int, showType: Int): BaseResp<UserMsgDetailBeanV2> =
    service.requestUserMsgDetailV2(
        jsonParams("userId" to loginInfo.userId, "destUserId" to destUserId, "showType" to showType)
    )

/**
 * V3 uses a params class with no showType.
 */
suspend fun CommonViewModel.getUserMsgDetailV3Request(destUserId: Int): BaseResp<UserMsgDetailBeanV3> =
    service.requestUserMsgDetailV3(RequestParams(UserMsgDetailV3Params(loginInfo.userId, destUserId)))

/**
 * Sends a page size but no page number, along with chat type and sex.
 */
suspend fun CommonViewModel.getUserMsgDetail2Request(
    destUserId: Int,
    chatType: Int,
    sex: Int,
    pageSize: Int
): BaseResp<ChatMsgDetailBean> =
    service.requestUserMsgDetail2(
        RequestParams(ChatMsgDetailParams(loginInfo.userId, destUserId, chatType, sex, pageSize))
    )

/** The day-fate list; men (sex 1) use the men's list. */
suspend fun CommonViewModel.getDayFateRequest(): BaseResp<List<TodayFatePersonBean>> =
    if (myInfo.sex == 1) service.getDayFateDataMan() else service.getDayFateData()

/**
 * The user id here comes from the caller rather than loginInfo; isOpen is sent as a plain number.
 */
suspend fun setToItsHideRequest(model: CommonViewModel, userId: Int, destUserId: Int, isOpen: Int): BaseResp<Result> =
    model.service.SetToItsHide(jsonParams("userId" to userId, "destUserId" to destUserId, "isOpen" to isOpen))

/** Loads the online state of [userIds] and publishes it to getOnlineStateResultData. */
suspend fun userOnlineListRequest(needLoading: Boolean, model: CommonViewModel, userIds: String) {
    model.loadingLiveData.postValue(LoadingInfo(true, needLoading))
    // The ids arrive as one string inside GetUserOnlineStateRootParams; this code does not split
    // them.
    model.executeResp(
        { model.service.GetUserOnlineList(RequestParams(GetUserOnlineStateRootParams(userIds))) },
        model.getOnlineStateResultData
    )
    // Closes the loading pair opened before the request, with the same needLoading.
    model.loadingLiveData.postValue(LoadingInfo(false, needLoading))
}

/**
 * Like the hide setter, this list uses the caller's userId as the only body key.
 */
suspend fun getToItsHideListRequest(model: CommonViewModel, userId: Int): BaseResp<List<InvisibleUsersInfoListBean>> =
    model.service.GetToItsHideList(jsonParams("userId" to userId))

suspend fun userDataAnalysisRequest(model: CommonViewModel, userId: Int): BaseResp<GetUserDataAnalysisBean> =
    model.service.GetUserDataAnalysis(jsonParams("userId" to userId))

/**
 * The cash count passes the user id straight to the endpoint, without a body.
 */
suspend fun cashCountRequest(model: CommonViewModel, userId: Int): BaseResp<DataBean> =
    model.service.GetCashCount(userId)

/** The service calls CommonViewModel runs through registerServiceData. */
object CommonRequestService {
    // The service is a parameter, so registerServiceData can supply the view model's CommonApi.
    // The sender still comes from loginInfo.
    suspend fun setRandomRequest(service: CommonApi, isPush: Int, frequency: Int): BaseResp<Result> =
        service.SetRandom(jsonParams("userId" to loginInfo.userId, "isPush" to isPush, "frequency" to frequency))

    // A null mobile is sent as an empty string.
    suspend fun setComplaintsRequest(
        service: CommonApi,
        destUserId: Int,
        nickName: String,
        mobile: String?,
        type: Int,
        busId: String,
        busTitle: String,
        content: String,
        imageUrl: String
    ): BaseResp<Result> = service.requestComplaints(
        RequestParams().apply {
            // ComplaintsParams is serialized to a JsonObject, and imageUrl is then added to that
            // object; addProperty replaces any existing key of that name.
            data = Gson().toJsonTree(
                ComplaintsParams(destUserId, nickName, mobile ?: "", type, busId, busTitle, content)
            ).asJsonObject.apply { addProperty("imageUrl", imageUrl) }
        }
    )
}

/** Runs [request] against this view model's CommonApi. */
suspend fun <A, B, T> CommonViewModel.registerServiceData(
    request: suspend (CommonApi, A, B) -> BaseResp<T>,
    a: A,
    b: B
): BaseResp<T> = request(service, a, b)

/**
 * This eight-argument form matches setComplaintsRequest's parameter list, so
 * CommonRequestService::setComplaintsRequest can be passed in. The arguments follow service in the
 * same order.
 */
suspend fun <T> CommonViewModel.registerServiceData(
    request: suspend (CommonApi, Int, String, String?, Int, String, String, String, String) -> BaseResp<T>,
    destUserId: Int,
    nickName: String,
    mobile: String?,
    type: Int,
    busId: String,
    busTitle: String,
    content: String,
    imageUrl: String
): BaseResp<T> = request(service, destUserId, nickName, mobile, type, busId, busTitle, content, imageUrl)
