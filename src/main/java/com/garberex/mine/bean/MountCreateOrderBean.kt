package com.garberex.mine.bean

/**
 * Reply of a mount order: data is the merchant order number the payment request carries.
 */
class MountCreateOrderBean(val data: String = "")
