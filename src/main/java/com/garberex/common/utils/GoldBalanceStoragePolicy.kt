/*
 * Writes a new goldBalance into a cached account JSON string only when the string belongs to the
 * given account; every other case returns the input unchanged.
 */
package com.garberex.common.utils

import com.google.gson.JsonParser

object GoldBalanceStoragePolicy {
    fun preserveGold(
        raw: String,
        account: GoldBalanceVersionGuard.Account,
        balance: Double,
        login: Boolean,
    ): String {
        if (balance.isFinite().not()) return raw
        // Parse and type errors also yield raw.
        return runCatching {
            val json = JsonParser().parse(raw)
            if (!json.isJsonObject) return raw
            val `object` = json.asJsonObject
            val storedId = `object`["userId"]?.asInt
            if (storedId != account.userId) return raw
            // With login set, the stored token must match too.
            if (login && `object`["token"]?.asString != account.loginToken) return raw
            // 只更新余额，其他缓存字段保持原值。
            `object`.addProperty("goldBalance", balance)
            `object`.toString()
        }.getOrElse { raw }
    }
}
