/*
 * Mutable data class holding the two strings Status and To_Account.
 */
package com.garberex.common.network

data class QueryResult(var Status: String, var To_Account: String) {}
