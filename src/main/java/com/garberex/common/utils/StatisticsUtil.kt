package com.garberex.common.utils

import org.json.JSONObject

object StatisticsUtil {
    /**
     * 行为计数统计(当前为空实现)
     * @param strID 事件ID
     * @param objJson 参数体 responseData
     */
    fun uploadCLickCounts(strID: String, objJson: JSONObject) {
    }

    /**
     * 行为详情统计(当前为空实现)
     * @param objJson 参数体responseData
     */
    fun uploadCLickDetail(objJson: JSONObject) {
    }
}
