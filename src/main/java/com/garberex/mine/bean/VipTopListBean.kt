package com.garberex.mine.bean

/**
 * One page of the VIP ranking. Read by no screen yet, so it holds no field.
 */
class VipTopListBean
