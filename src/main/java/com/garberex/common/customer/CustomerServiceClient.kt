/*
 * Operations the session drives on the customer-service client.
 */
package com.garberex.common.customer

interface CustomerServiceClient {
    val userId: String?

    suspend fun initialize()
    suspend fun bind(account: CustomerServiceAccount)
    suspend fun logout()
    fun enableNotifications(enabled: Boolean)
}
