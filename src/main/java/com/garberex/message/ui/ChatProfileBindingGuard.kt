/*
 * Allows binding a profile only when the target id parses and equals the profile's id, and both
 * sexes are 1 or 2 and differ. For example, target "12" with sex 1 and profile 12 with sex 2 gives
 * true.
 */
package com.garberex.message.ui

internal object ChatProfileBindingGuard {

    fun canBind(
        currentTargetUserId: String?,
        currentUserSex: Int,
        profileUserId: Int,
        profileSex: Int,
    ): Boolean {
        val currentUserId = currentTargetUserId?.toIntOrNull() ?: return false
        return currentUserId == profileUserId &&
            currentUserSex.takeIf { it == 1 || it == 2 } != null &&
            profileSex.takeIf { it == 1 || it == 2 } != null &&
            currentUserSex != profileSex
    }
}
