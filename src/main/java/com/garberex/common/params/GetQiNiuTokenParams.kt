/*
 * Wraps a single integer type in a BaseParams subclass, with no user id.
 */
package com.garberex.common.params

data class GetQiNiuTokenParams(val type:Int):BaseParams()
