/*
 * Adapts a coroutine Job into a zero-argument callback that cancels it.
 */
package com.garberex.common.viewModel

import kotlinx.coroutines.Job

class CancelJobAction(
    private val job: Job,
) : Function0<Unit> {
    override fun invoke() {
        job.cancel()
    }
}
