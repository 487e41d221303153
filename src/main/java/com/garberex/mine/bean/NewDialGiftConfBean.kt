package com.garberex.mine.bean

/**
 * Prizes of the sign-in dial. Read by no screen yet, so it holds no field.
 */
class NewDialGiftConfBean
