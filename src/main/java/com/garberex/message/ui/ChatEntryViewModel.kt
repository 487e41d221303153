/*
 * Loads a chat target's profile, then its details, and separately prefetches gold packages,
 * publishing each reply through LiveData. A ChatEntryLoadGate holds the bound account and target
 * and hands out request tokens. Every coroutine checks its token against the gate and the live
 * account after the call returns, and checks again after response handling, so replies from an
 * older target or account are dropped. Responses go through read, which maps codes to a DataState,
 * then through handleResponse, before they are posted.
 */
package com.garberex.message.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garberex.common.api.CommonApi
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.UserBean
import com.garberex.common.bean.UserMsgDetailBeanV3
import com.garberex.common.network.BaseResp
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.network.DataState
import com.garberex.common.params.BaseParams
import com.garberex.common.params.GetHisPageParams
import com.garberex.common.params.GoldQueryListParams
import com.garberex.common.params.RequestParams
import com.garberex.common.params.UserMsgDetailV3Params
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.ToastUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * By default, accountProvider reads loginInfo. savePackages stores "0" under PayAfterRegister when
 * any package has saleType 3 and isShowSale 1, and "1" otherwise. handleResponse passes every code
 * to BusinessResponseErrorHandler and also shows a toast for 30000 and 30001.
 */
