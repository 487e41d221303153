package com.garberex.common.bean

/**
 * One uploaded file as the COS upload wrapper reports it: its object key and the upload type.
 */
data class TXCloudRequestInfo(
    var key: String = "",
    var type: String = ""
)
