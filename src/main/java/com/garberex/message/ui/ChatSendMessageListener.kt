/*
 * Handles the chat input layout's send events for audio, text and custom emoji, and the voice
 * permission failure. Each send path first calls ensureMyInfoForInteraction. It then needs nonzero
 * mySex and otherSex; if either is zero, it asks for a data refresh and drops the send. When mySex
 * is 2 and the user is not verified, a CompleteAuthenticationDialog takes over and hands its
 * result to the matching auth callback. Otherwise the content is staged in activity fields before
 * it is uploaded or passed to prepareChatMessageSend.
 */
package com.garberex.message.ui

import android.Manifest

import androidx.fragment.app.FragmentActivity

import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.bean.UserBean
import com.garberex.common.helper.awardText.CustomAwardTextMessage
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.qcloud.tim.uikit.component.face.Emoji
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud_file.TecentQCloudUtils

/**
 * 聊天输入层发送回调。
 */
class ChatSendMessageListener(private val activity: ChatActivity) : InputLayout.SendMessageListener {
    override fun onSendAudio(audioRecordPath: String, duration: Int) {
        if (!activity.ensureMyInfoForInteraction()) return
        // A zero mySex means the user's own profile is not loaded yet, so a refresh is requested
        // and the audio is discarded rather than queued.
        if (activity.mySex == 0) {
            activity.showToast("暂未获取到数据，请稍后重试。")
            activity.mCommonViewModel.requestGetMyInfo(true)
            return
        }
        // A zero otherSex means the peer's data is missing, so retryCurrentChatUserData(false)
        // reloads it and this send is dropped.
        if (activity.otherSex == 0) {
            activity.showToast("暂未获取到数据，请稍后重试.")
            activity.retryCurrentChatUserData(false)
            return
        }
        // The verification gate passes only when userIsReal is 1 and userStatus is 2; failing
        // either one routes the user to the dialog.
        if (activity.mySex == 2 && (activity.userIsReal != 1 || activity.userStatus != 2)) {
            CompleteAuthenticationDialog(activity.mContext) {
                sendAudioAuthCallback(activity).invoke(it)
            }.show()
        } else {
            // The path, duration and qiNiuType are stored on the activity, which
            // sendAudioUploadCallback also receives, before the type 2 upload starts.
            activity.mediaUri = audioRecordPath
            activity.duration = duration
            activity.qiNiuType = 2
            TecentQCloudUtils.initTencentQCloud(activity)
                .upLoadFile(2, activity.mediaUri, sendAudioUploadCallback(activity), 2)
        }
    }

