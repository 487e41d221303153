/*
 * Queues results and hands each one to a lifecycle-bound observer only while its owner is at least
 * started, so results emitted in the background are held rather than lost. emit appends a result
 * and bumps a LiveData counter, which wakes the observer. ON_START also triggers a drain for
 * results that arrived while the owner was stopped.
 */
package com.garberex.message.viewModel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.garberex.common.bean.ResultWithRequestBean
import java.util.ArrayDeque

class InviteGiftActionResults<T> {

    private val ready = MutableLiveData<Long>()
    private val queue = ArrayDeque<ResultWithRequestBean<T>>()

    /**
     * Incremented on each emit, so every emit sets a new value on ready.
     */
    private var sequence = 0L

    private var dispatching = false

    fun emit(result: ResultWithRequestBean<T>) {
        queue.addLast(result)
        ready.value = ++sequence
    }

    fun observe(owner: LifecycleOwner, observer: (ResultWithRequestBean<T>) -> Unit) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return

        ready.observe(owner) { drain(owner, observer) }
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_START) drain(owner, observer)
                if (event == Lifecycle.Event.ON_DESTROY) source.lifecycle.removeObserver(this)
            }
        })
    }

    // Delivers queued results while the owner is at least started; guarded against re-entrant calls.
    private fun drain(owner: LifecycleOwner, observer: (ResultWithRequestBean<T>) -> Unit) {
        // If the observer calls emit, the nested drain returns here, and the loop that is already
        // running delivers the new item.
        if (dispatching) return
        dispatching = true
        try {
            while (queue.isNotEmpty() && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                observer(queue.removeFirst())
            }
        } finally {
            dispatching = false
        }
    }
}
