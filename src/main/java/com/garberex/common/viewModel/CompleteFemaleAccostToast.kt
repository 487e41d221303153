/*
 * Adapts the call UI gate's show-or-defer toast as a one-argument function.
 */
package com.garberex.common.viewModel

import com.garberex.common.call.CallBusinessUiGate

private object CompleteFemaleAccostToast : Function1<String, Unit> {
    override fun invoke(message: String) {
        CallBusinessUiGate.showOrDeferToast(message)
    }
}