internal class ChatEntryViewModel(
    private val service: CommonApi,
    private val accountProvider: () -> ChatEntryLoadGate.Account = {
        loginInfo.let { ChatEntryLoadGate.Account(it.userId, it.token.orEmpty()) }
    },
    private val savePackages: (List<GoldSetMealItemBean>) -> Unit = { packages ->
        SpUtils.put(
            "PayAfterRegister",
            if (packages.any { it.saleType == 3 && it.isShowSale == 1 }) "0" else "1"
        )
    },
    private val handleResponse: (Int, String, ChatEntryLoadGate.Account) -> Unit = { code, msg, account ->
        BusinessResponseErrorHandler.handle(code, msg, account.userId, account.token)
        if (code == 30000 || code == 30001) ToastUtil.show(msg)
    },
    private val scopeOverride: CoroutineScope? = null
) : ViewModel() {

    // Each reply carries the token that produced it, so observers can pass it back to isCurrent or
    // requestDetails.
    data class Reply<T>(val request: ChatEntryLoadGate.Request, val response: BaseResp<T>)
    data class Packages(val request: ChatEntryLoadGate.Preload, val response: BaseResp<List<GoldSetMealItemBean>>)

    // This is read on every access, so a non-null scopeOverride always wins over viewModelScope.
    private val scope: CoroutineScope
        get() = scopeOverride ?: viewModelScope
    private val gate = ChatEntryLoadGate()
    private var profileJob: Job? = null
    private var detailsJob: Job? = null
    private var packagesJob: Job? = null

    val profileData = MutableLiveData<Reply<UserMsgDetailBeanV3>>()
    val detailsData = MutableLiveData<Reply<UserBean>>()
    val packagesData = MutableLiveData<Packages>()

    fun bindTarget(targetId: String) {
        val account = accountProvider()
        // Computed before bind so it compares against the previously bound account; packages are
        // keyed by account, so their job is cancelled only when the account changes.
        val accountChanged = gate.account != account
        gate.bind(account, targetId)
        profileJob?.cancel()
        detailsJob?.cancel()
        if (accountChanged) packagesJob?.cancel()
    }

    // Both overloads also require the live account to match, so a login change between launch and
    // reply makes the token stale.
    fun isCurrent(request: ChatEntryLoadGate.Request): Boolean =
        request.account == accountProvider() && gate.isCurrent(request)

    fun isCurrent(request: ChatEntryLoadGate.Preload): Boolean =
        request.account == accountProvider() && gate.isCurrent(request)

    fun requestProfile(force: Boolean = false) {
        // If the account changed since the last bind, this rebinds the same target under the new
        // account, so the token carries the current account.
        if (gate.account != accountProvider()) bindTarget(gate.targetId)
        val request = gate.beginProfile(force) ?: return
        // A new profile load invalidates any details load started from an earlier profile.
        detailsJob?.cancel()
        profileJob = scope.launch {
            val response = read {
                service.requestUserMsgDetailV3(
                    params(UserMsgDetailV3Params(request.account.userId, request.targetId.toInt()))
                )
            }
            // Checked after the suspension, so a cancelled or stale load leaves the gate and
            // LiveData untouched.
            if (!isActive || !isCurrent(request)) return@launch
            // A result that describes a different user than the requested one is treated as an error.
            if (response.isSuccess && response.result != null && response.result?.userId?.toString() != request.targetId) {
                // For example, targetId "42" with a result userId of 7 gives "7" != "42", so the
                // reply becomes STATE_ERROR.
                response.dataState = DataState.STATE_ERROR
            }
            // The gate records success only for STATE_SUCCESS. If it refuses completion, nothing
            // is handled or published; currency is checked again after handleResponse runs.
            if (!gate.completeProfile(request, response.dataState == DataState.STATE_SUCCESS)) return@launch
            handleResponse(response.code, response.msg, request.account)
            if (isCurrent(request)) profileData.value = Reply(request, response)
        }
    }

    fun requestDetails(profileRequest: ChatEntryLoadGate.Request) {
        // Details start only from a profile token that is still current.
        if (!isCurrent(profileRequest)) return
        val request = gate.beginDetails(profileRequest) ?: return
        detailsJob = scope.launch {
            val response = read {
                service.requestGetHisPage(params(GetHisPageParams(request.account.userId, request.targetId.toInt())))
            }
            if (!isActive || !isCurrent(request)) return@launch
            // A result that describes a different user than the requested one is treated as an error.
            if (response.isSuccess && response.result != null && response.result?.userId?.toString() != request.targetId) {
                response.dataState = DataState.STATE_ERROR
            }
            if (!gate.completeDetails(request)) return@launch
            handleResponse(response.code, response.msg, request.account)
            if (isCurrent(request)) detailsData.value = Reply(request, response)
        }
    }

    // A null request skips the token check, leaving only the account check before the gate
    // decides.
    fun claimAncillary(request: ChatEntryLoadGate.Request?): Boolean =
        gate.account == accountProvider() && (request == null || isCurrent(request)) && gate.claimAncillary(request)

    fun prefetchPackages() {
        // Unlike requestProfile, an account mismatch skips the prefetch instead of rebinding.
        if (gate.account != accountProvider()) return
        val request = gate.beginPreload() ?: return
        packagesJob = scope.launch {
            val response = read { service.requestGoldQueryList(params(GoldQueryListParams(request.account.userId, 1))) }
            if (!isActive || !isCurrent(request)) return@launch
            handleResponse(response.code, response.msg, request.account)
            if (!isCurrent(request)) return@launch
            // An empty list maps to STATE_EMPTY, so it is not saved but is still published.
            if (response.dataState == DataState.STATE_SUCCESS) response.result?.let(savePackages)
            packagesData.value = Packages(request, response)
        }
    }

    // Stops further preloads and cancels any prefetch in flight.
    fun onInteractivePackagesLoaded() {
        gate.suppressPreload()
        packagesJob?.cancel()
    }

    private fun params(value: BaseParams) =
        RequestParams().also { it.data = Gson().toJsonTree(value).asJsonObject }

    // Runs the call and maps the response code to a DataState; failures other than cancellation become STATE_ERROR.
    private suspend fun <T : Any> read(block: suspend () -> BaseResp<T>): BaseResp<T> {
        val response = try {
            block()
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of turning into an error
            // reply.
            throw e
        } catch (e: Exception) {
            return BaseResp<T>().apply { dataState = DataState.STATE_ERROR; setError(e) }
        }
        return response.apply {
            dataState = when {
                // Failure codes are checked first, then a null result, then an empty list. For
                // example, an unsuccessful code 30000 gives STATE_NO_MONEY, and a successful empty
                // list gives STATE_EMPTY.
                !isSuccess -> when (code) {
                    10008 -> DataState.STATE_USER_ERROR
                    20000 -> DataState.STATE_GET_VERSION
                    30000 -> DataState.STATE_NO_MONEY
                    30001 -> DataState.STATE_NO_BEAN
                    else -> DataState.STATE_FAILED
                }
                result == null -> DataState.STATE_EMPTY
                result is List<*> && (result as List<*>).isEmpty() -> DataState.STATE_EMPTY
                else -> DataState.STATE_SUCCESS
            }
        }
    }

    override fun onCleared() {
        // Clears the gate, then cancels all three jobs before the base cleanup.
        gate.clear()
        profileJob?.cancel()
        detailsJob?.cancel()
        packagesJob?.cancel()
        super.onCleared()
    }
}
