/*
 * When the peer's profile arrives, this posts the "call answered" chat tip and routes to the call
 * screen picked by the dial request's type. Its inputs are the activity, a mutable ref to the
 * AVDialC2CParams request, and the AVDialBean response; the request must be non-null by then.
 * Prices and card count come from the response result, and null-safe calls guard those reads. A
 * failed profile lookup is ignored entirely.
 */
package com.garberex.fjmyh

import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.bean.AVDialBean
import com.garberex.common.network.BaseResp
import com.garberex.common.params.AVDialC2CParams
import com.garberex.common.support.loginInfo
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.TRTCAVCallImpl
import kotlin.jvm.internal.Ref

internal class CallAcceptedCallbackTwo(
    private val activity: MainActivity,
    private val objRequest: Ref.ObjectRef<AVDialC2CParams>,
    private val thisApply: BaseResp<AVDialBean>
) : ProfileManager.GetUserInfoCallback {

    override fun onSuccess(model: UserModel) {
        // The arguments are the tip text, the destination user id or "", the logged-in user id,
        // "7" and the call type as a string.
        activity.sendChatTip(
            "您的速配已被对方接听！",
            objRequest.element?.destUserId?.toString() ?: "",
            loginInfo.userId.toString(),
            "7",
            objRequest.element!!.type.toString()
        )
        // The shared call instance's waiting flag is reset through the concrete TRTCAVCallImpl
        // type before navigation.
        val trtcAVCall = TRTCAVCallImpl.sharedInstance(activity.mContext) as TRTCAVCallImpl
        trtcAVCall.setWaitingLastActivityFinished(false)
        // Route selection: a type of 1 opens TRTCAudioCallActivity, and any other value opens
        // TRTCVideoCallActivity; the type is also forwarded as CALL_ROOM_TYPE.
        if (objRequest.element!!.type == 1) {
            // When result is missing, price becomes the string "null" and cardCount becomes 0,
            // because only the elvis operator supplies a number.
            ARouter.getInstance().build("/message/TRTCAudioCallActivity")
                .withString(
                    "price",
                    thisApply.result?.voicePrice.toString()
                )
                .withInt(
                    "cardCount",
                    thisApply.result?.cardCount ?: 0
                )
                .withInt("callType", 2)
                .withSerializable("user_model", model)
                .withBoolean("avCallMatching", false)
                .withInt(
                    "CALL_ROOM_TYPE",
                    objRequest.element!!.type
                ).navigation()
        } else {
            // This route adds chatVideo and prices the call with videoPrice; callType 2 and
            // avCallMatching false match the audio branch.
            ARouter.getInstance().build("/message/TRTCVideoCallActivity")
                .withString(
                    "price",
                    thisApply.result?.videoPrice.toString()
                )
                .withInt(
                    "cardCount",
                    thisApply.result?.cardCount ?: 0
                )
                .withInt("callType", 2)
                .withSerializable("user_model", model)
                .withString(
                    "chatVideo",
                    thisApply.result?.chatVideo
                )
                .withBoolean("avCallMatching", false)
                .withInt(
                    "CALL_ROOM_TYPE",
                    objRequest.element!!.type
                ).navigation()
        }
    }

    override fun onFailed(code: Int, msg: String) = Unit
}
