/*
 * Gives Koin a ViewModelOwner built from the activity; because ComponentActivity implements
 * SavedStateRegistryOwner, the cast yields the activity itself.
 */
package com.garberex.message.ui

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class MessageViewModelOwner(
        private val activity: ComponentActivity
) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity as? SavedStateRegistryOwner)

}
