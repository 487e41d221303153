/*
 * Builds the Koin module that supplies the home API and view model.
 */
package com.garberex.home.di

import com.garberex.common.network.config.LazyApiProxy
import com.garberex.home.api.HomeApi
import com.garberex.home.viewModel.HomeViewModel
import org.koin.dsl.module

fun getModuleHome() = module(createdAtStart = false) {
    single { LazyApiProxy.create(HomeApi::class.java) }
    // factory yields a new HomeViewModel per request, all sharing the one HomeApi.
    factory { HomeViewModel(get<HomeApi>()) }
}
