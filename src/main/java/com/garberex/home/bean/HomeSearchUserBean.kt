package com.garberex.home.bean

/**
 * 首页查询用户结果
 */
class HomeSearchUserBean
