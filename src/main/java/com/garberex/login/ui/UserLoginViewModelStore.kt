/*
 * Hands out the wrapped activity's ViewModelStore, fetched from the activity each time it is
 * invoked.
 */
package com.garberex.login.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class UserLoginViewModelStore (
    private val activity : ComponentActivity
    ):
        () -> ViewModelStore{
    override fun invoke() = activity.viewModelStore
}
