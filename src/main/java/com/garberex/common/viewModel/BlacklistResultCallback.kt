package com.garberex.common.viewModel

import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Passes the checker's result to a suspended caller; only code is resumed, while extra and message
 * are dropped.
 */
class BlacklistResultCallback(
    private val continuation: CancellableContinuation<Int>,
) : BlacklistInteractionChecker.ResultCallback {
    override fun onResult(code: Int, extra: Int, message: String?) {
        // Resume only once, and not after the waiting coroutine was cancelled.
        if (continuation.isActive) {
            continuation.resume(code)
        }
    }
}
