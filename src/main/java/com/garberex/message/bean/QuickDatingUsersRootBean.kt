/*
 * Bundles a user list with a call type (default 1) and an optional ticket (default null).
 */
package com.garberex.message.bean

import com.garberex.common.call.CallQuickMatchGate

data class QuickDatingUsersRootBean(
        var callType: Int= 1,
        var list: List<SpeedManListBean>,
        val request: CallQuickMatchGate.Ticket? = null,
)
