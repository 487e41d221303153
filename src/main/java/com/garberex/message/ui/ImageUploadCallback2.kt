/*
 * Receives upload results: a zero code passes the request info to the activity's SendMsg2S, and
 * any other code shows strValue as a toast. Progress reports are ignored.
 */
package com.garberex.message.ui

import com.garberex.common.bean.TXCloudRequestInfo
import com.tencent.qcloud_file.OnTXCloudUpLoadCallBack

class ImageUploadCallback2(
    private val activity: ChatActivity,
) : OnTXCloudUpLoadCallBack {
    override fun onProgress(
        value: Long,
        value2: Long,
        info: Any?,
    ) {
    }

    override fun onAchieve(
        strValue: String,
        code: Int,
        info: Any?,
    ) {
        if (code == 0) {
            activity.SendMsg2S(info as TXCloudRequestInfo)
        } else {
            activity.showToast(strValue)
        }
    }
}
