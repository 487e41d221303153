/*
 * Same lazy double-checked singleton as WebClient: a Retrofit ApiService with Gson, for another
 * base URL. It locks the same ApiService class monitor, so the first builds of the two clients run
 * one after the other.
 */
package com.garberex.common.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object WebHaveHeadClient {
    private const val BASE_URL = "https://api.ads.heytapmobi.com/api/"
    @Volatile
    private var service: ApiService? = null

    val instance: ApiService @JvmName("instance") get() = getInstance()

    fun getInstance(): ApiService {
        if (service == null) {
            synchronized(ApiService::class.java) {
                if (service == null) {
                    val retrofit = Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                    service =  retrofit.create(ApiService::class.java)
                }
            }
        }
        return service!!
    }
}
