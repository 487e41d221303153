/*
 * Holds one Retrofit and a cache of services made from it, and both methods share the object's
 * lock. Running initRetrofit again builds a new client and Retrofit from the current
 * NetWorkConstants values.
 */
package com.garberex.common.network

import com.garberex.common.call.trace.CallTraceInterceptor
import com.garberex.common.debug.ApiLogInterceptor
import com.garberex.common.network.cache.CacheInterceptor
import com.garberex.common.network.config.NetWorkConstants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the API's Retrofit once, in initRetrofit(), against NetWorkConstants.HTTP_HOST.
 * getService before initRetrofit throws UninitializedPropertyAccessException (IMTipSender relies
 * on that to initialise late).
 */
object RetrofitManager {

    /**
     * Seconds, used alike for connect, read and write.
     */
    private const val TIME_OUT = 30L

    private lateinit var retrofit: Retrofit

    private val services = mutableMapOf<Class<*>, Any>()

    @Synchronized
    fun initRetrofit() {
        // Interceptors run in the order added; ApiLogInterceptor comes last and only if isDeBug is
        // true when init runs.
        val client = OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(RequestHeadersInterceptor())
            .addInterceptor(CallTraceInterceptor())
            .addInterceptor(CacheInterceptor())
            .apply { if (NetWorkConstants.isDeBug) addInterceptor(ApiLogInterceptor()) }
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl(NetWorkConstants.HTTP_HOST)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Cached services would keep the old host and client, so the cache is emptied.
        services.clear()
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getService(serviceClass: Class<T>): T {
        val current = retrofit
        // Keyed by interface class, so each interface is created once per init.
        return services.getOrPut(serviceClass) { current.create(serviceClass) as Any } as T
    }
}
