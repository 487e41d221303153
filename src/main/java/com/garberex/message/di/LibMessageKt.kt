/*
 * Registers the message feature's Koin bindings: one shared MessageApi from LazyApiProxy.create, a
 * singleton billing coordinator and three view models, whose service arguments Koin resolves by
 * type through get().
 */
package com.garberex.message.di

import com.garberex.common.network.config.LazyApiProxy
import com.garberex.message.api.MessageApi
import com.garberex.message.billing.CallBillingCoordinator
import com.garberex.message.ui.ChatEntryViewModel
import com.garberex.message.ui.FastReplyViewModel
import com.garberex.message.viewModel.MessageViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun getModuleMessage() = module {
    single<MessageApi> {
        LazyApiProxy.create(MessageApi::class.java)
    }
    single {
        // androidContext() fails unless Koin was started with an Android context.
        CallBillingCoordinator(androidContext(), service = get())
    }
    viewModel {
        MessageViewModel(service = get())
    }
    viewModel {
        ChatEntryViewModel(service = get())
    }
    viewModel {
        FastReplyViewModel(service = get())
    }
}
