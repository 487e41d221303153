/*
 * Returns the activity's own ViewModelStore, so CommonViewModel lives as long as the activity's
 * store.
 */
package com.garberex.message.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class CommonViewStore(
        private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore

}
