/*
 * Builds the Koin ViewModelProvider.Factory for CommonViewModel when invoked. The owner function
 * is called at that point, and its store owner and state registry go, with the qualifier and
 * parameters, into the scope's factory choice.
 */
package com.garberex.mine.ui.help

import androidx.lifecycle.ViewModelProvider
import com.garberex.common.viewModel.CommonViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class CommonViewModelFactory(
    private val owner:() -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope:Scope
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val ownerDefinition: ViewModelOwner =owner()
        // pickFactory runs again on every invoke, and this class keeps no copy of its result.
        return scope.pickFactory(
                ViewModelParameter(
                        CommonViewModel::class,
                        qualifier, null, parameters,
                        ownerDefinition.storeOwner,
                        ownerDefinition.stateRegistry
                )
        )
    }
}
