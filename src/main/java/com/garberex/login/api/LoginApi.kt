package com.garberex.login.api

import com.garberex.common.bean.DataBean
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.login.bean.ThirdPartyInfo
import com.garberex.login.bean.UpdateUserBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit suspend endpoints of the login module; each reply is wrapped in BaseResp, and every
 * POST body is a RequestParams.
 */
interface LoginApi {
    // 手机号验证码登录
    @POST("Login/Login?api-version=1")
    suspend fun requestLogin(@Body params: RequestParams): BaseResp<LoginInfoBean>

    // 运营商一键登录 token 校验
    @POST("Login/TenTokenVerify?api-version=1")
    suspend fun requestTenTokenVerify(@Body params: RequestParams): BaseResp<LoginInfoBean>

    // 第三方(微信 openId)登录
    @POST("Login/WeChatLogin?api-version=1")
    suspend fun requestWeChatLogin(@Body params: RequestParams): BaseResp<ThirdPartyInfo>

    // 微信登录：传 code
    @POST("Login/WeChatCodeLogin?api-version=1")
    suspend fun requestWeChatCodeLogin(@Body params: RequestParams): BaseResp<LoginInfoBean>

    // 绑定账号
    @POST("Login/BindAccount?api-version=1")
    suspend fun requestBindAccount(@Body params: RequestParams): BaseResp<LoginInfoBean>

    // 查询我的信息
    @POST("User/GetMyInfo?api-version=1")
    suspend fun requestGetMyInfo(@Body params: RequestParams): BaseResp<MyInfoBean>

    // 获取随机昵称
    @POST("User/GetNewRanNickName?api-version=1")
    suspend fun requestGetNewRanNickName(@Body params: RequestParams): BaseResp<DataBean>

    // 注册后更新信息
    @POST("User/UpdateRegisterInfo?api-version=1")
    suspend fun requestUpdateRegisterInfo(@Body params: RequestParams): BaseResp<UpdateUserBean>
}
