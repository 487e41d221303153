/*
 * Reports login, registration and purchase conversions to the BDConvert SDK, but only when
 * OceanEngineConversionPolicy accepts the current channel code. init must succeed before any event
 * is sent, because every report goes through reportSafely, which refuses to run while the SDK is
 * not initialized. Each report method keeps a "last reported" id in SpUtils and writes it only
 * after a successful submission, so a failed or skipped report is tried again on the next call and
 * a repeated call is dropped. Login and purchase are two-step flows: rememberLoginMethod and
 * preparePurchase store state first, and reportLogin and reportPurchaseSuccess read it back later.
 */
package com.garberex.common.utils

import android.app.Application
import android.util.Log
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback
import com.bytedance.ads.convert.config.BDConvertConfig
import com.bytedance.ads.convert.event.ConvertReportHelper
import com.garberex.common.support.Constants
import java.util.UUID

object OceanEngineConversionReporter {

    private const val TAG = "OceanEngineConversion"
    private const val KEY_LOGIN_METHOD = "ocean_engine_login_method"
    private const val KEY_PENDING_LOGIN_ID = "ocean_engine_pending_login_id"
    private const val KEY_LAST_LOGIN_ID = "ocean_engine_last_login_id"
    private const val KEY_LAST_REGISTER_USER = "ocean_engine_last_register_user"

    private const val KEY_PENDING_PURCHASE = "ocean_engine_pending_purchase"
    private const val KEY_PENDING_PURCHASE_ID = "ocean_engine_pending_purchase_id"
    private const val KEY_PENDING_PURCHASE_ORDER_NO = "ocean_engine_pending_purchase_order_no"
    private const val KEY_PENDING_PURCHASE_AMOUNT = "ocean_engine_pending_purchase_amount"
    private const val KEY_PENDING_PURCHASE_BUY_TYPE = "ocean_engine_pending_purchase_buy_type"
    private const val KEY_PENDING_PURCHASE_PAY_TYPE = "ocean_engine_pending_purchase_pay_type"
    private const val KEY_LAST_PURCHASE_ID = "ocean_engine_last_purchase_id"

    const val LOGIN_METHOD_ONE_CLICK = "one_click"
    const val LOGIN_METHOD_WECHAT = "wechat"
    const val LOGIN_METHOD_MOBILE = "mobile"

    /**
     * Set before the SDK is started so that repeated init calls return early; the failure paths
     * reset it so init can be attempted again.
     */
    @Volatile
    private var initRequested = false

    /**
     * Checked by reportSafely; no event is submitted while this is false.
     */
    @Volatile
    private var initialized = false

    @Synchronized
    fun init(application: Application) {
        if (!isTargetChannel() || initRequested) return
        initRequested = true

        val config = BDConvertConfig().apply {
            autoSendLaunchEvent = true
            enableOAID = true
            enableLog = false
            lifecycleCallback = object : BDConvertLifecycleCallback {
                override fun onInitSuccess() {
                    initialized = true
                    debug("SDK初始化成功，启动事件由SDK自动上报")
                }

                // Resetting both flags here lets a later init call start over after an
                // asynchronous failure.
                override fun onInitFailure(failReason: Int, throwable: Throwable?) {
                    initialized = false
                    initRequested = false
                    Log.e(TAG, "SDK初始化失败: reason=$failReason", throwable)
                }

                // Also forwards each confirmed event name to OceanEngineAttributionReporter.
                override fun onEventSendSuccess(eventName: String, requestId: String) {
                    debug("事件上报成功: event=$eventName, requestId=$requestId")
                    OceanEngineAttributionReporter.onSdkEventSent(application, eventName)
                }

                override fun onEventSendFailure(
                    eventName: String,
                    failReason: Int,
                    requestId: String,
                    throwable: Throwable?
                ) {
                    Log.e(
                        TAG,
                        "事件上报失败: event=$eventName, reason=$failReason, requestId=$requestId",
                        throwable
                    )
                }

                override fun onOtherError(messageType: Int, throwable: Throwable?) {
                    Log.e(TAG, "SDK错误: message=$messageType", throwable)
                }
            }
        }

        try {
            OceanEngineAttributionReporter.attach(application)
            BDConvert.init(application, config)
            // Set as soon as BDConvert.init returns without throwing, so events can be submitted
            // before onInitSuccess fires.
            initialized = true
        } catch (throwable: Throwable) {
            initialized = false
            initRequested = false
            Log.e(TAG, "SDK初始化异常", throwable)
        }
    }

    /**
     * Stores a new random login id on each call, so the following reportLogin is treated as a new
     * login even for the same user.
     */
    fun rememberLoginMethod(method: String) {
        if (!isTargetChannel()) return
        SpUtils.put(KEY_LOGIN_METHOD, method.ifBlank { "unknown" })
        SpUtils.put(KEY_PENDING_LOGIN_ID, UUID.randomUUID().toString())
    }

    fun reportLogin(userId: Int, token: String) {
        // Without a pending id, the fallback id combines user id and token hash; for example, user
        // 42 with token "abc" gives "42:96354".
        val loginId = SpUtils.getString(KEY_PENDING_LOGIN_ID)
            .orEmpty()
            .ifBlank { "$userId:${token.hashCode()}" }
        // The pending id is not cleared after reporting, so later calls carrying the same id are
        // skipped.
        if (SpUtils.getString(KEY_LAST_LOGIN_ID).orEmpty() == loginId) return

        val method = SpUtils.getString(KEY_LOGIN_METHOD, "unknown").orEmpty().ifBlank { "unknown" }
        val isSuccess = reportSafely("log_in") {
            ConvertReportHelper.onLoginEvent(method, true)
        }
        // Writing the id only on success lets a skipped or failed report be retried.
        if (isSuccess) {
            SpUtils.put(KEY_LAST_LOGIN_ID, loginId)
        }
    }

