/*
 * Holds one customer-service login and the customer id the client reports once bound.
 */
package com.garberex.common.customer

data class CustomerServiceAccount(
    val applicationId: String,
    val userId: Int,
    val sessionToken: String,
    val nickname: String,
    val avatar: String,
    val appName: String,
) {
    val customerId: String
        get() = "$applicationId:$userId"

    /**
     * Only app, user and token decide session identity, and null never matches.
     */
    fun sameSession(other: CustomerServiceAccount?): Boolean =
        other != null &&
            applicationId == other.applicationId &&
            userId == other.userId &&
            sessionToken == other.sessionToken
}
