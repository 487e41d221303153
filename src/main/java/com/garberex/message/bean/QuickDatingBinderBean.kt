/*
 * Holds two mutable string fields, defaulting to an empty string and "0".
 */
package com.garberex.message.bean

data class QuickDatingBinderBean(
        var QuickState: String = "",
        var QuickType: String = "0"
)
