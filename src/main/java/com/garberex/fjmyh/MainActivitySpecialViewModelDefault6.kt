/*
 * Returns the activity's ViewModelStore, reading it at call time rather than at construction.
 */
package com.garberex.fjmyh

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/* renamed from: com.garberex.fjmyh.MainActivity$special$$inlined$viewModel$default$6 */
class MainActivitySpecialViewModelDefault6(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
