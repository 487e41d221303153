/*
 * Resolves the ViewModelStoreOwner lazily: each call invokes the owner lambda afresh and takes its
 * storeOwner.
 */
package com.garberex.message.ui

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class StoreOwnerFromViewModelOwnerAlt(
    private val owner: () -> ViewModelOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = owner().storeOwner
}
