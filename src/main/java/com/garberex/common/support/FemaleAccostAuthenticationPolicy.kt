/*
 * Lets any sex other than 2 send an accost. Sex 2 also needs isReal 1 and status 2, so sex 2 with
 * isReal 1 and status 1 returns false.
 */
package com.garberex.common.support

internal object FemaleAccostAuthenticationPolicy {
    private const val FEMALE_SEX = 2
    private const val REAL_PEOPLE_AUTHENTICATED = 1
    private const val REAL_NAME_AUTHENTICATED = 2

    fun canSendAccost(
        sex: Int,
        isReal: Int,
        status: Int,
    ): Boolean {
        return sex != FEMALE_SEX || (
            isReal == REAL_PEOPLE_AUTHENTICATED &&
                status == REAL_NAME_AUTHENTICATED
            )
    }
}
