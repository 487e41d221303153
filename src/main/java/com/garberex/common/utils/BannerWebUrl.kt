package com.garberex.common.utils

import com.garberex.common.bean.LoginInfoBean
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The web page address a banner opens: its http(s) jumpLink with the user's token and userId as
 * query parameters (replacing any already there). Null for a link that is not an http(s) URL.
 */
object BannerWebUrl {

    fun build(jumpLink: String, loginInfo: LoginInfoBean): String? {
        val url = jumpLink.trim().toHttpUrlOrNull() ?: return null
        return url.newBuilder()
            .removeAllQueryParameters("token")
            .removeAllQueryParameters("userId")
            .addQueryParameter("token", loginInfo.token)
            .addQueryParameter("userId", loginInfo.userId.toString())
            .build()
            .toString()
    }
}
