/*
 * Launches an ARouter postcard on the main thread. Once the destination arrives, it can finish the
 * source activity or every activity that was on the page stack at launch, except those whose class
 * matches the destination. Each launch gets a PageRouteHandoff, so only the first outcome, arrival
 * or failure, runs its side effects. The weakly keyed pending map drops further calls from an
 * activity until that activity's current launch resolves. Lost or interrupted routes, and
 * exceptions thrown before arrival, all go through handleFailed. It still clears the captured
 * stack if asked, then calls onFailure or shows a toast.
 */
package com.garberex.common.navigation

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.garberex.common.utils.ActivityPageManager
import com.garberex.common.utils.ToastUtil
import java.lang.ref.WeakReference
import java.util.WeakHashMap

object PageNavigation {
    /**
     * Moves the launch, and the failure handling after onLost or onInterrupt, onto the main
     * thread.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * Weak keys let a destroyed activity drop out. An entry lives from launch until its handoff
     * resolves, and while it is present, navigate calls from that activity do nothing.
     */
    private val pending = WeakHashMap<Activity, PageRouteHandoff>()

    fun navigate(
        context: Context,
        postcard: Postcard,
        finishSource: Boolean = false,
        clearPrevious: Boolean = false,
        withoutTransition: Boolean = false,
        onArrived: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        val run = {
            val activity = context as? Activity
            if (activity == null || (!activity.isFinishing && !activity.isDestroyed)) {
                // A non-Activity context is never stored in pending, so repeated calls from it are
                // not deduplicated.
                if (activity == null || activity !in pending) {
                    val handoff = PageRouteHandoff()
                    if (activity != null) pending[activity] = handoff
                    // The snapshot is taken before launch, so the destination activity pushed
                    // later is not in it. Weak references let finished activities be collected
                    // meanwhile.
                    val previous = if (clearPrevious) {
                        ActivityPageManager.getInstance().mActivityStack.toList()
                            .map { value -> WeakReference(value) }
                    } else {
                        emptyList<WeakReference<Activity>>()
                    }
                    if (withoutTransition && activity != null) {
                        postcard.withOptionsCompat(
                            ActivityOptionsCompat.makeCustomAnimation(activity, 0, 0)
                        )
                    }
                    // A throw from navigation before arrival counts as a failure. It is handled
                    // directly here because run already executes on the main thread.
                    var arrived = false
                    val launchFailure = runCatching {
                        postcard.navigation(context, object : NavCallback() {
                            override fun onArrival(destination: Postcard?) {
                                // Returns if the handoff already failed, so a late arrival neither
                                // finishes pages nor calls onArrived.
                                if (!handoff.arrived()) return
                                arrived = true
                                completePending(activity, handoff)
                                val destinationClass = destination?.destination
                                val targets = if (clearPrevious) {
                                    previous.mapNotNull { value -> value.get() }
                                } else if (finishSource) {
                                    listOfNotNull(activity)
                                } else {
                                    emptyList()
                                }
                                // clearPrevious takes precedence over finishSource, and under
                                // clearPrevious the source is finished only if it is in the
                                // snapshot. Activities of the destination's class are never
                                // finished here.
                                targets.forEach { target ->
                                    if (!target.isFinishing &&
                                        !target.isDestroyed &&
                                        target::class.java != destinationClass
                                    ) {
                                        target.finish()
                                        if (withoutTransition) {
                                            target.overridePendingTransition(0, 0)
                                        }
                                    }
                                }
                                if (withoutTransition) {
                                    activity?.overridePendingTransition(0, 0)
                                }
                                onArrived?.invoke()
                            }

                            override fun onLost(card: Postcard?) {
                                // Posted rather than handled inline, so failure handling runs in a
                                // later main-thread message.
                                main.post {
                                    handleFailed(
                                        handoff,
                                        clearPrevious,
                                        previous,
                                        onFailure,
                                        activity,
                                        postcard,
                                        withoutTransition
                                    )
                                }
                            }

                            override fun onInterrupt(card: Postcard?) {
                                main.post {
                                    handleFailed(
                                        handoff,
                                        clearPrevious,
                                        previous,
                                        onFailure,
                                        activity,
                                        postcard,
                                        withoutTransition
                                    )
                                }
                            }
                        })
                    }.exceptionOrNull()
                    if (launchFailure != null) {
                        // After arrival the handoff is already resolved and handleFailed would do
                        // nothing, so an exception thrown at that point, for example from
                        // onArrived, is rethrown instead.
                        if (arrived) throw launchFailure
                        handleFailed(
                            handoff,
                            clearPrevious,
                            previous,
                            onFailure,
                            activity,
                            postcard,
                            withoutTransition
                        )
                    }
                }
            }
        }
        // 页面可能在后台线程调用，真正启动 ARouter 前再回到主线程。
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run()
        } else {
            main.post { run() }
        }
    }

    // 只移除仍属于本次跳转的挂起记录。
    private fun completePending(activity: Activity?, handoff: PageRouteHandoff) {
        if (activity != null && pending[activity] === handoff) {
            pending.remove(activity)
        }
    }

    private fun handleFailed(
        handoff: PageRouteHandoff,
        clearPrevious: Boolean,
        previous: List<WeakReference<Activity>>,
        onFailure: (() -> Unit)?,
        activity: Activity?,
        postcard: Postcard,
        withoutTransition: Boolean
    ) {
        // Only the first outcome passes. A second posted failure, or a failure after arrival,
        // stops here.
        if (!handoff.failed()) return
        completePending(activity, handoff)
        // On failure, the captured pages are still finished when clearPrevious is set.
        // finishSource alone finishes nothing on failure.
        if (clearPrevious) {
            previous.mapNotNull { value -> value.get() }.forEach { target ->
                if (!target.isFinishing && !target.isDestroyed && target::class.java != postcard.destination) {
                    target.finish()
                    if (withoutTransition) target.overridePendingTransition(0, 0)
                }
            }
        }
        // The toast is shown only when no onFailure is given and the source activity is still
        // alive.
        if (onFailure != null) {
            onFailure.invoke()
        } else if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            ToastUtil.show("页面打开失败，请重试")
        }
    }
}
