/*
 * Returns the activity's ViewModelStore each time it is invoked, reading the property at call time
 * instead of capturing it up front.
 */
package com.garberex.login.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class LoginHomeActivityViewModelStore(
private val activity: ComponentActivity
) : () -> ViewModelStore {
override fun invoke(): ViewModelStore {
return activity.viewModelStore
}
}
