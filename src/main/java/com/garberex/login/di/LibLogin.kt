package com.garberex.login.di

import com.garberex.common.network.config.LazyApiProxy
import com.garberex.login.api.LoginApi
import com.garberex.login.viewModel.UserLoginViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module of the login pages: one LoginApi shared by every UserLoginViewModel.
 */
fun getModuleLogin(): Module = module {
    single<LoginApi> {
        LazyApiProxy.create(LoginApi::class.java)
    }
    viewModel {
        UserLoginViewModel(get())
    }
}
