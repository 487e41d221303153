/*
 * Sends a say-hello task request from the given sender to destUserId. If that sender is still
 * current when the response arrives, it stores the response in the shared ref and returns it.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SayHiTaskParams
import com.garberex.common.utils.FemaleAccostMessageSender

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

class SayHelloRequest(
    private val model: CommonViewModel,
    private val sender: LoginInfoBean,
    private val destUserId: Int,
    private val response: Ref.ObjectRef<BaseResp<SayHiTaskBean>>
) {
    suspend fun run(): BaseResp<SayHiTaskBean> {
        val result = model.service.requestSayHello(
            RequestParams(SayHiTaskParams(sender.userId, destUserId))
        )
        // If the sender changed during the request, the result is dropped and the ref keeps its
        // earlier value.
        if (!FemaleAccostMessageSender.isCurrentSender(sender)) {
            throw CancellationException("搭讪账号已切换")
        }
        response.element = result
        return result
    }
}
