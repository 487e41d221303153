package com.garberex.dynamic.api

import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.dynamic.bean.UserVideoListBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit suspend endpoints of the dynamic module; each reply is wrapped in BaseResp.
 */
interface DynamicApi {
    /**
     * # 获取用户视频秀列表 User/GetUserVideoList
     */
    @POST("User/GetUserVideoList?api-version=1")
    suspend fun requestGetUserVideoList(@Body params: RequestParams): BaseResp<UserVideoListBean>
}
