/*
 * Turns agreement content into an invite URL. It returns null unless userId is positive and the
 * trimmed content is an http or https URL with an authority and no user info; otherwise any
 * inviCode, date or channelCode parameters, in any letter case, are replaced by the given values.
 * Parsing errors fall to null through runCatching.
 */
package com.garberex.mine.ui.invite

import java.net.URI

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

fun buildInviteLink(
    content: String?,
    userId: Int,
    date: String,
    channel: String
): String? {
    if (userId <= 0) return null
    val trimmed = content?.trim()?.takeIf(String::isNotEmpty) ?: return null
    return runCatching {
        val uri = URI(trimmed)
        if (!uri.scheme.equals("http", true) && !uri.scheme.equals("https", true)) return null
        val hostAndPort = uri.rawAuthority
        if (hostAndPort.isNullOrBlank() || uri.rawUserInfo != null) return null
        val url = trimmed.toHttpUrlOrNull() ?: return null
        url.newBuilder().apply {
            url.queryParameterNames
                .filter { name ->
                    name.equals("inviCode", ignoreCase = true) ||
                        name.equals("date", ignoreCase = true) ||
                        name.equals("channelCode", ignoreCase = true)
                }
                .forEach { removeAllQueryParameters(it) }
            addQueryParameter("inviCode", userId.toString())
            addQueryParameter("date", date)
            addQueryParameter("channelCode", channel)
        }.build().toString()
    }.getOrNull()
}
