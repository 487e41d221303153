package com.garberex.common.bean

/**
 * Option json downloaded at start (MainApp); kept in Constants, no field is read.
 */
class HeightJsonBean
