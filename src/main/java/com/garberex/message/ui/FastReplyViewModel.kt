/*
 * Holds the signed-in account's quick-reply texts, loaded from MessageApi and deletable one at a
 * time, and exposes the list plus refresh and delete flags as LiveData. The account is captured
 * once at construction, and every step checks that it still matches the provider. readVersion
 * works as a generation counter: refresh, delete and onCleared each bump it, so results from older
 * reads are dropped. A running delete blocks reads, and a refresh requested meanwhile is deferred
 * until the delete finishes. initialize must run once before refresh does anything.
 */
package com.garberex.message.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.ChatTextBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.network.BaseResp
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.params.BaseParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.ToastUtil
import com.garberex.message.api.MessageApi
import com.garberex.message.params.DelChatTextParams
import com.garberex.message.params.GetChatTextParams
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The default handler shows a toast only when BusinessResponseErrorHandler did not handle the
 * response, the response failed, and its code is 30000 or 30001 or it carries a non-null result.
 */
class FastReplyViewModel(
    private val service: MessageApi,
    private val accountProvider: () -> Account = {
        loginInfo.let { Account(it.userId, it.token.orEmpty()) }
    },
    private val handleResponse: (BaseResp<*>, Account) -> Unit = { response, account ->
        if (!BusinessResponseErrorHandler.handle(
                response.code,
                response.msg,
                account.userId,
                account.token
            ) && !response.isSuccess() && (
                response.code == 30000 ||
                    response.code == 30001 ||
                    response.result != null
                )
        ) {
            ToastUtil.show(response.msg)
        }
    },
    private val scopeOverride: CoroutineScope? = null,
) : BaseViewModel() {
    data class Account(val userId: Int, val token: String)

    val replies = MutableLiveData<List<ChatTextBean>>(emptyList())
    val refreshing = MutableLiveData(false)
    val deleting = MutableLiveData(false)

    // This snapshot is fixed for the view model's lifetime, so after a login change every
    // operation turns into a no-op through isCurrentAccount.
    private val account: Account = accountProvider()
    private val scope: CoroutineScope
        get() = scopeOverride ?: viewModelScope
    private var initialized = false
    private var sex = 1
    private var readJob: Job? = null
    private var deleteJob: Job? = null
    private var readVersion = 0L
    private var refreshAfterDelete = false
    private var cleared = false

    // Data class equality compares both userId and token, so a refreshed token with the same user
    // also counts as a different account.
    fun isCurrentAccount(): Boolean =
        !cleared &&
            account.userId > 0 &&
            account.token.isNotBlank() &&
            account == accountProvider()

    // Only the first call made under a current account takes effect. Later calls are ignored, and
    // the cached list is copied.
    fun initialize(sex: Int, cached: List<ChatTextBean>) {
        if (!initialized && isCurrentAccount()) {
            initialized = true
            this.sex = sex
            replies.value = cached.toList()
        }
    }

    fun refresh(force: Boolean = false) {
        if (!initialized || !isCurrentAccount()) return
        // During a delete, the request is only recorded and the spinner shown. The delete's
        // finally block performs the actual load.
        if (deleting.value == true) {
            refreshAfterDelete = true
            refreshing.value = true
            return
        }
        // Without force, a call is dropped while a read is still active. With force, the old read
        // is cancelled and replaced.
        if (readJob?.isActive == true && !force) return
        // If readVersion was 3, this job holds 4. Another refresh or a delete raises the counter
        // to 5, so this job's result is ignored.
        val version = ++readVersion
        readJob?.cancel()
        refreshing.value = true
        readJob = scope.launch {
            try {
                val resp = request {
                    service.requestGetChatText(
                        params(GetChatTextParams(account.userId, sex, 15))
                    )
                }
                if (
                    resp != null &&
                    isActive &&
                    version == readVersion &&
                    isCurrentAccount()
                ) {
                    // The version and account are checked again because handleResponse is an
                    // arbitrary callback that runs before the list is replaced.
                    handleResponse(resp, account)
                    if (version == readVersion && isCurrentAccount() && resp.isSuccess()) {
                        replies.value = resp.result.orEmpty().toList()
                    }
                }
            } finally {
                // Only the newest generation clears the flag, so a superseded job cannot hide a
                // newer job's spinner.
                if (!cleared && version == readVersion) {
                    refreshing.value = false
                }
            }
        }
    }

    // Returns false when the account is stale, a delete is running, or the id is not in the list
    // for this user. Returns true once the request is launched.
    fun delete(id: Int): Boolean {
        if (!isCurrentAccount() || deleting.value == true) return false
        val target = replies.value.orEmpty().any {
            it.id == id && it.userId == account.userId
        }
        if (!target) return false
        // A read already in progress is cancelled and turned into a deferred refresh after the
        // delete.
        refreshAfterDelete = refreshAfterDelete || refreshing.value == true
        readVersion++
        readJob?.cancel()
        refreshing.value = false
        deleting.value = true
        loadingLiveData.value = LoadingInfo(true, true)
        deleteJob = scope.launch {
            try {
                val resp = request {
                    service.requestDelChatText(
                        params(DelChatTextParams(account.userId, id))
                    )
                }
                if (resp != null && isActive && isCurrentAccount()) {
                    handleResponse(resp, account)
                    if (isCurrentAccount() && resp.isSuccess() && resp.result != null) {
                        // The entry is removed locally by id, and only when the response succeeded
                        // and carries a result.
                        replies.value = replies.value.orEmpty().filterNot { it.id == id }
                    }
                }
            } finally {
                // After onCleared, no LiveData is touched.
                if (!cleared) {
                    deleting.value = false
                    loadingLiveData.value = LoadingInfo(false, true)
                    val shouldRefresh = refreshAfterDelete
                    refreshAfterDelete = false
                    if (shouldRefresh && isCurrentAccount()) {
                        refresh()
                    } else {
                        refreshing.value = false
                    }
                }
            }
        }
        return true
    }

    private fun params(value: BaseParams): RequestParams {
        val params = RequestParams()
        val obj = Gson().toJsonTree(value).asJsonObject
        params.data = obj
        return params
    }

    // Cancellation is rethrown so coroutine cancellation still propagates. Any other exception
    // yields null, which callers treat as "no response".
    private suspend fun <T> request(block: suspend () -> BaseResp<T>): BaseResp<T>? =
        try {
            block()
        } catch (exception: CancellationException) {
            throw exception
        } catch (_: Exception) {
            null
        }

    override fun onCleared() {
        cleared = true
        // Raising the counter makes any late read fail its version check, and cleared stops the
        // finally blocks from updating state.
        readVersion++
        readJob?.cancel()
        deleteJob?.cancel()
        super.onCleared()
    }
}
