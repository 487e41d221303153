package com.garberex.message.ui

import androidx.lifecycle.ViewModelProvider
import com.garberex.common.viewModel.CommonViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class CommonViewModelFactory(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    /**
     * owner is called once, so the store owner and the state registry come from the same
     * ViewModelOwner.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val current = owner()
        // Koin picks the CommonViewModel factory from these values. qualifier and parameters pass
        // through unchanged.
        return scope.pickFactory(
            ViewModelParameter(
                CommonViewModel::class,
                qualifier,
                null,
                parameters,
                current.storeOwner,
                current.stateRegistry
            )
        )
    }
}
