/*
 * Builds a Koin ViewModel factory for MineViewModel on demand: each call resolves the owner
 * lambda, then hands its store owner and saved-state registry, with the qualifier and parameters
 * lambda, to pickFactory on the given scope.
 */
package com.garberex.mine.ui.personalData

import androidx.lifecycle.ViewModelProvider
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class MineViewModelFactoryProvider(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved at invoke time rather than at construction, so each call reads the
        // current owner.
        val viewModelOwner = owner()
        return scope.pickFactory(
            ViewModelParameter(
                MineViewModel::class,
                qualifier,
                null,
                parameters,
                viewModelOwner.storeOwner,
                viewModelOwner.stateRegistry
            )
        )
    }
}
