/*
 * Wraps one string field that defaults to empty, so it can be built without arguments.
 */
package com.garberex.common.bean

data class UserVideoMp4UrlBean(val data: String = ""//拼接后的url
)
