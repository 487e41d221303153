package com.garberex.common.di

import com.garberex.common.api.CommonApi
import com.garberex.common.network.config.LazyApiProxy
import com.garberex.common.viewModel.CommonViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The common module's Koin definitions: one CommonApi (looked up from Retrofit on each call, so it
 * can be made before RetrofitManager.initRetrofit() has run) and CommonViewModel built on it.
 */
private val moduleCommon = module(createdAtStart = false) {
    single { LazyApiProxy.create(CommonApi::class.java) }
    viewModel { CommonViewModel(get()) }
}

fun getModuleCommon(): Module = moduleCommon
