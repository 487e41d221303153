package com.garberex.mine.bean

/**
 * One invited user. Read by no screen yet, so it holds no field.
 */
class MyInviteBean