    override fun onSendText(content: String) {
        if (!activity.ensureMyInfoForInteraction()) return
        if (activity.mySex == 0) {
            // Unlike the other paths, text first falls back to the cached loginInfo.sex and still
            // requests a refresh, and aborts only if that value is also 0.
            activity.mySex = loginInfo.sex
            activity.mCommonViewModel.requestGetMyInfo(true)
            if (activity.mySex == 0) {
                activity.showToast("暂未获取到数据，请稍后重试!")
                return
            }
        }
        if (activity.otherSex == 0) {
            activity.showToast("暂未获取到数据，请稍后重试 ！")
            activity.retryCurrentChatUserData(false)
            return
        }
        if (activity.mySex == 2 && (activity.userIsReal != 1 || activity.userStatus != 2)) {
            CompleteAuthenticationDialog(activity.mContext) {
                sendTextAuthCallback(activity).invoke(it)
            }.show()
        } else {
            // userBean 为 lateinit，未初始化时视为没有价格
            val chatUser: UserBean? = try {
                activity.userBean
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            // The price counts only if the loaded userBean belongs to this chat, compared as
            // userId.toString() against mChatInfo.id, so a bean left from another peer gives null.
            val chatFee = chatUser?.takeIf { it.userId.toString() == activity.mChatInfo.id }
            ?.txt_chat_cost?.toDoubleOrNull()
            // This rejects a missing or non-numeric cost, NaN, infinity and negatives; for example
            // "0" passes as 0.0, while "-1" and "abc" both trigger a retry.
            if (chatFee == null || chatFee.isInfinite() || chatFee.isNaN() || chatFee < 0) {
                activity.showToast("暂未获取到对方消息价格，请稍后重试")
                activity.retryCurrentChatUserData(false)
                return
            }
            activity.mediaContent = content

            // The paid route is taken when mySex is 1 or the fee is above zero. With mySex 2, a
            // fee of 0.0 and otherSex 2, neither branch runs and the text is only staged in
            // mediaContent.
            if (activity.mySex == 1 || chatFee > 0) {
                activity.mediaContent = content
                activity.prepareChatMessageSend(1, activity.mediaContent)
            } else if (activity.mySex == 2 && activity.otherSex == 1) {
                // A free text goes out as a CustomAwardTextMessage with zero fee fields,
                // serialised by activity.gson and sent straight through publicSendMessage,
                // skipping prepareChatMessageSend.
                val messageBean = CustomAwardTextMessage()
                messageBean.content = activity.mediaContent
                messageBean.typea = "0"
                messageBean.feegold = "0"
                messageBean.sendUserID = myInfo.userId
                messageBean.equality = "1"
                messageBean.IMAuditContent = activity.mediaContent
                val v2TIMMessageInfo =
                    MessageInfoUtil.buildCustomMessage(activity.gson.toJson(messageBean), content, null)
                activity.publicSendMessage(v2TIMMessageInfo, false)
            }
        }
    }

    override fun onSendCustomEmoji(groupIndex: Int, emoji: Emoji) {
        if (!activity.ensureMyInfoForInteraction()) return
        if (activity.mySex == 0) {
            activity.showToast("暂未获取到数据，请稍后重试~")
            activity.mCommonViewModel.requestGetMyInfo(true)
            return
        }
        if (activity.otherSex == 0) {
            activity.showToast("暂未获取到数据，请稍后重试~~")
            activity.retryCurrentChatUserData(false)
            return
        }
        if (activity.mySex == 2 && (activity.userIsReal != 1 || activity.userStatus != 2)) {
            CompleteAuthenticationDialog(activity.mContext) {
                customEmojiAuthCallback(activity).invoke(it)
            }.show()
        } else {
            // An emoji is sent as type 2 at a fixed 60x60 size, with content "groupIndex|filter";
            // for example, group 3 and filter "smile" give "3|smile".
            activity.imgWidth = 60
            activity.imgHeight = 60
            activity.mediaContent = "$groupIndex" + "|" + emoji.filter
            //发送自定义动图
            activity.prepareChatMessageSend(2, activity.mediaContent, activity.imgWidth, activity.imgHeight)
        }
    }

    override fun onVoiceFailByPermission() {
        val perms = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
        )
        // The explanation dialog is shown while the system request runs and may be null, which is
        // why it is later dismissed with a safe call.
        val builder = PermissionUtils.checkPermissionWithDialog(
            activity, perms,
            """
                    存储权限:用于音视频解码和配置信息的缓存；${'\u0020'}
                    音频权限:用于聊天时发送语音消息和音视频通话时使用
                    """.trimIndent(),
        )
        // RxPermissions takes a FragmentActivity, and the cast throws if ChatActivity is not one.
        val activity1 = activity as FragmentActivity
        val rxPermissions = RxPermissions(activity1)
        // RxPermissions emits a single boolean that is true only when all three permissions are
        // granted.
        rxPermissions.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
        )
            .subscribe { aBoolean ->
                if (aBoolean) {
                    // On a grant, null is posted on the "getSDPermission" channel so that
                    // observers elsewhere can react.
                    LiveEventBus.get<Any?>(
                        "getSDPermission",
                    )
                        .post(null)
                }
                builder?.dismiss()
                // On a denial, the user is offered a dialog, and only listener code 2 leads on to
                // the settings through setPermission.
                if (!aBoolean) {
                    val permissionDialog = OpenPermissionDialog(
                        activity,
                        "应用需要读取储存卡权限，存储应用配置信息",
                        listener = { if (it == 2) {
                            chatFlowDebugLog("语音权限-设置")
                            setPermission(activity)
                        } },
                    )
                    permissionDialog.show()
                }
            }
    }
}
