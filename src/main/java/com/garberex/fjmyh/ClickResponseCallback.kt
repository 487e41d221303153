/*
 * Handles a Retrofit call's outcome for the main activity: a response body is logged and shown as
 * a toast, while a failure is only logged.
 */
package com.garberex.fjmyh

import com.garberex.common.utils.DemoLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClickResponseCallback(private val activity: MainActivity) : retrofit2.Callback<Any?> {
    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>
    ) {
        DemoLog.d("xxlfc", "onResponse:${response.body()}")
        // The body goes through a string template, so a null body shows as the text null.
        activity.showToast("${response.body()}")
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        DemoLog.d("xxlfc", "onFailure:${t}")
    }
}
