/*
 * Sends IM tip requests through CommonApi. The two public senders turn string user IDs into ints,
 * build their parameter object and hand it to one shared enqueue, which reports back through an
 * optional callback with a success flag and a message. The callback is skipped when the business
 * error handler claims a response. Results arrive asynchronously through Retrofit's Callback.
 */
package com.garberex.common.utils

import com.garberex.common.api.CommonApi
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.network.BaseResp
import com.garberex.common.network.BusinessResponseErrorHandler
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.BaseParams
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SendChatTipParams
import com.garberex.common.params.SendInviteGiftParams
import com.garberex.common.support.loginInfo

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * IM 公屏 Tips 统一发送器。
 *
 * 若 RetrofitManager 尚未初始化（UninitializedPropertyAccessException），先初始化再获取 CommonApi。
 */
object IMTipSender {

    /**
     * Looked up on every access; when RetrofitManager throws UninitializedPropertyAccessException,
     * it is initialized and the lookup is retried once.
     */
    private val api: CommonApi
        get() = try {
            RetrofitManager.getService(CommonApi::class.java)
        } catch (e: UninitializedPropertyAccessException) {
            RetrofitManager.initRetrofit()
            RetrofitManager.getService(CommonApi::class.java)
        }

    /** 发送聊天 Tips。 */
    fun sendChatTip(
        fromUserId: String,
        toUserId: String,
        chatTip: String,
        type: String,
        giftName: String = "",
        giftNumber: Int = 0,
        isEquality: String = "0",
        id: String = "0",
        name: String = "",
        lvMember: String = "0",
        cp: String = "0.0",
        onComplete: ((Boolean, String) -> Unit)? = null
    ) {
        val fromInt = fromUserId.toIntOrNull()
        val toInt = toUserId.toIntOrNull()
        // If either ID fails to parse, e.g. "abc" or an empty string, the call ends with a failure
        // callback and no request is sent.
        if (fromInt == null || toInt == null) {
            onComplete?.invoke(false, "用户ID格式错误")
            return
        }
        val params = SendChatTipParams(
            fromUserId = fromInt,
            toUserId = toInt,
            chatTip = chatTip,
            type = type,
            giftName = giftName,
            giftNumber = giftNumber,
            isEquality = isEquality,
            id = id,
            name = name,
            lvMember = lvMember,
            cp = cp
        )
        enqueue(params, onComplete)
    }

    /** 发送送礼 Tips。 */
    fun sendInviteGift(
        fromUserId: String,
        toUserId: String,
        giftId: Int,
        giftType: String,
        giftName: String,
        giftAnimation: String,
        giftImage: String,
        giftNumber: Int,
        giftGold: String,
        giftAmt: String,
        sendUserId: String,
        orderNo: String,
        id: String = "0",
        name: String = "",
        lvMember: String = "0",
        cp: String = "0.0",
        onComplete: ((Boolean, String) -> Unit)? = null
    ) {
        val fromInt = fromUserId.toIntOrNull()
        val toInt = toUserId.toIntOrNull()
        // Same ID check as sendChatTip.
        if (fromInt == null || toInt == null) {
            onComplete?.invoke(false, "用户ID格式错误")
            return
        }
        val params = SendInviteGiftParams(
            fromUserId = fromInt,
            toUserId = toInt,
            giftId = giftId,
            giftType = giftType,
            giftName = giftName,
            giftAnimation = giftAnimation,
            giftImage = giftImage,
            giftNumber = giftNumber,
            giftGold = giftGold,
            giftAmt = giftAmt,
            sendUserId = sendUserId,
            orderNo = orderNo,
            id = id,
            name = name,
            lvMember = lvMember,
            cp = cp
        )
        enqueue(params, onComplete)
    }

    private fun enqueue(params: BaseParams, onComplete: ((Boolean, String) -> Unit)?) {
        try {
            // The user ID and token are captured before sending, so the business error handler
            // receives the session that made the request, not one read after the response arrives.
            val info = loginInfo
            val expectedUserId = info.userId
            val expectedToken = info.token
            api.requestSendIMTip(RequestParams(params)).enqueue(object : Callback<BaseResp<SayHiTaskBean>> {
                override fun onResponse(
                    call: Call<BaseResp<SayHiTaskBean>>,
                    response: Response<BaseResp<SayHiTaskBean>>
                ) {
                    val body = response.body()
                    // A true result from the handler means the code was handled there, and the
                    // callback is then skipped entirely.
                    if (body != null && BusinessResponseErrorHandler.handle(
                            code = body.code,
                            message = body.msg,
                            requestUserId = expectedUserId,
                            requestToken = expectedToken
                        )
                    ) {
                        return
                    }
                    val bean = body?.result
                    // Success needs all three: HTTP success, a successful body, and result.success
                    // equal to 1.
                    val success = response.isSuccessful && body?.isSuccess() == true && bean?.success == 1
                    // The message is picked in order: a missing body, then the top-level msg, then
                    // result.message, then empty on success. E.g. HTTP 200 with a blank body msg,
                    // success 0 and no message yields the generic retry text.
                    val msg = when {
                        body == null -> "发送失败，请稍后重试"
                        body.msg.isNotBlank() -> body.msg
                        !bean?.message.isNullOrBlank() -> bean?.message ?: ""
                        success -> ""
                        else -> "发送失败，请稍后重试"
                    }
                    onComplete?.invoke(success, msg)
                }

                override fun onFailure(call: Call<BaseResp<SayHiTaskBean>>, t: Throwable) {
                    // Network or conversion failures pass on the throwable's message, falling back
                    // to the generic text when it is blank.
                    onComplete?.invoke(false, t.message.orEmpty().ifBlank { "发送失败，请稍后重试" })
                }
            })
        } catch (e: Throwable) {
            // Errors thrown before or while enqueuing, including from the api getter, still reach
            // the caller as a failure callback.
            onComplete?.invoke(false, e.message.orEmpty().ifBlank { "发送失败，请稍后重试" })
        }
    }
}
