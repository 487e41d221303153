package com.garberex.mine.di

import com.garberex.common.network.config.LazyApiProxy
import com.garberex.mine.api.MineApi
import com.garberex.mine.ui.settings.AccountSettingsViewModel
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The mine module: one MineApi shared by every MineViewModel; AccountSettingsViewModel takes the
 * CommonApi the common module provides.
 */
fun getModuleMine(): Module = module {
    single<MineApi> {
        LazyApiProxy.create(MineApi::class.java)
    }
    viewModel {
        MineViewModel(service = get())
    }
    viewModel {
        AccountSettingsViewModel(service = get())
    }
}
