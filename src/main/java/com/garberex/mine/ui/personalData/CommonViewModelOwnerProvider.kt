/*
 * Wraps a ComponentActivity as a Koin ViewModelOwner, using it as store owner and, through a safe
 * cast, as saved-state registry owner.
 */
package com.garberex.mine.ui.personalData

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class CommonViewModelOwnerProvider(private val activity: ComponentActivity) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity as? SavedStateRegistryOwner)
    }
}
