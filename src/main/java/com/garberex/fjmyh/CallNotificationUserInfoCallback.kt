/*
 * Turns an incoming call signal into a local notification once the caller's profile has loaded.
 * onSuccess fills an OfflineMessageBean with the sender and the profile's name and avatar, then
 * serializes a CallModel built from the invite and call data into its content as JSON.
 * CallNotification then displays it.
 */
package com.garberex.fjmyh

import com.google.gson.Gson
import com.garberex.fjmyh.bean.CallDataBean
import com.garberex.fjmyh.bean.CallMessageBean
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.CallModel
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants

internal class CallNotificationUserInfoCallback(
    private val message: V2TIMMessage,
    private val callMessageBean: CallMessageBean,
    private val callDataBean: CallDataBean,
    private val activity: MainActivity
) : ProfileManager.GetUserInfoCallback {

    override fun onSuccess(model: UserModel) {
        val bean = OfflineMessageBean()
        // The bean is stamped with the local time at which the profile arrived, not with the
        // message's own time.
        bean.action = 2
        bean.sender = message.sender
        bean.nickname = model.userName
        bean.faceUrl = model.userAvatar
        bean.sendTime = System.currentTimeMillis()
        val callModel = CallModel()
        callModel.callId = callMessageBean.inviteID
        callModel.sender = callMessageBean.inviter
        callModel.action = 1
        callModel.callType = callDataBean.call_type
        // The ArrayList constructor copies the invitee list, so later changes to the bean's list
        // do not reach the model.
        callModel.invitedList = ArrayList(callMessageBean.inviteeList)
        callModel.roomId = callDataBean.room_id
        callModel.timeout = 60
        callModel.version = TUIKitConstants.version
        callModel.data = callMessageBean.data
        // Gson stores the whole CallModel as a JSON string, so the notification carries the call
        // details in text form.
        bean.content = Gson().toJson(callModel)
        // The call type is passed again beside the bean; "10003" and the app title are fixed
        // arguments.
        CallNotification(activity.applicationContext).createCustomNotification(
            "10003",
            "附近蜜约会", bean,
            callDataBean.call_type
        )
    }

    /**
     * On failure no notification is shown.
     */
    override fun onFailed(code: Int, msg: String) {}

}
