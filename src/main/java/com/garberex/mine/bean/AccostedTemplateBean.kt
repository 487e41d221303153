package com.garberex.mine.bean

/**
 * One greeting template of the user. Read by no screen yet, so it holds no field.
 */
class AccostedTemplateBean
