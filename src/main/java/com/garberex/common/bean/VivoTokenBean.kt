/*
 * Immutable value holder wrapping a single string payload named data.
 */
package com.garberex.common.bean

data class VivoTokenBean(val data: String)
