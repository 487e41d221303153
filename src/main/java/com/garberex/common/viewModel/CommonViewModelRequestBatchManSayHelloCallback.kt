/*
 * Callable passed a batch say-hello response; each invocation assigns it to the view model's
 * sayBatchHelloManyTaskData.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.network.BaseResp

class CommonViewModelRequestBatchManSayHelloCallback(private val viewModel: CommonViewModel) : Function1<BaseResp<SayHiTaskBean>, Unit> {
    override fun invoke(it: BaseResp<SayHiTaskBean>) {
        viewModel.sayBatchHelloManyTaskData.value = it
    }
}
