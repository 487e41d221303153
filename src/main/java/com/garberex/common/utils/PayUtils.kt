package com.garberex.common.utils

import android.app.Activity
import android.content.Context
import com.alipay.sdk.app.PayTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

private val payScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/**
 * Sends a WeChat Pay request for an order the server prepared. WeChat answers in
 * WXPayEntryActivity, which posts "paySuccess" or "payFail". Without the WeChat app the SDK
 * sends nothing and no answer comes.
 */
fun wxPay(
    context: Context,
    partnerId: String?,
    prepayId: String?,
    nonceStr: String?,
    timeStamp: String?,
    sign: String?
) {
    val api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID)
    api.registerApp(WECHAT_APP_ID)
    val request = PayReq().apply {
        appId = WECHAT_APP_ID
        this.partnerId = partnerId.orEmpty()
        this.prepayId = prepayId.orEmpty()
        packageValue = "Sign=WXPay"
        this.nonceStr = nonceStr.orEmpty()
        this.timeStamp = timeStamp.orEmpty()
        this.sign = sign.orEmpty()
    }
    api.sendReq(request)
}

/**
 * Pays an Alipay order string off the main thread and posts "paySuccess" when Alipay answers
 * PAY_SUCC, otherwise "payFail" (with a toast when the user cancelled).
 */
fun alipayPay(activity: Activity, orderInfo: String?) {
    payScope.launch {
        val result = withContext(Dispatchers.IO) {
            runCatching { PayTask(activity).payV2(orderInfo.orEmpty(), true) }.getOrNull()
        }
        val status = result?.get("resultStatus")
        if (status == PAY_SUCC) {
            LiveEventBus.get<Any?>("paySuccess").post(null)
        } else {
            if (status == PAY_NOT) ToastUtil.show("支付已取消")
            LiveEventBus.get<Any?>("payFail").post(null)
        }
    }
}
