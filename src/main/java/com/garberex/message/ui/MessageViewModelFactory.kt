/*
 * Supplies Koin with the ViewModelProvider.Factory used to create MessageViewModel, looking up the
 * owner only when asked.
 */
package com.garberex.message.ui

import androidx.lifecycle.ViewModelProvider
import com.garberex.message.viewModel.MessageViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the Koin factory for [MessageViewModel] from the owner supplied at call time.
 */
internal class MessageViewModelFactory(
        private val owner: () -> ViewModelOwner,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?,
        private val scope: Scope
) : () -> ViewModelProvider.Factory {

    /**
     * owner() runs on every invoke, so the store and saved-state registry come from whatever owner
     * exists at that moment. The scope's pickFactory then chooses the Koin factory for this
     * parameter.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val viewModelOwner = owner()
        val storeOwnerState = viewModelOwner.storeOwner
        val stateRegistryState = viewModelOwner.stateRegistry
        val viewModelParameter = ViewModelParameter(MessageViewModel::class, qualifier, null, parameters, storeOwnerState, stateRegistryState)
        return scope.pickFactory(viewModelParameter)
    }
}
