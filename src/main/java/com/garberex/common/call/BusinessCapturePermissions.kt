/*
 * Wraps a permission request in a lease from the call media gate, so the prompt runs only while
 * capture may start, and releases the lease when the stream ends for any reason.
 */
package com.garberex.common.call

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.garberex.common.utils.ActivityPageManager
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Requests capture permissions only while the call media gate allows it, dropping results once the
 * request is stale, the gate is busy or the current activity goes away.
 */
fun RxPermissions.requestBusinessCapture(vararg permissions: String): Observable<Boolean> {
    // The request token is taken at call time rather than at subscription, so isCurrent can later
    // check it.
    val request = CallMediaGate.captureRequest()
    // Without a current activity nothing is requested and the stream completes empty.
    val activity = ActivityPageManager.getInstance().currentActivity ?: return Observable.empty()
    return Observable.defer {
        if (!CallMediaGate.canStart(activity, request) || activity.isFinishing || activity.isDestroyed) {
            return@defer Observable.empty()
        }
        val cancellation = PublishSubject.create<Boolean>()
        // The gate can revoke the lease through this callback, which ends the permission stream
        // through takeUntil.
        val lease = CallMediaGate.acquire(activity) { cancellation.onNext(true) }
            ?: return@defer Observable.empty()
        val lifecycle = (activity as? LifecycleOwner)?.lifecycle
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancellation.onNext(true)
        }
        request(*permissions)
            .doOnSubscribe { lifecycle?.addObserver(lifecycleObserver) }
            .takeUntil(cancellation)
            .filter {
                CallMediaGate.isCurrent(request) &&
                    !CallMediaGate.isBusy() &&
                    !activity.isFinishing &&
                    !activity.isDestroyed
            }
            .doFinally {
                // Runs on completion, error or disposal, so the lifecycle observer and the lease
                // are released with the stream.
                lifecycle?.removeObserver(lifecycleObserver)
                lease.close()
            }
    }
}
