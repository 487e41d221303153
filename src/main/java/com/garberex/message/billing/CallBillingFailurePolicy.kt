/*
 * Classifies a billing error as a connection failure in two cases: any IOException, or an HTTP 503
 * whose JSON error body has code -1 and msg network_error.
 */
package com.garberex.message.billing

import com.google.gson.JsonParser
import retrofit2.HttpException
import java.io.IOException

object CallBillingFailurePolicy {

    fun isConnectionFailure(error: Exception): Boolean {
        if (error is IOException) {
            return true
        }
        if (error !is HttpException || error.code() != 503) {
            return false
        }
        // Any failure while reading or parsing the body yields false instead of throwing,
        // including a body that is not a JSON object.
        return runCatching {
            val body = error.response()?.errorBody()?.string().orEmpty()
            val json = JsonParser.parseString(body).asJsonObject
            json.get("code")?.asInt == -1 &&
                    json.get("msg")?.asString == "network_error"
        }.getOrDefault(false)
    }
}
