/*
 * Lazily builds one shared Retrofit ApiService for BASE_URL with Gson conversion. It uses
 * double-checked locking, so threads calling it for the first time at once create it only once.
 */
package com.garberex.common.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * description:WebClient
 */
object WebClient {

    private const val BASE_URL = "https://restapi.amap.com/"
    /**
     * Volatile so a thread that skips the lock sees the fully built service.
     */
    @Volatile
    private var service: ApiService? = null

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
