package com.garberex.mine.bean

/**
 * One receive address. Read by no screen yet, so it holds no field.
 */
class ReceiveAddressBean
