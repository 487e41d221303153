/*
 * Builds one tappable row per age bucket, plus a confirm row, in onCreate, all working on copies
 * of the given beans. Taps change select on those copies, and refresh recolors each row from its
 * item. rows and items share indexes because rows are added in item order. The confirm row is kept
 * out of rows.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.bean.AgeFilterBean
import com.garberex.common.call.CallSecureBottomSheetDialog
import com.garberex.common.databinding.DialogHomeAgeFilterBinding
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * 首页年龄筛选：每个年龄段一行，可多选；id 为 0 的"不限"与其它项互斥。
 * 确定后按原顺序回传列表（select 为所选状态）。
 */
class HomeAgeFilterDialog(
    val mContext: Context,
    ageList: List<AgeFilterBean>,
    private val confirm: (List<AgeFilterBean>) -> Unit
) : CallSecureBottomSheetDialog(mContext, R.style.BottomSheetDialog) {

    /**
     * Only these copies are changed. confirm receives them, and unselected ones are included with
     * select false.
     */
    private val items = ageList.map { it.copy() }
    private val rows = mutableListOf<TextView>()
    private var mBinding: DialogHomeAgeFilterBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.dialog_home_age_filter,
            null, false
        )
        setContentView(mBinding!!.root)
        val root = mBinding!!.root as LinearLayout
        items.forEachIndexed { index, item ->
            val row = row(item.name).apply {
                onSingleClick {
                    // Example with 不限 (id 0) selected: tapping 18-25 selects it and clears 不限.
                    // Tapping 不限 again clears all the others and selects 不限.
                    if (item.id == 0) {
                        items.forEach { it.select = false }
                        item.select = true
                    } else {
                        // Tapping the only selected bucket leaves nothing selected; 不限 is not
                        // selected again automatically.
                        item.select = !item.select
                        items.filter { it.id == 0 }.forEach { it.select = false }
                    }
                    refresh()
                }
            }
            rows.add(row)
            root.addView(row)
        }
        root.addView(row("确定").apply {
            setTextColor(ContextCompat.getColor(mContext, R.color.color_EF1F64))
            onSingleClick {
                // confirm runs before the dialog is dismissed.
                confirm.invoke(items)
                dismiss()
            }
        })
        refresh()
    }

    private fun refresh() {
        rows.forEachIndexed { index, row ->
            val selected = items[index].select
            // Selected rows are bold in color_EF1F64; the others are plain in color_333333.
            row.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            row.setTextColor(ContextCompat.getColor(mContext, if (selected) R.color.color_EF1F64 else R.color.color_333333))
        }
    }

    private fun row(text: String) = TextView(mContext).apply {
        this.text = text
        gravity = Gravity.CENTER
        textSize = 15f
        // Rows are 48dp tall, e.g. 144px at density 3.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * resources.displayMetrics.density).toInt())
    }
}
