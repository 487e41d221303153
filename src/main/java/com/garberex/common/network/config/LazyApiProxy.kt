/*
 * Builds a dynamic proxy for a service interface. Object methods are answered locally; any other
 * call fetches the real service from RetrofitManager at call time and forwards to it.
 */
package com.garberex.common.network.config

import com.garberex.common.network.RetrofitManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * An API object that can be made before RetrofitManager.initRetrofit() has run (Koin singles):
 * each call looks the real service up first.
 */
object LazyApiProxy {

    @Suppress("UNCHECKED_CAST")
    fun <T> create(serviceClass: Class<T>): T {
        return Proxy.newProxyInstance(serviceClass.classLoader, arrayOf(serviceClass)) { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                // equals is identity, so two proxies of one class are unequal.
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> "LazyApiProxy(${serviceClass.name})"
                }
            } else {
                // Throws if initRetrofit has not run yet; after a re-init the new service is used.
                val service = RetrofitManager.getService(serviceClass)
                try {
                    method.invoke(service, *(args ?: emptyArray()))
                } catch (e: InvocationTargetException) {
                    // Rethrows the service's own exception rather than the reflection wrapper.
                    throw e.targetException
                }
            }
        } as T
    }
}
