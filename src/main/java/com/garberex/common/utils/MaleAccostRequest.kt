/*
 * Runs at most one accost request per key at a time and reports its progress to a callback.
 * execute records a loading state, runs the request unless the same key is already running, and
 * stores the final state for stateFor to return.
 */
package com.garberex.common.utils

import com.garberex.common.bean.ResultWithRequestBean
import com.garberex.common.network.BaseResp
import com.garberex.common.network.DataState
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class MaleAccostRequest {
    /**
     * Keys whose request is still running. A second execute call for one of these keys gets only
     * the loading result.
     */
    private val inFlight = linkedSetOf<Key>()
    private val states = linkedMapOf<Key, DataState>()

    data class Key(
        val userId: Int,
        val token: String,
        val destUserId: Int
    )

    fun stateFor(key: Key): DataState? = states[key]

    suspend fun <T> execute(
        key: Key,
        isCurrentSender: () -> Boolean,
        request: suspend () -> BaseResp<T>,
        onResult: (ResultWithRequestBean<T>) -> Unit
    ) {
        if (!isCurrentSender()) return

        val loadingResp = BaseResp<T>()
        loadingResp.dataState = DataState.STATE_LOADING
        states[key] = loadingResp.dataState
        // add returns false when the key is already running, so a repeated call reports loading
        // and does not start a second request.
        if (!inFlight.add(key)) {
            onResult(ResultWithRequestBean(loadingResp, key.destUserId))
            return
        }

        var settled = false
        try {
            onResult(ResultWithRequestBean(loadingResp, key.destUserId))
            val resp = try {
                request()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                BaseResp<T>().apply {
                    dataState = DataState.STATE_ERROR
                    error = e
                    msg = "搭讪请求失败，请稍后重试"
                }
            }
            // Throws if the coroutine was cancelled while the request ran, so the finally block
            // clears the key and no result is delivered.
            coroutineContext.ensureActive()

            // 回调前再次校验发送者，发送者已变化时不再回调
            if (!isCurrentSender()) return

            states[key] = resp.dataState
            settled = true
            onResult(ResultWithRequestBean(resp, key.destUserId))
        } finally {
            inFlight.remove(key)
            // If a call ends without delivering a result, because it was cancelled or the sender
            // changed, its loading entry is removed, so stateFor returns null rather than a
            // leftover loading state.
            if (!settled) states.remove(key)
        }
    }
}
