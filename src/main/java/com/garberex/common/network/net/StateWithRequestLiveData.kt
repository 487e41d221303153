/*
 * Mutable LiveData whose value is a ResultWithRequestBean wrapping a T result.
 */
package com.garberex.common.network.net

import androidx.lifecycle.MutableLiveData

import com.garberex.common.bean.ResultWithRequestBean

class StateWithRequestLiveData<T : Any?> : MutableLiveData<ResultWithRequestBean<T>>()
