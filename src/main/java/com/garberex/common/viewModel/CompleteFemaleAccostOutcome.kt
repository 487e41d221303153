/*
 * Passes a say-hi task response's result and the sender's login info to the accost message sender,
 * and returns its outcome.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.network.BaseResp
import com.garberex.common.utils.FemaleAccostMessageSender

suspend fun completeFemaleAccostOutcome(
    batch: Boolean,
    finalResponse: BaseResp<SayHiTaskBean>,
    sender: LoginInfoBean,
): FemaleAccostMessageSender.Outcome {
    // When true, the batch send is used; when false, the single send.
    return if (batch) {
        FemaleAccostMessageSender.sendBatch(finalResponse.result, sender)
    } else {
        FemaleAccostMessageSender.sendSingle(finalResponse.result, sender)
    }
}
