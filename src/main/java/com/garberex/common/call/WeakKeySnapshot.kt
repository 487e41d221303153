package com.garberex.common.call

/** Copies the keys by plain iteration, without relying on the source's reported size. */
fun <T> Iterable<T>.snapshotWeakKeys(): List<T> {
    // No capacity is taken from the source; the list grows as keys arrive.
    val list = ArrayList<T>()
    for (key in this) {
        list.add(key)
    }
    return list
}
