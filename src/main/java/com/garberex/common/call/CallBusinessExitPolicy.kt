package com.garberex.common.call

/**
 * Stateless decision; a finishing page recreated for rotation never ends the call.
 */
object CallBusinessExitPolicy {
    /**
     * The call ends only when a finishing page is not being recreated for a configuration change
     * and no other business root remains.
     */
    fun shouldEndCall(isFinishing: Boolean, isChangingConfigurations: Boolean, hasAnotherBusinessRoot: Boolean): Boolean =
        isFinishing && !isChangingConfigurations && !hasAnotherBusinessRoot
}
