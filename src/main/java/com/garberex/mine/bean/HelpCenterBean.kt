package com.garberex.mine.bean

/**
 * One help-centre entry. Read by no screen yet, so it holds no field.
 */
class HelpCenterBean
