/*
 * Supplies the activity's ViewModelStore on demand, reading it from the activity at each call.
 */
package com.garberex.mine.ui.help

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CommonViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
