package com.garberex.common.params

import com.google.gson.Gson
import com.garberex.common.utils.loge

class RequestParamsCopy() {

    // Any, because callers also set a JsonObject here (Gson writes it as an object).
    var data: Any = ""

    /**
     * Gson serializes params by its runtime class, so subclass fields land in data.
     */
    constructor(params: BaseParams) : this() {
        val toJson = Gson().toJson(params)
        loge("RetrofitManager", "log: $toJson")
        data = toJson
        loge("RetrofitManager", "RequestParams data: $data")
    }

    constructor(data: String) : this() {
        this.data = data
    }

}

/**
 * The body type every API call sends; one class with RequestParamsCopy.
 */
typealias RequestParams = RequestParamsCopy
