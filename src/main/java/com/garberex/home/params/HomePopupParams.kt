/*
 * Wraps a single required user id in a BaseParams data class.
 */
package com.garberex.home.params

import com.garberex.common.params.BaseParams

data class HomePopupParams(val userId: Int):BaseParams()
