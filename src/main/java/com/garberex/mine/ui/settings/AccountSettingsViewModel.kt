/*
 * Loads the signed-in user's profile for the account settings screen and publishes it as LiveData
 * state that goes from IDLE to LOADING, then READY or FAILED. The account is captured once at
 * construction and compared with a fresh provider result before and after each request, so results
 * stop applying after a sign-out or account switch. refresh runs one request at a time on the
 * override scope or viewModelScope. A version counter, raised on each request and on clear, drops
 * stale results, and every response passes through handleResponse before state is set.
 */
package com.garberex.mine.ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.garberex.common.api.CommonApi
import com.garberex.common.bean.UserBean
import com.garberex.common.network.BaseResp
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.params.RequestParams
import com.garberex.common.params.UserDetailsParams
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.ToastUtil

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AccountSettingsViewModel(
    private val service: CommonApi,
    private val accountProvider: () -> Account = {
        loginInfo.let { info -> Account(info.userId, info.token.orEmpty()) }
    },
    private val handleResponse: (BaseResp<*>, Account) -> Unit = { response, account ->
        val bodyAlreadyRenderedByHandler = BusinessResponseErrorHandler.handle(
            response.code,
            response.msg,
            account.userId,
            account.token,
        )
        if (!bodyAlreadyRenderedByHandler
            && !response.isSuccess
            && (response.code == 30000
                || response.code == 30001
                || response.result != null)
        ) {
            // A toast shows only when the handler did not render the response, the call failed,
            // and either the code is 30000 or 30001 or a result is present; a failed response with
            // any other code and a null result shows nothing.
            ToastUtil.show(response.msg)
        }
    },
    private val scopeOverride: CoroutineScope? = null,
) : ViewModel() {

    enum class Phase { IDLE, LOADING, READY, FAILED }

    data class Account(val userId: Int, val token: String)
    data class State(val phase: Phase, val profile: UserBean? = null)

    val state = MutableLiveData(State(Phase.IDLE))

    // Captured once, so isCurrentAccount fails for good once the provider returns a different
    // userId or token.
    private val account = accountProvider()
    private var requestJob: Job? = null
    private var requestVersion = 0L
    private var cleared = false

    private val scope get() = scopeOverride ?: viewModelScope

    // Needs a positive userId and a non-blank token; data class equality compares both fields.
    fun isCurrentAccount(): Boolean =
        !cleared &&
            account.userId > 0 &&
            account.token.isNotBlank() &&
            account == accountProvider()

    fun canUseProfile(): Boolean =
        isCurrentAccount() && state.value?.phase == Phase.READY && state.value?.profile != null

    fun refresh(force: Boolean = false) {
        if (!isCurrentAccount()) return
        // Without force, it skips when a request is still active or a READY profile already
        // exists.
        if (!force && (requestJob?.isActive == true || canUseProfile())) return

        // The version is raised before the cancel, so any late write from the cancelled job fails
        // isCurrent.
        val version = ++requestVersion
        requestJob?.cancel()
        state.value = State(Phase.LOADING)
        requestJob = scope.launch {
            val response = try {
                service.requestGetUserDetail(
                    RequestParams().apply {
                        data = Gson().toJsonTree(UserDetailsParams(account.userId)).asJsonObject
                    },
                )
            } catch (throwable: CancellationException) {
                // Rethrown so that a cancelled request is never recorded as FAILED.
                throw throwable
            } catch (exception: Exception) {
                if (isActive && isCurrent(version)) {
                    state.value = State(Phase.FAILED)
                }
                return@launch
            }
            if (!isActive || !isCurrent(version)) return@launch

            handleResponse(response, account)
            // Checked again because the account can change while handleResponse runs, and a stale
            // account must not receive state.
            if (!isCurrent(version)) return@launch
            val profile = response.result
            // A successful response with a null result still ends as FAILED.
            state.value = if (response.isSuccess && profile != null) {
                State(Phase.READY, profile)
            } else {
                State(Phase.FAILED)
            }
        }
    }

    override fun onCleared() {
        // Together with the version bump, this makes isCurrent false for any coroutine still
        // running, even before the cancel takes effect.
        cleared = true
        requestVersion++
        requestJob?.cancel()
        super.onCleared()
    }

    // A result only applies if no newer request started and the signed-in account is unchanged.
    private fun isCurrent(version: Long): Boolean =
        version == requestVersion && isCurrentAccount()
}
