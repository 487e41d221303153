/*
 * Holds one activity record, which the home API's activity request returns inside BaseResp.
 */
package com.garberex.home.bean

/**
 * Every field is a mutable String that defaults to empty. Dates, times and the isShow flag stay as
 * raw text, so callers must parse them.
 */
data class ActivityInfoBean(
    /**
     * 活动编号
     */
    var activityCode: String = "",
    /**
     * 活动日期
     */
    var activityDate: String = "",
    /**
     * 活动地址
     */
    var activityUrl: String = "",
    /**
     * 活动规则 （男）
     */
    var boyRule: String = "",
    var createTime: String = "",
    /**
     * 活动结束时间
     */
    var endTime: String = "",
    /**
     * 活动相关的礼物
     */
    var giftIds: String = "",
    var id: String = "",
    /**
     * 是否显示活动
     */
    var isShow: String = "",
    /**
     * 主图
     */
    var mainDiagramUrl: String = "",
    var modifyTime: String = "",
    var ruleTxt: String = "",
    /**
     * 活动开始时间
     */
    var startTime: String = "",
    /**
     * 活动主题
     */
    var title: String = "",
    /**
     * 活动规则 （女）
     */
    var womanRule: String = ""
)
