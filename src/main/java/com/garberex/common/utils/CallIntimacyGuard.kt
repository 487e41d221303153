/*
 * Decides whether an audio or video call may start, based on intimacy values fetched from the
 * server, and reports the outcome through a callback. check runs on a main-thread scope. It skips
 * the gate unless the resolved sex of the login is 2, and otherwise walks the target ids in order
 * through rejectionReason, stopping at the first non-null result. rejectionReason validates both
 * ids, requests the value with a ten-second limit, and discards the answer if the login changed in
 * the meantime. It then maps the answer to null, the locked text or the failure text, logging each
 * stage to CallTraceLogger under one captured token.
 */
package com.garberex.common.utils

import com.garberex.common.api.CommonApi
import com.garberex.common.call.trace.CallTraceLogger
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.GetFriendRelParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 发起音视频通话前校验双方亲密度。
 */
object CallIntimacyGuard {
    /**
     * The threshold is inclusive: a value of exactly 5.0 unlocks the call, while 4.9 yields
     * LOCKED_MESSAGE.
     */
    internal const val MIN_CP = 5.0
    internal const val LOCKED_MESSAGE = "双方达到5亲密度后才可以解锁音视频通话哦"

    private const val CHECK_FAILED_MESSAGE = "亲密度校验失败，请稍后重试"

    /**
     * Receives null when the call may proceed; any non-null value means the call is blocked.
     */
    fun interface Callback {
        fun onResult(errorMessage: String?)
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling later checks, and Main.immediate runs
     * the callback on the main thread.
     */
    private val sdkScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmStatic
    fun check(userIds: List<String>, callback: Callback) {
        sdkScope.launch {
            // A sex of 1 or 2 in loginInfo is taken as known, and any other value falls back to
            // myInfo.sex; only a resolved value of 2 triggers the check.
            val sex = loginInfo.sex
            val isFemale = (if (sex == 1 || sex == 2) sex else myInfo.sex) == 2
            if (!isFemale) {
                callback.onResult(null)
                return@launch
            }

            val errorMessage = try {
                val service = RetrofitManager.getService(CommonApi::class.java)
                // Ids are checked in list order and the first non-null reason wins; an empty list
                // yields null, so the call is allowed.
                userIds.firstNotNullOfOrNull { id ->
                    rejectionReason(service, id)
                }
            } catch (error: CancellationException) {
                // Rethrown so that a cancelled scope skips the callback instead of reporting a
                // failure.
                throw error
            } catch (_: Exception) {
                // Any other error, including one from getService, becomes the generic failure
                // text.
                CHECK_FAILED_MESSAGE
            }
            callback.onResult(errorMessage)
        }
    }

    /** 返回 null 表示放行；"" 表示已由业务错误处理接管；其余为阻断文案。 */
    internal suspend fun rejectionReason(service: CommonApi, targetUserId: String): String? {
        CallTraceLogger.beginAttempt(null, targetUserId, 0)
        // This token ties the later events and endAttempt calls to this attempt.
        val traceToken = CallTraceLogger.capture()
        // Snapshot of the login identity, compared again after the request to detect a logout or
        // an account switch.
        val requesterSnapshot = loginInfo
        val isCurrentCallerFemale = (if (requesterSnapshot.sex == 1 || requesterSnapshot.sex == 2) requesterSnapshot.sex else myInfo.sex) == 2
        if (!isCurrentCallerFemale) {
            CallTraceLogger.event("intimacy_check", mapOf("result" to "not_required"), traceToken)
            return null
        }

        val requesterId = requesterSnapshot.userId
        val loginTokenSnapshot = requesterSnapshot.token
        val friendId = targetUserId.toIntOrNull()
        // Both ids must be positive; a non-numeric target such as "abc" gives null from
        // toIntOrNull and fails here.
        if (requesterId <= 0 || friendId == null || friendId <= 0) {
            CallTraceLogger.endAttempt(traceToken, "invalid_identity")
            return CHECK_FAILED_MESSAGE
        }

        // Starts as the failure text, so an exception swallowed below still blocks the call.
        var message: String? = CHECK_FAILED_MESSAGE
        try {
            // The limit is 10,000 ms; on timeout the response is null, and the result falls
            // through to the failure text.
            val response = withTimeoutOrNull(10_000) {
                service.requestGetUserCP(
                    RequestParams(
                        GetFriendRelParams(
                            requesterId,
                            friendId
                        )
                    )
                )
            }
            val latestIdentity = loginInfo
            // A changed userId or token means the answer belongs to another session, so it is not
            // used.
            if (latestIdentity.userId != requesterId || latestIdentity.token != loginTokenSnapshot) {
                CallTraceLogger.endAttempt(traceToken, "identity_changed")
                return CHECK_FAILED_MESSAGE
            }
            // If the handler reports that it handled the code, the check ends as a business
            // rejection before cp is read.
            if (response != null &&
                BusinessResponseErrorHandler.handle(response.code, response.msg, requesterId, loginTokenSnapshot)
            ) {
                CallTraceLogger.endAttempt(traceToken, "mandatory_business_rejection")
                return ""
            }
            val cp = response?.result?.cp
            CallTraceLogger.event(
                "intimacy_response",
                mapOf("cp" to cp, "business" to response?.code, "result" to if (response == null) "timeout" else "received"),
                traceToken
            )
            // Example: success with cp 7.0 gives null, and cp 3.0 gives LOCKED_MESSAGE. A failed
            // code, a missing cp, NaN or infinity gives the failure text.
            message = when {
                response?.isSuccess == true && cp != null && cp.isFinite() && cp >= MIN_CP -> null
                response?.isSuccess == true && cp != null && cp.isFinite() -> LOCKED_MESSAGE
                else -> CHECK_FAILED_MESSAGE
            }
        } catch (cancellation: CancellationException) {
            // Closes the trace attempt before propagating, so a cancellation is logged as
            // cancelled rather than rejected.
            CallTraceLogger.endAttempt(traceToken, "cancelled")
            throw cancellation
        } catch (_: Exception) {
            // 校验异常时按校验失败处理
        }
        CallTraceLogger.event("intimacy_check", mapOf("result" to if (message == null) "allowed" else "rejected", "reason" to message), traceToken)
        // endAttempt runs here only for a non-null result; an allowed check records just the
        // event.
        if (message != null) CallTraceLogger.endAttempt(traceToken, "intimacy_check_rejected")
        return message
    }
}
