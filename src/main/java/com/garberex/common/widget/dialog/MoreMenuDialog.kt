/*
 * Turns each menu bean into a TextView row and adds it to the inflated root in onCreate; menuRow
 * sets the look all rows share. The secondary constructor lets callers leave out the color.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.call.CallSecureBottomSheetDialog
import com.garberex.common.databinding.DialogMyFollowMoreMenuBottomBinding
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * 底部菜单：每个 DialogMenuBean 一行，最后一行"取消"。点一行先回调再关闭。
 */
class MoreMenuDialog(
    val mContext: Context,
    private val menuList: List<DialogMenuBean>,
    private val titleColor: Int = R.color.color_333333,
    private val clickItem: (DialogMenuBean) -> Unit
) : CallSecureBottomSheetDialog(mContext, R.style.BottomSheetDialog) {

    /**
     * Same as the primary constructor with titleColor left at color_333333.
     */
    constructor(mContext: Context, menuList: List<DialogMenuBean>, clickListener: (DialogMenuBean) -> Unit) :
            this(mContext, menuList, R.color.color_333333, clickListener)

    private var mBinding: DialogMyFollowMoreMenuBottomBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.dialog_my_follow_more_menu_bottom,
            null, false
        )
        setContentView(mBinding!!.root)
        // The layout's root must be a LinearLayout, or this cast throws.
        val root = mBinding!!.root as LinearLayout
        menuList.forEach { menu ->
            root.addView(menuRow(menu.title, titleColor).apply {
                onSingleClick {
                    clickItem.invoke(menu)
                    dismiss()
                }
            })
        }
        // Cancel uses color_999999 and calls nothing but dismiss.
        root.addView(menuRow("取消", R.color.color_999999).apply {
            onSingleClick { dismiss() }
        })
    }

    /**
     * color is a color resource id resolved through ContextCompat.getColor, so titleColor must be
     * a resource id, not an ARGB value.
     */
    private fun menuRow(text: String, color: Int) = TextView(mContext).apply {
        this.text = text
        gravity = Gravity.CENTER
        textSize = 16f
        setTextColor(ContextCompat.getColor(mContext, color))
        // Rows are 50dp high, i.e. 150px at density 3.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (50 * resources.displayMetrics.density).toInt())
    }
}
