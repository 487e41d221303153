/*
 * Rewrites each request passing through OkHttp before handing it down the chain. It copies the
 * caller's headers and appends client, device and timing headers plus an MD5 signature built from
 * those same values, then forces a fixed TenantId and content headers. Form bodies are turned into
 * a JSON body. decorateHeaders and decorateBodys are called only from intercept. If building the
 * new request throws, the original request goes out unchanged.
 */
package com.garberex.common.network

import android.text.TextUtils
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.IpUtils
import com.garberex.common.utils.RSAUtil
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.getDeviceIds
import com.garberex.common.utils.getSystemDevice
import com.garberex.common.utils.getSystemVersion
import com.garberex.common.utils.logd
import com.garberex.common.utils.md5
import com.garberex.common.utils.randomString
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class RequestHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        logd(
            tag,"[${originalRequest.method}]" + originalRequest.url,
        )
        // header() replaces any value of the same name, so these three override whatever the
        // caller or the copied headers carried.
        val request = try {
            originalRequest
                .newBuilder()
                .headers(decorateHeaders(originalRequest.headers))
                .header("TenantId", "20221127")
                .header("Content-Encoding", "gzip")
                .header("Content-Type", "application/json; charset=utf-8")
                .apply {
                    // Only FormBody bodies are rewritten; other body types keep their original
                    // body. A FormBody on any method other than POST is resent as PUT.
                    if (originalRequest.body is FormBody) {
                        if ("POST" == originalRequest.method) {
                            post(decorateBodys(originalRequest.body as FormBody))
                        } else {
                            put(decorateBodys(originalRequest.body as FormBody))
                        }
                    }
                }
                .build()
        } catch (e: Exception) {
            // fall back to the undecorated request
            e.printStackTrace()
            originalRequest
        }
        return chain.proceed(request)
    }

    private fun decorateHeaders(headers: Headers): Headers {
        val builder = Headers.Builder()
        val byteArrays: ByteArray = NetWorkConstants.PARAMS_AES_KEY.toByteArray(Charsets.UTF_8)

        val encryptedAesKey: String = RSAUtil.encryptDataByPublicKey(
            byteArrays,
            RSAUtil.keyStrToPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDeoGsmwg6Mk5ZHEfi9g7yv0+kQl6BxmF68rvpVKpTRxYhaDiHy0ym4Fta4mdv6IjOsvdsuFsf/4udoOxp3pJuOY/gPVIAZukpO9Z/TlL7ujyFLC9xvz+1NHHh+WONj3ObAqtybBHDsEkSSBY9+OenEzqKx/kVT4XnzP0NL3QavSQIDAQAB"),
        )


        // names() yields each name once and headers[name] returns the last value, so a header
        // repeated with several values is copied with only its last one.
        for (name in headers.names()) {
            val values = headers[name]
            builder.add(name, values ?: continue)
        }
        // A missing or null stored token becomes the literal "null", so the header and the sign
        // string always carry a value.
        val token = SpUtils.getString("token", "null")?:"null"
        builder.add("token", token)
        // Epoch milliseconds as a decimal string, reused unchanged in the sign string below.
        val timestamp = "" + System.currentTimeMillis()
        builder.add("timestamp", timestamp)
        // Generated fresh for each request and also fed into the sign, so the signature differs on
        // every call.
        val randomStr = randomString(15)
        builder.add("randomstr", randomStr)

        builder.add("version", "331") //接口版本
        builder.add("source", "Android") // 设备来源
        builder.add("deviceversion", getSystemVersion())
        builder.add("devicename", getSystemDevice())
        // TextUtils.isEmpty treats both null and empty as missing, so an unavailable device id is
        // sent and signed as "null".
        var deviceId = "null"
        if (!TextUtils.isEmpty(getDeviceIds())) {
            deviceId = getDeviceIds()
        }
        builder.add("deviceid", deviceId)
        builder.add("signtype", "aes")

        // uaInfo is not part of the sign string, and neither are channelCode and the copied
        // original headers.
        builder.add("uaInfo", IpUtils.getUa())

        val sb = StringBuilder()
        // Field order and values here must match the headers added above. For example,
        // "token=t&timestamp=1700&randomstr=…&key=K" hashes to the sign header.
        sb.append("token=")
            .append(token)
            .append("&timestamp=")
            .append(timestamp)
            .append("&randomstr=")
            .append(randomStr)
            .append("&version=331&source=Android")
            .append("&deviceversion=")
            .append(getSystemVersion())
            .append("&devicename=")
            .append(getSystemDevice())
            .append("&deviceid=")
            .append(deviceId)
            .append("&signtype=aes&key=")
            .append(NetWorkConstants.AES_KEY)
        // The signing key is appended only to the hashed string and is never sent as a header.
        val md5Sign = md5(sb.toString())
        builder.add("sign", md5Sign)
        // When isDeBug is set, the plain sign string and its hash are logged.
        if (NetWorkConstants.isDeBug) {
            DemoLog.d("RetrofitManager", "原始-sign: $sb" + "\r\n md5-sign: $md5Sign")
            logd("sign:  $sb")
        }
        // Added after signing, so channelCode is not covered by the sign.
        builder.add("channelCode", Constants.channelCode.toString())
        return builder.build()
    }

    /**
     * Each form field becomes a string entry in a JSON object. JSONObject.put overwrites repeated
     * names, so fields a=1, b=2, a=3 become {"a":"3","b":"2"}.
     */
    private fun decorateBodys(formBody: FormBody): RequestBody {
        val json = JSONObject()
        for (i in 0 until formBody.size) {
            json.put(formBody.name(i), formBody.value(i))
        }
        val post = json.toString()
        logd(tag,post)
        return RequestBody.create(JSON, post)
    }


}
