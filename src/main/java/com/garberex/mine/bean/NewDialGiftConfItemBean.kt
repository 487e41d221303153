package com.garberex.mine.bean

/**
 * One prize of the sign-in dial. Read by no screen yet, so it holds no field.
 */
class NewDialGiftConfItemBean
