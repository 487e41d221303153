/*
 * A callback that delivers one GetUserDataAnalysisBean to the implementer.
 */
package com.garberex.common.callback

import com.garberex.common.bean.GetUserDataAnalysisBean

interface OnRequestAnalyzeInfoLimitCallBack {

    fun onAchieve(objInfo: GetUserDataAnalysisBean)

}
