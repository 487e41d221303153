/*
 * Creates a Koin ViewModelOwner from the fragment per call; the fragment doubles as saved-state
 * owner when castable, else null.
 */
package com.garberex.message.ui

import androidx.fragment.app.Fragment
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentViewModelOwnerAlt(
    private val fragment: Fragment
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(
            fragment,
            fragment as? SavedStateRegistryOwner
        )
}
