/*
 * Holds push IDs and keys. Each *_BUZID picks one of two Long values by
 * NetWorkConstants.isDeBug(), evaluated once when the object first loads, so later flag changes do
 * not switch them.
 */
package com.garberex.common.support

import com.garberex.common.network.config.NetWorkConstants

object PrivateConstants {
    //华为推送相关
    val HW_PUSH_BUZID = if (NetWorkConstants.isDeBug()) 23575L else 23571L

    //小米推送相关
    val XM_PUSH_BUZID = if (NetWorkConstants.isDeBug()) 30767L else 30770L
    val XM_PUSH_APPID = "YOUR_XM_PUSH_APPID"
    val XM_PUSH_APPKEY = "YOUR_XM_PUSH_APPKEY"

    //vivo推送相关
    val VIVO_PUSH_BUZID = if (NetWorkConstants.isDeBug()) 30768L else 30771L

    //oppo推送相关
    val OPPO_PUSH_BUZID = if (NetWorkConstants.isDeBug()) 30769L else 30772L
    val OPPO_PUSH_APPKEY = "YOUR_OPPO_PUSH_APPKEY"
    val OPPO_PUSH_APPSECRET = "YOUR_OPPO_PUSH_APPSECRET"
}
