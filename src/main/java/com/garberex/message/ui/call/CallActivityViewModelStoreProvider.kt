/*
 * Returns the activity's ViewModelStore at invoke time, not a store captured when this object is
 * built.
 */
package com.garberex.message.ui.call

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CallActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
