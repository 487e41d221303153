/*
 * Beauty setup is skipped only when a call and its formal page are both being restored and an
 * engine already exists.
 */
package com.garberex.message.ui.call

object CallBeautyInitializationPolicy {

    fun shouldCreate(
        restoringCall: Boolean,
        restoringFormalPage: Boolean,
        hasExistingEngine: Boolean
    ): Boolean {
        return !restoringCall || !restoringFormalPage || !hasExistingEngine
    }
}
