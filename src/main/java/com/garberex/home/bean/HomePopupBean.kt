package com.garberex.home.bean

/**
 * 首页弹窗信息
 */
class HomePopupBean
