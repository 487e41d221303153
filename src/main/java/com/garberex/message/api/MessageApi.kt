package com.garberex.message.api

import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.message.bean.CallHeartBeatBean
import com.garberex.message.bean.GoldAndPearlBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Message module endpoints. (Only the per-minute call billing endpoints that CallBillingCoordinator
 * calls are here; the rest of the interface is the message module's own.)
 */
interface MessageApi {

    //通话扣费（主叫每分钟）
    @POST("UserAnchor/DeduckFee?api-version=1")
    suspend fun requestDeduckFee(@Body params: RequestParams): BaseResp<CallHeartBeatBean>

    //通话心跳
    @POST("UserAnchor/CallHeartBeat?api-version=1")
    suspend fun requestCallHeartBeat(@Body params: RequestParams): BaseResp<CallHeartBeatBean>

    //优惠专区通话心跳
    @POST("UserAnchor/CallHeartBeatPreferential?api-version=1")
    suspend fun requestCallHeartBeatPreferential(@Body params: RequestParams): BaseResp<CallHeartBeatBean>

    //速配房间扣费校验
    @POST("UserAnchor/CheckDeduckFee?api-version=1")
    suspend fun requestCheckDeduckFee(@Body params: RequestParams): BaseResp<CallHeartBeatBean>

    //通话房间时间
    @GET("UserAnchor/GetCallRoomTime?api-version=1")
    suspend fun requestGetCallRoomTime(@Query("roomId") roomId: String): BaseResp<Any>

    //金币与珍珠余额
    @GET("Wallet/GetGoldAndPearl?api-version=1")
    suspend fun requestGetGoldAndPearl(@Query("type") type: String): BaseResp<GoldAndPearlBean>
}
