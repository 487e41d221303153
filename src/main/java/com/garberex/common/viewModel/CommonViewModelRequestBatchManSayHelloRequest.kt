/*
 * Sends a batch say-hello for the given sender and recipients. If the current accost sender
 * changed during the request, the result is dropped; otherwise it is stored in the shared
 * reference and returned.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.BatchSayHiTaskParams
import com.garberex.common.params.RequestParams
import com.garberex.common.utils.FemaleAccostMessageSender
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

suspend fun CommonViewModel.requestBatchManSayHelloRequest(
    sender: LoginInfoBean,
    recipients: List<Int>,
    response: Ref.ObjectRef<BaseResp<SayHiTaskBean>>
): BaseResp<SayHiTaskBean> {
    val resp = service.requestSayHelloEqual(
        RequestParams(BatchSayHiTaskParams(sender.userId, recipients))
    )
    // 请求期间搭讪账号已切换，则丢弃本次结果
    if (!FemaleAccostMessageSender.isCurrentSender(sender)) {
        // As a CancellationException, coroutine machinery treats this as cancellation, not
        // failure.
        throw CancellationException("搭讪账号已切换")
    }
    // Set only after the sender check, so it never holds a replaced sender's result.
    response.element = resp
    return resp
}
