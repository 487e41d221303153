/*
 * Returns the activity's own ViewModelStore on each call, without caching it.
 */
package com.garberex.common.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ReportViewModelStore(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
