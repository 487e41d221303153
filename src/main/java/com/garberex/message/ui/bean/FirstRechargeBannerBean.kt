package com.garberex.message.ui.bean

import java.io.Serializable

/**
 * 首充弹框bean
 * @param value 展示内容
 * @param type 类型，默认 1
 */
data class FirstRechargeBannerBean(val value: String, val type: Int = 1) : Serializable
