/*
 * Publishes a say-hello response to sayHelloTaskDataFemale, paired with the destUserId it was sent
 * to, so observers can tell which target it answers.
 */
package com.garberex.common.viewModel

import com.garberex.common.bean.ResultWithRequestBean
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.network.BaseResp

class SayHelloResultSetter(
    private val model: CommonViewModel,
    private val destUserId: Int
) {
    operator fun invoke(result: BaseResp<SayHiTaskBean>) {
        model.sayHelloTaskDataFemale.value = ResultWithRequestBean(
            result = result,
            destUserId = destUserId
        )
    }
}
