/*
 * Produces a ViewModelProvider.Factory for UserLoginViewModel on each call by handing Koin's
 * pickFactory the qualifier, the parameters, and the owner's store and saved-state registry.
 */
package com.garberex.login.ui

import androidx.lifecycle.ViewModelProvider
import com.garberex.login.viewModel.UserLoginViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class UserLoginViewModelFactory(
    private val ownerProvider: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parametersProvider: ParametersDefinition?,
    private val scope : Scope
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is looked up at call time rather than at construction, so the factory always
        // uses whatever store the provider returns at that moment.
        val owner = ownerProvider.invoke()

        return scope.pickFactory(
            ViewModelParameter(
                UserLoginViewModel::class,
                qualifier,
                null,
                parametersProvider,
                owner.storeOwner,
                owner.stateRegistry
            )
        )
    }
}
