/*
 * Parses cached MyInfoBean JSON and returns it only when sex is 1 or 2 and userId matches. A
 * non-positive id, blank or non-object input, or any parse error yields null.
 */
package com.garberex.common.support

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.garberex.common.bean.MyInfoBean

object CurrentUserProfileCache {
    fun read(cachedMyInfoJson: String?, currentUserId: Int): MyInfoBean? {
        if (currentUserId <= 0 || cachedMyInfoJson.isNullOrBlank()) return null

        return runCatching {
            val rootElement = JsonParser().parse(cachedMyInfoJson)
            // runCatching is inline, so this return leaves read itself.
            if (!rootElement.isJsonObject) return null

            val cachedJson = rootElement.asJsonObject
            val sexElement = cachedJson.get("sex")
            val sex = sexElement?.takeIf { !it.isJsonNull }?.asInt ?: return null
            if (sex != 1 && sex != 2) return null

            Gson().fromJson(rootElement, MyInfoBean::class.java)
                ?.takeIf { it.userId == currentUserId }
        }.getOrNull()
    }
}
