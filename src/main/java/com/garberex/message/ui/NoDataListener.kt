/*
 * When loading reports no data, calls the chat activity's judgeShowMounts and logs the result
 * string.
 */
package com.garberex.message.ui

import com.garberex.common.callback.LoaddingNoDataListener
import com.garberex.common.utils.DemoLog

class NoDataListener(private val activity: ChatActivity) : LoaddingNoDataListener {
    override fun onNoData(result: String) {
        activity.judgeShowMounts()
        DemoLog.d("xxlfc", "----onItemsVisible:" + result)
    }
}
