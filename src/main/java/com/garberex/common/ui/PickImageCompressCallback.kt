package com.garberex.common.ui

import com.garberex.common.bean.SelectPictureBean
import com.garberex.common.callback.OnCommonCallBack

/**
 * Receives the compressed camera picture (or the original path when compression failed) and puts
 * it before the report page's trailing add entry, dropping that entry once the pictures are full.
 */
internal class PickImageCompressCallback(private val activity: ReportActivity) : OnCommonCallBack {

    override fun onAchieve(strId: String, strUrl: String, type: Int) {
        if (strUrl.isEmpty()) return
        activity.runOnUiThread {
            val adapter = activity.mPicAdapter
            adapter.addData(adapter.itemCount - 1, SelectPictureBean(1, strUrl))
            if (adapter.itemCount == activity.maxImageCount + 1) {
                adapter.removeAt(activity.maxImageCount)
            }
        }
    }
}
