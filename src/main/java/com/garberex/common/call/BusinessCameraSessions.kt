/*
 * Process-wide registry mapping capture ids to sessions, with every access synchronized on this
 * object; find returns null for a null or unknown id.
 */
package com.garberex.common.call

import java.util.HashMap

object BusinessCameraSessions {
    private val sessions = HashMap<String, BusinessCameraSession>()

    @JvmStatic
    @Synchronized
    fun put(id: String, session: BusinessCameraSession) {
        sessions[id] = session
    }

    @JvmStatic
    @Synchronized
    fun find(id: String?): BusinessCameraSession? = sessions[id]

    @JvmStatic
    @Synchronized
    fun remove(id: String) {
        sessions.remove(id)
    }
}
