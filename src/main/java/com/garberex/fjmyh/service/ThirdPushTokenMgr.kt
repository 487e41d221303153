/*
 * Keeps the latest push token in one shared instance. setPushTokenToTIM sends that token to the IM
 * SDK's offline push config, together with the business id for this device's brand. Storing a
 * token does not send it, so callers store first and then call setPushTokenToTIM, as the OPPO
 * callback does.
 */
package com.garberex.fjmyh.service

import android.text.TextUtils
import com.garberex.common.support.PrivateConstants
import com.garberex.common.utils.BrandUtil
import com.garberex.common.utils.LocalLogUtil
import com.heytap.msp.push.HeytapPushManager
import com.garberex.common.ModuleApplication
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig

/**
 * Holds the phone maker's push token and hands it to IM with that maker's push business id, so IM
 * can reach this device by offline push.
 */
class ThirdPushTokenMgr private constructor() {

    private var thirdPushToken: String? = null

    fun setThirdPushToken(token: String?) {
        thirdPushToken = token
    }

    fun getThirdPushToken(): String? = thirdPushToken

    /** Does nothing until a token is known. */
    fun setPushTokenToTIM() {
        val token = thirdPushToken
        if (TextUtils.isEmpty(token)) {
            LocalLogUtil.d(TAG, "setPushTokenToTIM: no token yet")
            return
        }
        // Brands are tried in order: Xiaomi, Huawei, vivo, then HeyTap push support. A device that
        // matches none returns here without calling IM.
        val businessId = when {
            BrandUtil.isBrandXiaoMi() -> PrivateConstants.XM_PUSH_BUZID
            BrandUtil.isBrandHuawei() -> PrivateConstants.HW_PUSH_BUZID
            BrandUtil.isBrandVivo() -> PrivateConstants.VIVO_PUSH_BUZID
            HeytapPushManager.isSupportPush(ModuleApplication.getInstance()) -> PrivateConstants.OPPO_PUSH_BUZID
            else -> return
        }
        // The result only reaches the log; a failure is not retried.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(
            V2TIMOfflinePushConfig(businessId, token),
            object : V2TIMCallback {
                override fun onSuccess() {
                    LocalLogUtil.d(TAG, "setOfflinePushConfig success")
                }

                override fun onError(code: Int, desc: String) {
                    LocalLogUtil.d(TAG, "setOfflinePushConfig err code = $code, desc = $desc")
                }
            })
    }

    companion object {
        private const val TAG = "ThirdPushTokenMgr"
        /**
         * Created eagerly with the companion, so getInstance always returns this one object.
         */
        private val instance = ThirdPushTokenMgr()

        @JvmStatic
        fun getInstance(): ThirdPushTokenMgr = instance
    }
}
