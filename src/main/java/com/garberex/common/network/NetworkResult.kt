package com.garberex.common.network

/**
 * Outcome of one API call made through http {}: the result, or the server's code and message
 * (code -1 when the call itself failed).
 */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class Error(val code: Int, val message: String) : NetworkResult<Nothing>()
}

/**
 * Runs one API call; a reply with isSuccess and a result is Success, anything else Error.
 */
suspend fun <T> http(block: suspend () -> BaseResp<T>): NetworkResult<T> {
    return try {
        val resp = block()
        val result = resp.result
        if (resp.isSuccess && result != null) {
            NetworkResult.Success(result)
        } else {
            NetworkResult.Error(resp.code, resp.msg)
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        NetworkResult.Error(-1, e.message ?: e.toString())
    }
}
