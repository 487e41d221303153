/*
 * Adapts a ComponentActivity into the Koin ViewModelOwner that ReportViewModelFactory reads.
 */
package com.garberex.common.ui

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner

import org.koin.androidx.viewmodel.ViewModelOwner

class ReportViewModelOwner(
    private val activity: ComponentActivity
) : Function0<ViewModelOwner> {
    /**
     * The registry slot is null when the activity is not a SavedStateRegistryOwner.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        activity, if (activity is SavedStateRegistryOwner) activity else null
    )
}
