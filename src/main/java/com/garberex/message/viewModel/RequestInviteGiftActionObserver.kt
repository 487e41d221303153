/*
 * One-shot observer that detaches itself from the live data on the first value it receives, then
 * forwards that value to the result.
 */
package com.garberex.message.viewModel

import androidx.lifecycle.Observer
import com.garberex.common.bean.ResultWithRequestBean
import com.garberex.common.network.net.StateWithRequestLiveData
import com.garberex.message.bean.RefuseInviteGiftBean

internal class RequestInviteGiftActionObserver(
    private val response: StateWithRequestLiveData<RefuseInviteGiftBean>,
    private val result: InviteGiftActionResults<RefuseInviteGiftBean>,
) : Observer<ResultWithRequestBean<RefuseInviteGiftBean>> {
    override fun onChanged(value: ResultWithRequestBean<RefuseInviteGiftBean>) {
        // Removing the observer before emitting means no later value reaches this observer.
        response.removeObserver(this)
        result.emit(value)
    }

}
