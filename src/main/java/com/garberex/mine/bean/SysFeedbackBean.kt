package com.garberex.mine.bean

/**
 * One feedback entry. Read by no screen yet, so it holds no field.
 */
class SysFeedbackBean
