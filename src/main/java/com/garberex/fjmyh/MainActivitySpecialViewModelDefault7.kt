/*
 * Builds a Koin ViewModelOwner from the activity. The activity is passed as the saved-state
 * registry owner only when it implements SavedStateRegistryOwner; otherwise null is passed.
 */
package com.garberex.fjmyh

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner

import org.koin.androidx.viewmodel.ViewModelOwner

/* renamed from: com.garberex.fjmyh.MainActivity$special$$inlined$viewModel$default$7 */
class MainActivitySpecialViewModelDefault7(private val activity: ComponentActivity) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner {
        val it = activity
        return ViewModelOwner.from(it, it as? SavedStateRegistryOwner)
    }
}
