/*
 * Gives Koin a ViewModelOwner built from the activity.
 */
package com.garberex.message.ui

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class ChatEntryViewModelOwner(private val activity: ComponentActivity) : () -> ViewModelOwner {

    /**
     * ComponentActivity implements SavedStateRegistryOwner, so this cast yields the activity
     * itself.
     */
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity as? SavedStateRegistryOwner)
    }
}
