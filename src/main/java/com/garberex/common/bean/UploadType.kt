package com.garberex.common.bean

/**
 * Upload kinds passed to the upload calls.
 */
object UploadType {
    /** 图片 */
    const val TYPE_0 = "0"

    /** 语音 */
    const val TYPE_VOICE = "3"
}
