/*
 * Supplies a Koin ViewModelOwner from the activity, passing a null registry when the activity
 * isn't a SavedStateRegistryOwner.
 */
package com.garberex.login.ui

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class UserLoginViewModelOwner(
    private val activity : ComponentActivity
) : () -> ViewModelOwner{
    override fun invoke() = ViewModelOwner.from(activity, activity as? SavedStateRegistryOwner)
}
