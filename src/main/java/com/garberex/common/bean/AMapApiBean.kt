/*
 * Holds the string fields of a location lookup result. Every field has a default, so a no-argument
 * instance comes prefilled.
 */
package com.garberex.common.bean

data class AMapApiBean(
    var status: String = "1",
    var info: String = "OK",
    var infocode: String = "10000",
    var country: String = "中国",
    var province: String = "河南省",
    var city: String = "郑州市",
    var district: String = "中原区",
    var adcode: String = "110000",
    var location: String = "113.611576,34.748286",
    var ip: String = "203.0.113.10"
)
