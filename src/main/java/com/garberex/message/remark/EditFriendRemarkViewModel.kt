/*
 * Edits one friend remark: initialize resolves the target once and loads it, edit changes the
 * draft only once loaded, and submit saves the trimmed draft or reloads first. Each step swaps an
 * immutable State in LiveData, whose loading and saving flags stop overlapping requests.
 */
package com.garberex.message.remark

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EditFriendRemarkViewModel(
    private val remarks: FriendRemarkAccess = FriendRemarkManager
) : ViewModel() {

    data class State(
        val draft: String = "",
        val loaded: Boolean = false,
        val loading: Boolean = false,
        val saving: Boolean = false,
        val saved: Boolean = false,
        val message: String? = null
    )

    private val mutableState = MutableLiveData(State())
    val state: LiveData<State> = mutableState
    private var target: FriendRemarkStore.Target? = null
    private var cleared = false

    fun initialize(userId: String) {
        // If an earlier call got a null target, the next call can retry.
        if (target != null) return
        target = remarks.target(userId)
        reload()
    }

    private fun reload() {
        val loadingState = mutableState.value ?: return
        if (loadingState.loading || loadingState.saving) return
        var loadingTarget = target
        // A target without an account id is resolved again before loading.
        if (loadingTarget?.accountId?.isEmpty() == true) {
            loadingTarget = remarks.target(loadingTarget.userId)
        }
        // If resolving again yields null, the old target stays and nothing loads.
        if (loadingTarget == null) return
        target = loadingTarget
        mutableState.value = loadingState.copy(loading = true, message = null)
        remarks.load(loadingTarget) { outcome ->
            if (!cleared) {
                // Success starts a fresh State and drops any message, while failure restores the
                // pre-load state, so loading goes back to false.
                mutableState.value = when (outcome) {
                    is FriendRemarkStore.Outcome.Success -> State(
                        draft = outcome.snapshot.remark,
                        loaded = true
                    )

                    is FriendRemarkStore.Outcome.Failed -> loadingState.copy(message = outcome.error.message)
                }
            }
        }
    }

    fun edit(draft: String) {
        val editingState = mutableState.value ?: return
        if (!editingState.loaded || editingState.saving || editingState.draft == draft) return
        mutableState.value = editingState.copy(draft = draft, message = null)
    }

    fun submit() {
        val submittingState = mutableState.value ?: return
        // A saved state blocks any further submit.
        if (submittingState.loading || submittingState.saving || submittingState.saved) return
        // Submitting before a load has succeeded retries the load instead of saving.
        if (!submittingState.loaded) {
            reload()
            return
        }
        val activeTarget = target ?: return
        mutableState.value = submittingState.copy(saving = true, message = null)
        remarks.save(activeTarget, submittingState.draft.trim()) { outcome ->
            if (!cleared) {
                // Both outcomes copy the pre-save state, so saving falls back to false. For
                // example, a draft of "  hi " is saved as "hi", but the State keeps "  hi ".
                mutableState.value = when (outcome) {
                    is FriendRemarkStore.Outcome.Success -> submittingState.copy(saved = true)
                    is FriendRemarkStore.Outcome.Failed -> submittingState.copy(message = outcome.error.message)
                }
            }
        }
    }

    override fun onCleared() {
        // Setting this before super makes any pending load or save callback stop writing state.
        cleared = true
        super.onCleared()
    }
}
