package com.garberex.common.network.api

import com.garberex.common.bean.GetAnchorGoldBean
import com.garberex.common.bean.MarksconfigBean
import com.garberex.common.bean.NewGiveGiftBean
import com.garberex.common.bean.SigInBean
import com.garberex.common.bean.TaskConfigurationBean
import com.garberex.common.network.BaseResp
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Form-field forms of some CommonApi endpoints (RequestHeadersInterceptor sends a form body as
 * JSON); the user is the one the token names.
 */
interface ApiFcgService {

    // 创建送礼订单
    @FormUrlEncoded
    @POST("Gift/NewCreateGiveGiftOrder?api-version=1")
    suspend fun createGiveGiftOrder(
        @Field("giftNum") giftNum: Int,
        @Field("giftId") giftId: Int,
        @Field("destUserId") destUserId: Int,
        @Field("giftGold") giftGold: Double,
        @Field("category") category: Int,
        @Field("dynamicId") dynamicId: Int,
        @Field("strDynamicId") strDynamicId: String,
    ): BaseResp<NewGiveGiftBean>

    // 创建礼物订单
    @FormUrlEncoded
    @POST("Gift/CreateGiftOrder?api-version=1")
    suspend fun createGiftOrder(
        @Field("giftNum") giftNum: Int,
        @Field("giftId") giftId: Int,
        @Field("destUserId") destUserId: Int,
        @Field("giftGold") giftGold: Double,
        @Field("category") category: Int,
        @Field("dynamicId") dynamicId: Int,
        @Field("strDynamicId") strDynamicId: String,
    ): BaseResp<NewGiveGiftBean>

    // 完成任务
    @FormUrlEncoded
    @POST("Platform/FinishTask?api-version=1")
    suspend fun finishTask(@Field("taskKey") taskKey: String): BaseResp<TaskConfigurationBean>

    // 积分配置
    @POST("wallet/GetMarksConfigVip?api-version=1")
    suspend fun marksConfig(): BaseResp<List<MarksconfigBean>>

    // 签到
    @POST("NewUserSignIn/SigIn?api-version=1")
    suspend fun sigIn(): BaseResp<List<SigInBean>>

    // 经纪团获取经纪人獎金
    @FormUrlEncoded
    @POST("UserAnchor/GetAnchorGold?api-version=1")
    suspend fun getAnchorGold(@Field("userId") userId: String): BaseResp<GetAnchorGoldBean>
}
