/*
 * Builds, on request, the Koin factory for UserLoginViewModel by combining the qualifier and the
 * optional parameter supplier with the owner's ViewModel store and saved-state registry, then
 * letting the scope pick a matching factory.
 */
package com.garberex.login.ui

import androidx.lifecycle.ViewModelProvider.Factory

import com.garberex.login.viewModel.UserLoginViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

private class LoginHomeActivityViewModelFactory(
private val owner: () -> ViewModelOwner,
private val qualifier: Qualifier?,
private val parameters: (() -> ParametersHolder)?,
private val scope: Scope
) : () -> Factory {
override fun invoke(): Factory {
// The owner is resolved only when a factory is asked for, not when this object is built.
val owner = owner()
val factoryKlass = ViewModelParameter(
UserLoginViewModel::class,
qualifier,
null,
parameters,
owner.storeOwner,
owner.stateRegistry
)
return scope.pickFactory(factoryKlass)
}
}
