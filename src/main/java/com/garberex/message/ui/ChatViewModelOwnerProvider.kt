package com.garberex.message.ui

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * 为 Activity 提供 ViewModel 的 owner。
 *
 * @param activity Activity 实例，作为 ViewModelStoreOwner 和 SavedStateRegistryOwner 使用。
 */
class ChatViewModelOwnerProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelOwner {

    /**
     * 返回当前 Activity 自己的 ViewModel owner。
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity as? SavedStateRegistryOwner)
}
