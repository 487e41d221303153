package com.garberex.common.network

import com.garberex.common.bean.BaiduCheckBean
import com.garberex.common.bean.BaiduMapApiBean
import com.garberex.common.bean.BaiduTokenBean
import com.garberex.common.bean.OppoOaidBean
import com.garberex.common.bean.VivoOaidBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Third-party endpoints reached through WebClient / WebHaveHeadClient (full URLs or paths under
 * their base URL).
 */
interface ApiService {

    // 百度地图 IP 定位
    @GET
    fun getCity(@Url url: String): Call<BaiduMapApiBean?>

    // OPPO 激活上报 (OAID)
    @POST("server/v1/data/upload")
    fun uploadActiveOaidData(@HeaderMap headers: Map<String, String>, @Body params: OppoOaidParams): Call<OppoOaidBean>

    // OPPO 激活上报 (IMEI)
    @POST("server/v1/data/upload")
    fun uploadActiveImeiData(@HeaderMap headers: Map<String, String>, @Body params: OppoImeiParams): Call<OppoOaidBean>

    // VIVO 行为上报
    @POST
    fun vivoUpload(@Url url: String, @HeaderMap headers: Map<String, String>, @Body params: VivoOaidParams): Call<VivoOaidBean>

    // 百度 OAuth token
    @GET
    fun getBaiduToken(@Url url: String): Call<BaiduTokenBean>

    // 百度文本审核
    @FormUrlEncoded
    @POST
    fun baiduCheck(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Field("access_token") token: String,
        @Field("text") text: String,
    ): Call<BaiduCheckBean>
}
