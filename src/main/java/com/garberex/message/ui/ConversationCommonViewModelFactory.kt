/*
 * Builds the Koin view model factory for CommonViewModel each time it is invoked. The owner lambda
 * is evaluated only then, so the store owner and saved-state registry are read when a factory is
 * actually needed rather than at construction.
 */
package com.garberex.message.ui

import androidx.lifecycle.ViewModelProvider
import com.garberex.common.viewModel.CommonViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Picks the Koin view model factory for [CommonViewModel]. */
class ConversationCommonViewModelFactory(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The owner lambda runs again on every invoke and is never cached.
        val viewModelOwner = owner()
        // The qualifier and parameters are passed through unchanged, so Koin picks the factory for
        // that qualified CommonViewModel definition.
        return scope.pickFactory(
            ViewModelParameter(
                CommonViewModel::class,
                qualifier,
                null,
                parameters,
                viewModelOwner.storeOwner,
                viewModelOwner.stateRegistry,
            ),
        )
    }
}
