/*
 * Needs dispatch for chat or main paths with a valid target, unless it is an internal return.
 */
package com.garberex.common.navigation

object PageRoutePolicy {
    fun needsChatDispatch(
        chatPath: Boolean,
        mainPath: Boolean,
        validTarget: Boolean,
        internalReturn: Boolean
    ): Boolean = (chatPath || mainPath) && validTarget && !internalReturn
}
