/*
 * Identifies one video by user id and URL; data-class equality compares both fields.
 */
package com.garberex.home.ui.adapter

data class PreferentialVideoKey(val userId: Int, val url: String)
