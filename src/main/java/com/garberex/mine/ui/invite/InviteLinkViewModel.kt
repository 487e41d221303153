/*
 * Fetches the agreement for agreementCode and turns its content into an invite link, publishing
 * progress as State through state. The account is captured once at construction, and
 * isCurrentAccount compares it with accountProvider on every check, so after a login change
 * refresh does nothing, results are dropped and isReady is false. Each refresh raises requestId
 * and cancels the earlier job, and a result is written only if its id is still current; onCleared
 * raises the id again, so late results are discarded. The UI passes the id from a READY state to
 * isReady and renderingFailed.
 */
package com.garberex.mine.ui.invite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.garberex.common.api.CommonApi
import com.garberex.common.network.BaseResp
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.params.AgreementParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.TimeUtils

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class InviteLinkViewModel(
    private val service: CommonApi,
    private val agreementCode: String,
    private val channelCode: String,
    private val useList: Boolean = false,
    private val accountProvider: () -> Account = {
        val info = loginInfo
        Account(info.userId, info.token ?: "")
    },
    private val dateProvider: () -> String = { TimeUtils.getCurrentDateNoTV3() },
    private val handleResponse: (BaseResp<*>, Account) -> Unit = { response, account ->
        BusinessResponseErrorHandler.handle(
            response.code,
            response.msg,
            account.userId,
            account.token
        )
    },
    private val scopeOverride: CoroutineScope? = null,
    private val timeoutMillis: Long = 15_000L
) : ViewModel() {

    enum class Phase { IDLE, LOADING, READY, FAILED }

    data class Account(
        val userId: Int,
        val token: String
    )

    data class State(
        val phase: Phase,
        val requestId: Long = 0,
        val url: String? = null
    )

    private val scope: CoroutineScope
        get() = scopeOverride ?: viewModelScope

    private val mutableState = MutableLiveData(State(Phase.IDLE))
    val state: LiveData<State> = mutableState

    private var requestJob: Job? = null
    private var requestId = 0L
    private var cleared = false
    // Snapshot taken at construction; every later check compares the provider's current account
    // against this one.
    private val account = accountProvider()

    // False after onCleared, for a non-positive user id or a blank token, and whenever the
    // provider now returns a different account.
    val isCurrentAccount: Boolean
        get() = !cleared &&
            account.userId > 0 &&
            account.token.isNotBlank() &&
            account == accountProvider()

    // True only when the current state is READY, carries this same id and has a non-blank url.
    fun isReady(id: Long): Boolean {
        if (!isCurrentAccount) return false
        return state.value?.let {
            it.phase == Phase.READY &&
                it.requestId == id &&
                !it.url.isNullOrBlank()
        } == true
    }

    fun refresh(force: Boolean = false) {
        if (!isCurrentAccount) return
        // Without force, a running request or a READY state is left alone, while IDLE and FAILED
        // start a new request; force always cancels and restarts.
        if (!force && requestJob?.isActive == true) return
        if (!force && state.value?.phase == Phase.READY) return

        // Example: requestId 3 becomes 4 here, and the older job's isCurrent checks compare 3 with
        // 4 and drop its result.
        val currentRequestId = requestId + 1
        requestId = currentRequestId
        requestJob?.cancel()
        mutableState.value = State(Phase.LOADING, currentRequestId)

        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                val response: BaseResp<*>
                // The list entries are filtered by code and deduplicated by trimmed content;
                // singleOrNull yields null when none remain or when several different contents
                // remain, which later ends in FAILED.
                val agreement = if (useList) {
                    val listResponse = withTimeout(timeoutMillis) {
                        service.requestGetAgreementList(
                            agreementCode,
                            "no-cache, no-store"
                        )
                    }
                    response = listResponse
                    listResponse.result
                        ?.filter { it.code == agreementCode }
                        ?.distinctBy { it.content?.trim() }
                        ?.singleOrNull()
                } else {
                    val singleResponse = withTimeout(timeoutMillis) {
                        service.requestGetAgreement(
                            RequestParams().apply {
                                data = Gson().toJsonTree(
                                    AgreementParams(agreementCode)
                                ).asJsonObject
                            },
                            "no-cache, no-store"
                        )
                    }
                    response = singleResponse
                    // A single result whose code differs from agreementCode counts as no
                    // agreement.
                    singleResponse.result?.takeIf { it.code == agreementCode }
                }

                // handleResponse runs caller-supplied code, so the job and request id are checked
                // both before and after it.
                if (!coroutineContext.isActive || !isCurrent(currentRequestId)) return@launch

                handleResponse(response, account)
                if (!coroutineContext.isActive || !isCurrent(currentRequestId)) return@launch

                // A url exists only if an agreement was found, the response reports success and
                // buildInviteLink accepts the content; otherwise the state becomes FAILED.
                val url = agreement
                    ?.takeIf { response.isSuccess }
                    ?.let {
                        buildInviteLink(
                            it.content,
                            account.userId,
                            dateProvider(),
                            channelCode
                        )
                    }
                mutableState.value = url
                    ?.let { State(Phase.READY, currentRequestId, it) }
                    ?: State(Phase.FAILED, currentRequestId)
            } catch (e: TimeoutCancellationException) {
                // TimeoutCancellationException is a CancellationException, so it is caught here
                // first and turned into FAILED for the current request.
                if (isCurrent(currentRequestId)) {
                    mutableState.value = State(Phase.FAILED, currentRequestId)
                }
            } catch (ex: CancellationException) {
                // Other cancellations are rethrown so the job ends normally without touching the
                // state.
                throw ex
            } catch (e: Exception) {
                if (coroutineContext.isActive && isCurrent(currentRequestId)) {
                    mutableState.value = State(Phase.FAILED, currentRequestId)
                }
            }
        }
        job.start()
        requestJob = job
    }

    fun renderingFailed(id: Long) {
        // Only a READY state with the matching id is turned into FAILED; anything else is left
        // unchanged.
        if (isReady(id)) mutableState.value = State(Phase.FAILED, id)
    }

    private fun isCurrent(id: Long): Boolean = id == requestId && isCurrentAccount

    override fun onCleared() {
        // cleared makes isCurrentAccount false, and the raised requestId makes any in-flight
        // result stale.
        cleared = true
        requestId++
        requestJob?.cancel()
        super.onCleared()
    }
}
