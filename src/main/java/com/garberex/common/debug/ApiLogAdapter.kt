/*
 * Renders one row of the API log list for an ApiLogEntry. It shows the time of day, method,
 * duration, a shortened URL and a colour-coded status code. A response code of -1 is shown as
 * "ERR".
 */
package com.garberex.common.debug

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ApiLogAdapter : BaseQuickAdapter<ApiLogEntry, BaseViewHolder>(R.layout.item_api_log) {

    /**
     * Built once per adapter and reused for every row, so rows show only time of day with
     * milliseconds and no date.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())

    override fun convert(holder: BaseViewHolder, item: ApiLogEntry) {
        holder.setText(R.id.tvTime, timeFormat.format(Date(item.timestamp)))
        holder.setText(R.id.tvMethod, item.method)
        holder.setText(R.id.tvDuration, "${item.duration}ms")

        val shortUrl = item.url.substringAfter("api/v1/", item.url)
        holder.setText(R.id.tvUrl, shortUrl)
        holder.setText(R.id.tvCode, if (item.responseCode == -1) "ERR" else "${item.responseCode}")

        // A 2xx code gets one colour and -1 gets another. Every other code, including 3xx, 4xx and
        // 5xx, shares a third.
        val color = when {
            item.responseCode in 200..299 -> "#FF55FF55"
            item.responseCode == -1 -> "#FFFF5555"
            else -> "#FFFFAA55"
        }
        holder.setTextColor(R.id.tvCode, Color.parseColor(color))
    }
}
