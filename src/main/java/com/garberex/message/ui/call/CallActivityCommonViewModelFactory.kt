/*
 * Lazily builds a Koin ViewModelProvider.Factory for CommonViewModel. Each invoke resolves the
 * owner, then passes its store owner and saved-state registry, together with the qualifier and
 * parameters, to pickFactory on the given scope.
 */
package com.garberex.message.ui.call

import androidx.lifecycle.ViewModelProvider
import com.garberex.common.viewModel.CommonViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class CallActivityCommonViewModelFactory(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    /**
     * owner() is called here rather than in the constructor, so the owner is read only when the
     * factory is actually requested.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val resolvedOwner = owner()
        val resolvedStoreOwner = resolvedOwner.storeOwner
        return scope.pickFactory(
            ViewModelParameter(
                CommonViewModel::class,
                qualifier,
                null,
                parameters,
                resolvedStoreOwner,
                resolvedOwner.stateRegistry
            )
        )
    }
}
