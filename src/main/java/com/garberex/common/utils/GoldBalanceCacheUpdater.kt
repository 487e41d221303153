/*
 * Keeps the cached gold balance of the logged-in user in step with request replies, accepting a
 * value only from a request that GoldBalanceVersionGuard still accepts for the current account. A
 * caller starts with beginRequest, then passes the reply to acceptProfile, applyPlatform or
 * applyIfLatest. An accepted value is written into loginInfo and myInfo, persisted through SpUtils
 * and posted on the gold_balance_changed event. The last accepted request and value are remembered
 * so normalizeStoredGold can run stored text through GoldBalanceStoragePolicy, and resetAccount
 * clears them.
 */
package com.garberex.common.utils

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo

import java.util.concurrent.CancellationException

object GoldBalanceCacheUpdater {

    private val guard = GoldBalanceVersionGuard()
    private val gson = Gson()
    private var latestBalanceRequest: GoldBalanceVersionGuard.Request? = null
    private var latestBalance: Double? = null

    fun currentAccount(): GoldBalanceVersionGuard.Account {
        val info = loginInfo
        return GoldBalanceVersionGuard.Account(info.userId, info.token.orEmpty())
    }

    fun beginRequest(userId: Int): GoldBalanceVersionGuard.Request {
        val account = currentAccount()
        // A non-positive id, a different logged-in user, or a blank token (a null token included,
        // via currentAccount) cancels the request before it starts.
        if (userId <= 0 || account.userId != userId || account.loginToken.isBlank()) {
            throw CancellationException("No current account for balance read")
        }
        return guard.begin(account)
    }

    fun isCurrent(request: GoldBalanceVersionGuard.Request): Boolean {
        return guard.owns(request, currentAccount())
    }

    @Synchronized
    fun resetAccount() {
        guard.reset()
        latestBalanceRequest = null
        latestBalance = null
    }

    @Synchronized
    fun normalizeStoredGold(key: String, raw: String): String {
        // Raw text is returned unchanged unless an accepted balance exists and its request still
        // passes isCurrent.
        val request = latestBalanceRequest ?: return raw
        val latest = latestBalance ?: return raw
        if (!isCurrent(request)) return raw
        return GoldBalanceStoragePolicy.preserveGold(raw, request.account, latest, key == "loginInfo")
    }

    fun acceptProfile(request: GoldBalanceVersionGuard.Request, profile: MyInfoBean) {
        if (!isCurrent(request) || profile.userId != request.account.userId) {
            throw CancellationException("Expired profile response")
        }

        // The request is stored on the profile so prepareProfileForDisplay can check it later. The
        // shown balance is then copied from loginInfo while the request stays current, whether or
        // not this reply's value was accepted.
        profile.goldBalanceRequest = request
        if (profile.goldBalanceWasProvided && profile.goldBalance.isFinite()) {
            applyIfLatest(profile.userId, request, profile.goldBalance.toString())
        }
        prepareProfileForDisplay(profile)
    }

    fun prepareProfileForDisplay(profile: MyInfoBean): Boolean {
        val info = loginInfo
        if (profile.userId != info.userId) {
            return false
        }
        val request = profile.goldBalanceRequest ?: return true
        if (!isCurrent(request)) return false

        profile.goldBalance = info.goldBalance
        return true
    }

    @Synchronized
    fun applyIfLatest(
        userId: Int,
        token: GoldBalanceVersionGuard.Request,
        balanceText: String?
    ): Boolean {
        val normalizedAccount = token.account
        if (userId <= 0 || normalizedAccount.userId != userId) {
            return false
        }
        val info = loginInfo
        if (info.userId != userId) {
            return false
        }

        val normalizedBalance = balanceText?.trim().orEmpty()
        val parsedBalance = parseFiniteBalance(normalizedBalance) ?: return false
        if (!guard.accept(token, currentAccount())) return false

        // The request and the value are set together here and cleared together in resetAccount.
        latestBalanceRequest = token
        latestBalance = parsedBalance
        info.goldBalance = parsedBalance
        SpUtils.put("loginInfo", gson.toJson(info))
        val profile = myInfo
        if (profile.userId == userId) {
            profile.goldBalance = parsedBalance
            SpUtils.put("myInfo", gson.toJson(profile))
        }
        // The posted text is the trimmed input, so a profile balance of 120.0 posts "120.0", while
        // applyPlatform with 120 posts "120".
        LiveEventBus.get("gold_balance_changed", String::class.java)
            .post(normalizedBalance)
        return true
    }

    /**
     * Applies a platform balance reply (whole gold, null when the reply had none) when the account
     * token is still the one that sent the request and the request is still the latest.
     */
    fun applyPlatform(request: GoldBalanceVersionGuard.Request, balance: Long?, token: String?): Boolean {
        if (balance == null || token != loginInfo.token) return false
        return applyIfLatest(request.account.userId, request, balance.toString())
    }

    /**
     * " 12.5 " gives 12.5, while "abc", "NaN" and "Infinity" all give null.
     */
    internal fun parseFiniteBalance(value: String?): Double? =
        value?.trim()?.toDoubleOrNull()?.takeIf(Double::isFinite)

    internal fun requireFiniteBalance(value: String?): Double {
        return parseFiniteBalance(value) ?: throw IllegalArgumentException("金币余额数据异常")
    }
}
