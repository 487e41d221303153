package com.garberex.common.utils.qiNiu

/**
 * Upload progress of one file, as bytes sent of the total.
 */
interface ProgressListener {
    fun onProgress(current: Long, total: Long)
}
