/*
 * Wraps an activity as a Koin ViewModelOwner on each call. The safe cast passes a null registry
 * instead of throwing if the activity is not a SavedStateRegistryOwner.
 */
package com.garberex.mine.ui.help

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class MineViewModelOwner(private val activity: ComponentActivity) : () -> ViewModelOwner{
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity as? SavedStateRegistryOwner)
    }
}
