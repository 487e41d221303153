package com.garberex.common.bean

import com.garberex.common.network.BaseResp

/**
 * A reply together with the request (params, target user, ...) it answers.
 */
data class ResultWithRequestBean<T>(
    var result: BaseResp<T>,
    val request: Any? = null,) {
    constructor(result: BaseResp<T>, destUserId: Int) : this(result, destUserId as Any?)
}
