/*
 * Builds, on demand, the ViewModelProvider.Factory used to create CommonViewModel: each call
 * resolves the owner lambda and lets the Koin scope pick a factory from that owner's store and
 * saved-state registry, the qualifier and the parameter lambda.
 */
package com.garberex.common.ui

import androidx.lifecycle.ViewModelProvider

import com.garberex.common.viewModel.CommonViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ReportViewModelFactory(
    private val owner: Function0<ViewModelOwner>,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
    private val scope: Scope
) : Function0<ViewModelProvider.Factory> {
    /**
     * owner() runs on every invoke, so the store and registry come from what the owner lambda
     * returns at that moment.
     */
    override fun invoke(): ViewModelProvider.Factory = owner().let {
        scope.pickFactory(
            ViewModelParameter(
                CommonViewModel::class,
                qualifier,
                null,
                parameters,
                it.storeOwner,
                it.stateRegistry
            )
        )
    }
}
