package com.garberex.common.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garberex.common.bean.LoadingInfo

/**
 * Loading state of a ViewModel; getDialog() is the read-only view the loading dialog observes.
 */
class LoadingStateLiveData : MutableLiveData<LoadingInfo>() {
    fun getDialog(): LiveData<LoadingInfo> = this
}
