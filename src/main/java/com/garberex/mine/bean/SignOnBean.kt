package com.garberex.mine.bean

/**
 * Reply of signing on for cash-out: the signing page's address, which SignOnActivity opens.
 */
data class SignOnBean(val url: String?)
