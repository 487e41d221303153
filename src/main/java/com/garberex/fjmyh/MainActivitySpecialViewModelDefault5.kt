/*
 * Supplies the ViewModelProvider.Factory for CommonViewModel. Each call resolves the owner through
 * the given supplier rather than at construction. It then asks the Koin scope to pick a factory
 * from the qualifier, the parameters, and the owner's store and state registry.
 */
package com.garberex.fjmyh

import androidx.lifecycle.ViewModelProvider

import com.garberex.common.viewModel.CommonViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/* renamed from: com.garberex.fjmyh.MainActivity$special$$inlined$viewModel$default$5 */
class MainActivitySpecialViewModelDefault5(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = this.owner.invoke()
        return scope.pickFactory(ViewModelParameter(CommonViewModel::class, qualifier, null, parameters, owner.storeOwner, owner.stateRegistry))
    }
}
