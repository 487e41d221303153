package com.garberex.mine.bean

/**
 * One page of invited users. Read by no screen yet, so it holds no field.
 */
class MyInvitePagesBean
