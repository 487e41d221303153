/*
 * Receives the list of visible item positions and only writes it to the debug log.
 */
package com.garberex.message.ui

import com.garberex.common.callback.VisibleItemsListener
import com.garberex.common.utils.DemoLog

class VisibleItemsLogger : VisibleItemsListener {
    override fun onItemsVisible(position: List<Int>) {
        DemoLog.d("xxlfc", "----onItemsVisible:" + position)
    }
}
