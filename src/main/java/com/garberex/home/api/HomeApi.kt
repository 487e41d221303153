/*
 * Declares the Retrofit endpoints for the home feature, and Retrofit generates their
 * implementation. Each call is a suspend function that returns the shared BaseResp wrapper around
 * a bean. Requests send a RequestParams object as the POST body. The one exception is the activity
 * lookup, which is a GET with no parameters.
 */
package com.garberex.home.api

import com.garberex.common.bean.HomeNumberBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.home.bean.ActivityInfoBean
import com.garberex.home.bean.HomePopupBean
import com.garberex.home.bean.HomeSearchUserBean
import com.garberex.home.bean.MyGiftListBean
import com.garberex.home.bean.PeopleNearbyBean
import com.garberex.home.bean.PreferentialZoneBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Every path except user/GetPreferentialZoneUser adds api-version=1 to the query string. That one
 * path also starts with a lowercase "user" segment.
 */
interface HomeApi {
    /**
     * 获取首页的基本统计数字 Platform/GetHomeNumber
     */
    @POST("Platform/GetHomeNumber?api-version=1")
    suspend fun requestGetHomeNumber(@Body params: RequestParams):BaseResp<HomeNumberBean>

    /**
     * # 首页查询用户 User/HomeQueryUser
     */
    @POST("User/HomeQueryUser?api-version=1")
    suspend fun requestHomeQueryUser(@Body params: RequestParams):BaseResp<HomeSearchUserBean>

    /**
     * # 获取我赠送的礼物列表  Gift/GetMyGiveGiftList
     */
    @POST("Gift/GetMyGiveGiftList?api-version=1")
    suspend fun  requestGetMyGiveGiftList(@Body params: RequestParams):BaseResp<MyGiftListBean>


    /**
     * # 获取附近的人列表  GetPeopleNearby
     */
    @POST("User/GetPeopleNearby?api-version=1")
    suspend fun  requestGetPeopleNearby(@Body params: RequestParams):BaseResp<PeopleNearbyBean>

    /**
     * # 获取活动信息 Platform/GetPmActivity
     */
    @GET("Platform/GetPmActivity?api-version=1")
    suspend fun requestPmActivity():BaseResp<ActivityInfoBean>

    /**
     *  # 获取特选用户信息 user/GetPreferentialZoneUser
     */
    @POST("user/GetPreferentialZoneUser")
    suspend fun  requestGetPreferentialZoneUser(@Body params: RequestParams):BaseResp<PreferentialZoneBean>

    /**
     * GetPopups 获取弹窗信息
     */
    @POST("User/GetPopups?api-version=1")
    suspend fun requestGetPopups(@Body params: RequestParams):BaseResp<HomePopupBean>

}
