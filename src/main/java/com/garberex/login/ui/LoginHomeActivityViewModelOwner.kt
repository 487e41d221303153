/*
 * Supplies the activity as a Koin ViewModelOwner. The activity is also passed as the saved-state
 * registry owner when it implements SavedStateRegistryOwner, and null is passed otherwise.
 */
package com.garberex.login.ui

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner

import org.koin.androidx.viewmodel.ViewModelOwner

private class LoginHomeActivityViewModelOwner(
private val activity: ComponentActivity
) : () -> ViewModelOwner {
override fun invoke(): ViewModelOwner {
return ViewModelOwner.from(activity, if(activity is SavedStateRegistryOwner) activity else null)
}
}
