package com.garberex.common.utils.qiNiu

/**
 * Upload progress of the file stored under key, percent from 0 to 1.
 */
fun interface ProgressListener {
    fun onProgress(key: String?, percent: Double)
}
