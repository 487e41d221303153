/*
 * A single callback that receives one string when there is no data.
 */
package com.garberex.common.callback

interface LoaddingNoDataListener {
    fun onNoData(data :String)
}
