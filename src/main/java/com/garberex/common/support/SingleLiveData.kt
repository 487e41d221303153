/*
 * Forwards each setValue only once. setValue raises mPending, and the wrapping observer clears it
 * with compareAndSet before forwarding. Re-delivery on resubscribe is therefore dropped, and only
 * the first observer to run receives each value.
 */
package com.garberex.common.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garberex.common.utils.logw
import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveData<T> : MutableLiveData<T>() {

    private val mPending = AtomicBoolean(false)
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            logw(TAG, "多个观察者存在的时候，只会有一个被通知到数据更新")
        }

        super.observe(owner) { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(value: T?) {
        mPending.set(true)
        super.setValue(value)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    fun call() {
        // Assigning null still raises mPending.
        value = null
    }

    companion object {
        private const val TAG = "SingleLiveData"
    }
}
