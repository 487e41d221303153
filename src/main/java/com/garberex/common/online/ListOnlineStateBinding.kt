/*
 * Ties online-status requests for a set of user ids to whether a fragment's view is really on
 * screen. Lifecycle events and layout passes run checkVisibility, which requests statuses when the
 * view becomes refreshable and detaches from the manager when it stops. Manager changes call
 * onChanged until destroyed. Create it only once the fragment's view exists, since both view and
 * viewLifecycleOwner are read at construction.
 */
package com.garberex.common.online

import android.view.View
import android.view.ViewTreeObserver

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ListOnlineStateBinding(
    private val fragment: Fragment,
    private val userIds: () -> Collection<String>,
    private val onChanged: () -> Unit
) : LifecycleEventObserver, ViewTreeObserver.OnGlobalLayoutListener {
    private val owner = fragment.viewLifecycleOwner
    private val view = fragment.requireView()
    private var destroyed = false
    /**
     * Last canRefresh result, so checkVisibility reacts only to changes.
     */
    private var visible = false

    init {
        owner.lifecycle.addObserver(this)
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
        UserOnlineStatusManager.changes.observe(owner) {
            if (!destroyed) {
                onChanged()
            }
        }
    }

    private fun canRefresh(): Boolean {
        if (destroyed || !owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) || !view.isShown) {
            return false
        }
        // A hidden ancestor hides this fragment too, so every parent is checked.
        var current: Fragment? = fragment
        while (current != null) {
            if (current.isHidden) {
                return false
            }
            current = current.parentFragment
        }
        return true
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Set first so late change callbacks and refresh calls do nothing.
            destroyed = true
            UserOnlineStatusManager.removeSource(this)
            // Removing a listener from a dead ViewTreeObserver throws, hence the check.
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            owner.lifecycle.removeObserver(this)
        } else {
            checkVisibility()
        }
    }

    override fun onGlobalLayout() {
        checkVisibility()
    }

    private fun checkVisibility() {
        val next = canRefresh()
        // Repeated layouts while shown keep true, so they send no new request.
        if (visible == next) {
            return
        }
        visible = next
        if (next) {
            refresh()
        } else {
            UserOnlineStatusManager.removeSource(this)
        }
    }

    fun refresh(afterCurrent: Boolean = false, onlyNew: Boolean = false) {
        if (!canRefresh()) {
            return
        }
        // canRefresh is passed as a function, so it is evaluated when called, not now.
        UserOnlineStatusManager.request(
            this,
            view.context,
            userIds(),
            this::canRefresh,
            afterCurrent,
            onlyNew
        )
    }
}
