package com.garberex.mine.bean

/**
 * Reply of signing on for cash-out. Read by no screen yet, so it holds no field.
 */
class SignOnBean
