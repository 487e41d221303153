package com.garberex.common.utils

import android.os.Build

/**
 * Tells the phone maker from the build's brand and manufacturer, to pick the matching push channel.
 */
object BrandUtil {

    private fun isBrand(vararg names: String): Boolean {
        val brand = Build.BRAND.orEmpty()
        val manufacturer = Build.MANUFACTURER.orEmpty()
        return names.any { brand.equals(it, true) || manufacturer.equals(it, true) }
    }

    @JvmStatic
    fun isBrandXiaoMi(): Boolean = isBrand("xiaomi", "redmi")

    @JvmStatic
    fun isBrandHuawei(): Boolean = isBrand("huawei", "honor")

    @JvmStatic
    fun isBrandVivo(): Boolean = isBrand("vivo")
}
