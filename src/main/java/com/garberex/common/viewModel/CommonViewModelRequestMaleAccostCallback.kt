/*
 * Function object that stores each request result it receives as the current value of the live
 * data it was built with.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.ResultWithRequestBean
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.network.net.StateWithRequestLiveData

private class CommonViewModelRequestMaleAccostCallback(
    private val resultData: StateWithRequestLiveData<SayHiTaskBean>
) : (ResultWithRequestBean<SayHiTaskBean>) -> Unit {
    override fun invoke(it: ResultWithRequestBean<SayHiTaskBean>) {
        resultData.value = it
    }
}
