/*
 * Mutable LiveData whose value is a BaseResp wrapping a T result.
 */
package com.garberex.common.network.net

import androidx.lifecycle.MutableLiveData

import com.garberex.common.network.BaseResp

class StateLiveData<T : Any?> : MutableLiveData<BaseResp<T>>()
