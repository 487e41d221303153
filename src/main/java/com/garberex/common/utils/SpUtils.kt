/*
 * Persistent key-value storage backed by the default MMKV instance. put dispatches on the runtime
 * type of the value, and the typed getters return a default when a key is absent. Writes to
 * "loginInfo" and "myInfo" synchronize on GoldBalanceCacheUpdater. Writing, removing or clearing
 * "loginInfo" also resets or notifies the account-related managers, so account state follows the
 * stored login.
 */
package com.garberex.common.utils

import android.content.SharedPreferences
import com.blankj.utilcode.util.PathUtils
import com.garberex.common.customer.CustomerServiceLauncher
import com.garberex.common.online.UserOnlineStatusManager
import com.garberex.common.support.setLogInfo
import com.tencent.mmkv.MMKV

object SpUtils {

    init {
        // The object's init runs on first access, before the lazy kv, so MMKV is initialized with
        // the internal files path before defaultMMKV is called.
        MMKV.initialize(PathUtils.getInternalAppFilesPath())
    }

    private val kv: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    fun put(key: String, value: Any?) {
        // These writes take the same lock as removeWithBalanceInvalidation, so a login write and a
        // login removal cannot interleave.
        if (key == "loginInfo" || key == "myInfo") {
            synchronized(GoldBalanceCacheUpdater) {
                // Only String values pass through normalizeStoredGold; values of other types are
                // stored as given.
                val storedValue = if (value is String) {
                    GoldBalanceCacheUpdater.normalizeStoredGold(key, value)
                } else {
                    value
                }
                putValue(key, storedValue)
                if (key == "loginInfo") {
                    setLogInfo(null)
                }
            }
        } else {
            putValue(key, value)
        }
        if (key == "loginInfo") {
            // CustomerServiceLauncher is notified after the lock is released, once the new value
            // is stored.
            CustomerServiceLauncher.onAccountChanged()
        }
    }

    private fun putValue(key: String, value: Any?) {
        // Only the six listed types are stored. Anything else, including null or a Double, makes
        // error() throw IllegalStateException; for example, put("k", 1.5) throws.
        when (value) {
            is Boolean -> kv.putBoolean(key, value)
            is ByteArray -> kv.putBytes(key, value)
            is Float -> kv.putFloat(key, value)
            is Int -> kv.putInt(key, value)
            is Long -> kv.putLong(key, value)
            is String -> kv.putString(key, value)
            else -> error("${value?.javaClass?.simpleName} Not Supported By CniaoSpUtils")
        }
    }

    fun getBoolean(key: String, defValue: Boolean = false) = kv.getBoolean(key, defValue)

    fun getBytes(key: String, defValue: ByteArray? = null) = kv.getBytes(key, defValue)

    fun getFloat(key: String, defValue: Float = 0F) = kv.getFloat(key, defValue)

    fun getInt(key: String, defValue: Int = 0) = kv.getInt(key, defValue)

    fun getLong(key: String, defValue: Long = 0L) = kv.getLong(key, defValue)

    fun getString(key: String, defValue: String? = null): String? = kv.getString(key, defValue)

    /**
     * 删除键
     *
     * @param key
     */
    fun remove(key: String) = removeWithBalanceInvalidation(key) {
        kv.remove(key)
    }

    fun removeValue(key: String) {
        removeWithBalanceInvalidation(key) {
            kv.removeValueForKey(key)
        }
    }

    /**
     * 清空所有键值
     */
    fun clear() = removeWithBalanceInvalidation("loginInfo") {
        kv.clear()
    }

    private fun <T> removeWithBalanceInvalidation(key: String, action: () -> T): T {
        // For "loginInfo", the action and the two cache resets run under the lock. The other three
        // managers are reset after it is released, and the action's result is returned. Any other
        // key just runs the action.
        return if (key == "loginInfo") {
            synchronized(GoldBalanceCacheUpdater) {
                val result = action()
                setLogInfo(null)
                GoldBalanceCacheUpdater.resetAccount()
                result
            }.also {
                GoldBalanceRefreshManager.resetAccount()
                UserOnlineStatusManager.resetAccount()
                CustomerServiceLauncher.onAccountChanged()
            }
        } else {
            action()
        }
    }

}
