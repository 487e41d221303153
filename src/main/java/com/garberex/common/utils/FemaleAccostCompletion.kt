/*
 * Finishes an accost request. It forwards the API response and sends the template messages only
 * when that response succeeded. When the send fails, it reports an error and can first feed back a
 * synthetic failed response so the caller rolls back its button.
 */
package com.garberex.common.utils

import com.garberex.common.network.BaseResp
import com.garberex.common.network.DataState
import java.util.concurrent.CancellationException

object FemaleAccostCompletion {

    private const val SEND_ERROR = "搭讪消息发送失败，请稍后重试"

    suspend fun <T> complete(
        response: BaseResp<T>,
        rollbackButtonOnFailure: Boolean,
        isCurrentSender: () -> Boolean,
        onApiCompleted: (BaseResp<T>) -> Unit,
        sendTemplates: suspend () -> FemaleAccostMessageSender.Outcome,
        showSendError: (String) -> Unit,
    ) {
        if (!isCurrentSender()) return

        val shouldSendTemplates = response.dataState == DataState.STATE_SUCCESS
        onApiCompleted(response)

        if (!shouldSendTemplates) return

        val sendResult = try {
            sendTemplates()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FemaleAccostMessageSender.Outcome(success = false, message = SEND_ERROR)
        }
        // The second check after the suspending send drops the result for a sender that was
        // replaced in the meantime.
        if (!isCurrentSender() || sendResult.success) return

        val errorMsg = sendResult.message.ifBlank { SEND_ERROR }
        if (rollbackButtonOnFailure) {
            onApiCompleted(
                BaseResp<T>().apply {
                    code = -1
                    msg = errorMsg
                    dataState = DataState.STATE_FAILED
                },
            )
        }
        showSendError(errorMsg)
    }
}
