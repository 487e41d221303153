package com.garberex.common.network.net

import com.garberex.common.network.RetrofitManager

/**
 * Services of the app's API, from the one Retrofit that RetrofitManager builds.
 */
object RetrofitApp {
    fun <T> build(serviceClass: Class<T>): T = RetrofitManager.getService(serviceClass)
}
