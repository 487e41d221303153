/*
 * Receives WeChat Pay results. The WeChat SDK reads the launching intent through handleIntent and
 * calls back onReq or onResp on this activity. onResp turns the error code into a toast message
 * and posts "paySuccess" or "payFail" on the event bus. It also tells the conversion reporter to
 * report or clear the pending purchase. On success it reads and resets the stored order amount,
 * then forwards it through OaidUtils if the registration-date policy allows. Both callbacks end by
 * finishing the activity.
 */
package com.garberex.fjmyh.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.support.myInfo
import com.garberex.common.utils.logd
import com.garberex.common.utils.OaidUtils
import com.garberex.common.utils.OceanEngineConversionReporter
import com.garberex.common.utils.PaidConversionPolicy
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.TimeUtils
import com.garberex.common.utils.ToastUtil
import com.garberex.fjmyh.R
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Set in onCreate and null before that, so every use goes through a safe call.
     */
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        try {
            val intent: Intent = intent
            // If handleIntent throws, the error is only printed, and nothing here finishes the
            // activity.
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps later getIntent calls in step with the intent just
        // handled.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        logd("--onPayFinish, errCode", "onPayFinish, errCode = ${req.type}")
        when (req.type) {
        }
        finish()
    }

    override fun onResp(resp: BaseResp) {
        logd("--onPayFinish  onResp , errCode", "onPayFinish, errCode = ${resp.errCode}")
        val id: Int
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                OceanEngineConversionReporter.reportPurchaseSuccess()
                id = R.string.paycode_success
                LiveEventBus.get<Any>("paySuccess").post(null)
                val orderMoney = SpUtils.getFloat("Order_Pay_Money")
                // The amount is cleared right after it is read, so a repeated success callback
                // reads 0 instead of this order's amount.
                SpUtils.put("Order_Pay_Money", 0.0f)

                // A null createTime becomes an empty string before the date parse.
                var creatTime: String = myInfo.createTime ?: ""
                //格式化更换 T
                creatTime = creatTime.replace("T", " ")
                //计算是否为 当天注册
                var isToday = PaidConversionPolicy.isRegisteredToday(TimeUtils.str2Date(creatTime))
                Log.d("xxlfc", "handleMessage--creatTime: $creatTime isToday: $isToday")
                // Whether to report depends on both the stored amount and a same-day registration.
                // When it passes, OaidUtils receives event code 7 with the amount as text.
                if (PaidConversionPolicy.shouldReportRecharge(orderMoney, isToday)) {
                    OaidUtils.toUpdate(7, orderMoney.toString())
                    Log.d("xxlfc", "handleMessage--orderMoney: $orderMoney 回传数据");
                } else {
                    Log.d("xxlfc", "handleMessage-- orderMoney: $orderMoney 不用回传数据");
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                id = R.string.paycode_cancel
                OceanEngineConversionReporter.clearPendingPurchase()
                LiveEventBus.get<Any>("payFail").post(null)
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                id = R.string.paycode_deny
                OceanEngineConversionReporter.clearPendingPurchase()
                LiveEventBus.get<Any>("payFail").post(null)
            }
            BaseResp.ErrCode.ERR_UNSUPPORT -> {
                id = R.string.paycode_unsupported
                OceanEngineConversionReporter.clearPendingPurchase()
                LiveEventBus.get<Any>("payFail").post(null)
            }
            else -> {
                id = R.string.paycode_unknown
                OceanEngineConversionReporter.clearPendingPurchase()
                LiveEventBus.get<Any>("payFail").post(null)
            }
        }
        // Every branch assigns id, so the toast always matches the result shown before the
        // activity closes.
        ToastUtil.show(resources.getString(id))
        finish()
    }
}
