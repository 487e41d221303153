/*
 * Handles the picker's media list, using only the first item's compressed path. When the billing
 * policy says no billing flow applies, the image is built into a message and sent at once.
 * Otherwise its size is stored on the activity and the file is uploaded, and ImageUploadCallback
 * completes the send.
 */
package com.garberex.message.ui

import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.PrivateMessageBillingPolicy
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud_file.TecentQCloudUtils
import java.io.File

internal class ImagePickResultHandler(
    private val activity: ChatActivity,
) : (MutableList<LocalMedia>) -> Unit {
    override fun invoke(it: MutableList<LocalMedia>) {
        // An empty list throws here, and any picks after the first are ignored.
        val media = it[0]

        activity.mediaUri = media.compressPath

        if (!PrivateMessageBillingPolicy.shouldUseBillingFlow(
                activity.mChatInfo.type == 1,
                activity.bothIsFocus,
            )
        ) {
            val v2TIMMessage =
                MessageInfoUtil.buildImageMessage(Uri.fromFile(File(activity.mediaUri)), true)
            activity.publicSendMessage(v2TIMMessage, false)
            return
        }
        activity.imgWidth = media.width
        activity.imgHeight = media.height
        activity.qiNiuType = 3
        TecentQCloudUtils
            .initTencentQCloud(activity)
            .upLoadFile(2, activity.mediaUri, ImageUploadCallback(activity), 1)
    }
}
