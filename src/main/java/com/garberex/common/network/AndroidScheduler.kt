package com.garberex.common.network

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * RxJava scheduler that runs work on the Android main thread.
 */
object AndroidScheduler {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val main: Scheduler by lazy { Schedulers.from { mainHandler.post(it) } }

    @JvmStatic
    fun mainThread(): Scheduler = main
}
