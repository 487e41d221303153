package com.garberex.mine.bean

/**
 * Reply of a mount order. Read by no screen yet, so it holds no field.
 */
class MountCreateOrderBean