    fun reportRegister(userId: Int) {
        if (!isTargetChannel() || userId <= 0) return
        // The attribution report runs on every valid call, before the duplicate check below.
        OceanEngineAttributionReporter.reportRegister(userId)
        if (SpUtils.getInt(KEY_LAST_REGISTER_USER) == userId) return

        val method = SpUtils.getString(KEY_LOGIN_METHOD, "unknown").orEmpty().ifBlank { "unknown" }
        val isSuccess = reportSafely("register") {
            ConvertReportHelper.onEventRegister(method, true)
        }
        if (isSuccess) {
            SpUtils.put(KEY_LAST_REGISTER_USER, userId)
        }
    }

    /**
     * Must be called before payment; the order number becomes the purchase id, or a random UUID
     * when it is blank.
     */
    fun preparePurchase(amount: Double, buyType: Int, merchantOrderNo: String, payType: Int) {
        if (!isTargetChannel()) return
        val purchaseId = merchantOrderNo.ifBlank { UUID.randomUUID().toString() }
        SpUtils.put(KEY_PENDING_PURCHASE, true)
        SpUtils.put(KEY_PENDING_PURCHASE_ID, purchaseId)
        SpUtils.put(KEY_PENDING_PURCHASE_ORDER_NO, merchantOrderNo)
        SpUtils.put(KEY_PENDING_PURCHASE_AMOUNT, amount.toString())
        SpUtils.put(KEY_PENDING_PURCHASE_BUY_TYPE, buyType)
        SpUtils.put(KEY_PENDING_PURCHASE_PAY_TYPE, payType)
    }

    fun reportPurchaseSuccess() {
        if (!isTargetChannel() || !SpUtils.getBoolean(KEY_PENDING_PURCHASE)) return

        val purchaseId = SpUtils.getString(KEY_PENDING_PURCHASE_ID).orEmpty()
        // A purchase already reported under the same id is dropped and its pending data cleared.
        if (purchaseId.isNotBlank() && SpUtils.getString(KEY_LAST_PURCHASE_ID).orEmpty() == purchaseId) {
            clearPendingPurchase()
            return
        }

        val amount = SpUtils.getString(KEY_PENDING_PURCHASE_AMOUNT)?.toDoubleOrNull()
        val reportedAmount = amount?.let { OceanEngineConversionPolicy.currencyAmountInYuan(it) }
        // A stored amount that cannot be parsed or converted discards the pending purchase rather
        // than keeping it for a retry.
        if (reportedAmount == null) {
            Log.w(TAG, "付费事件未上报：金额无效 amount=$amount")
            clearPendingPurchase()
            return
        }
        val merchantOrderNo = SpUtils.getString(KEY_PENDING_PURCHASE_ORDER_NO).orEmpty()
        // Receives the raw stored amount, not the converted value, and runs again whenever a
        // pending purchase is retried.
        OceanEngineAttributionReporter.reportPurchase(
            purchaseId = purchaseId,
            amount = requireNotNull(amount),
            merchantOrderNo = merchantOrderNo
        )
        val buyType = SpUtils.getInt(KEY_PENDING_PURCHASE_BUY_TYPE)
        val payType = SpUtils.getInt(KEY_PENDING_PURCHASE_PAY_TYPE)
        val content = OceanEngineConversionPolicy.purchaseContent(buyType)
        val paymentChannel = OceanEngineConversionPolicy.paymentChannel(payType)

        // Reports a count of 1 in CNY with the converted amount.
        val isSuccess = reportSafely("purchase") {
            ConvertReportHelper.onEventPurchase(
                content.type,
                content.name,
                content.id,
                1,
                paymentChannel,
                "CNY",
                true,
                reportedAmount
            )
        }
        // Pending data is kept when submission fails, so a later call can retry it.
        if (isSuccess) {
            SpUtils.put(KEY_LAST_PURCHASE_ID, purchaseId)
            clearPendingPurchase()
        }
    }

    /**
     * Leaves the last purchase id in place so duplicate detection still works after clearing.
     */
    fun clearPendingPurchase() {
        SpUtils.remove(KEY_PENDING_PURCHASE)
        SpUtils.remove(KEY_PENDING_PURCHASE_ID)
        SpUtils.remove(KEY_PENDING_PURCHASE_ORDER_NO)
        SpUtils.remove(KEY_PENDING_PURCHASE_AMOUNT)
        SpUtils.remove(KEY_PENDING_PURCHASE_BUY_TYPE)
        SpUtils.remove(KEY_PENDING_PURCHASE_PAY_TYPE)
    }

    /**
     * The Boolean result tells callers whether to record the event as reported; false means the
     * block never ran or it threw.
     */
    private fun reportSafely(event: String, block: () -> Unit): Boolean {
        if (!isTargetChannel() || !initialized) return false
        return try {
            block()
            debug("已提交事件: $event")
            true
        } catch (throwable: Throwable) {
            Log.e(TAG, "提交事件异常: $event", throwable)
            false
        }
    }

    private fun isTargetChannel(): Boolean =
        OceanEngineConversionPolicy.shouldReport(Constants.channelCode)

    // Debug output is disabled.
    private fun debug(message: String) {
    }
}
