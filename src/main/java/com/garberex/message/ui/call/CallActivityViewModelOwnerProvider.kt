/*
 * Wraps the activity as a Koin ViewModelOwner on demand, using it as the ViewModelStoreOwner and,
 * through the safe cast, as the saved-state registry when it implements SavedStateRegistryOwner.
 */
package com.garberex.message.ui.call

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class CallActivityViewModelOwnerProvider(private val activity: ComponentActivity) :
    () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val owner = activity
        return ViewModelOwner.from(
            owner as ViewModelStoreOwner,
            owner as? SavedStateRegistryOwner
        )
    }
}
