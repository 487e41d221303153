/*
 * Builds a Koin module that is not created at start, holding one DynamicApi proxy from
 * LazyApiProxy and a new DynamicViewModel built on that proxy for each injection.
 */
package com.garberex.dynamic.di

import com.garberex.common.network.config.LazyApiProxy
import com.garberex.dynamic.api.DynamicApi
import com.garberex.dynamic.viewModel.DynamicViewModel
import org.koin.dsl.module

fun getModuleDynamic() = module(createdAtStart = false) {
    single { LazyApiProxy.create(DynamicApi::class.java) }
    factory { DynamicViewModel(service = get<DynamicApi>()) }
}
