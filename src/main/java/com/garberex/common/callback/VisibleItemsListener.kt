/*
 * Receives a list of Int values for the items reported as visible.
 */
package com.garberex.common.callback

interface VisibleItemsListener {

    fun onItemsVisible(items: List<Int>)
}
