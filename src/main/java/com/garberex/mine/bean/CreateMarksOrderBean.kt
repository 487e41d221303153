package com.garberex.mine.bean

/**
 * Reply of a points to gold order. Read by no screen yet, so it holds no field.
 */
class CreateMarksOrderBean
