package com.garberex.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers: parsing, "is today" checks, once-a-day flags kept in SpUtils and the short
 * "x minutes ago" text for list rows.
 */
object TimeUtils {

    private const val KEY_FIRST_HEAD_DAY = "time_first_head_day"
    private const val KEY_FIRST_VERSION_DAY = "time_first_version_day"

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    /** Parses "yyyy-MM-dd HH:mm:ss" (a "T" separator is accepted too); null when it can't. */
    @JvmStatic
    fun str2Date(time: String?): Date? {
        if (time.isNullOrBlank()) return null
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time.replace("T", " "))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Whether time falls on today. type 2 reads "yyyy-MM-dd HH:mm:ss", any other type
     * "yyyy-MM-dd". An unparsable time is not today.
     */
    @JvmStatic
    fun isToday(time: String?, type: Int): Boolean {
        if (time.isNullOrBlank()) return false
        val pattern = if (type == 2) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd"
        val date = try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(time)
        } catch (e: Exception) {
            null
        } ?: return false
        val day = Calendar.getInstance().apply { this.time = date }
        val now = Calendar.getInstance()
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    /** True on the first call of each day (the day is stored); false on later calls that day. */
    @JvmStatic
    fun isTodayFirstHead(): Boolean = firstOfDay(KEY_FIRST_HEAD_DAY)

    /** Same as isTodayFirstHead, with its own flag, for the daily version-update prompt. */
    @JvmStatic
    fun isTodayFirstGetVersion(): Boolean = firstOfDay(KEY_FIRST_VERSION_DAY)

    private fun firstOfDay(key: String): Boolean {
        val today = today()
        if (SpUtils.getString(key) == today) return false
        SpUtils.put(key, today)
        return true
    }

    /** The current time as "yyyyMMddHHmmss". */
    @JvmStatic
    fun getCurrentDateNoTV3(): String =
        SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())

    /**
     * How long ago millis was: "刚刚" under a minute, "n分钟前", "n小时前" within the day, "昨天",
     * "n天前" within a month, otherwise the date "yyyy-MM-dd". A future time counts as now.
     */
    @JvmStatic
    fun getRecentTimeSpanByNow(millis: Long): String {
        val span = System.currentTimeMillis() - millis
        return when {
            span < 60_000L -> "刚刚"
            span < 3_600_000L -> "${span / 60_000L}分钟前"
            span < 86_400_000L -> "${span / 3_600_000L}小时前"
            span < 2 * 86_400_000L -> "昨天"
            span < 30 * 86_400_000L -> "${span / 86_400_000L}天前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
        }
    }
}
