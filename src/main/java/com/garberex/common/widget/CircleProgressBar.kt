package com.garberex.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 圆形进度条（动态详情页下载进度处的视图）。
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
