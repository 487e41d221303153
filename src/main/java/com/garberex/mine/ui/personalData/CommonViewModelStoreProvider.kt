/*
 * Returns the activity's ViewModelStore, read each time the lambda is invoked rather than captured
 * at construction.
 */
package com.garberex.mine.ui.personalData

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CommonViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
