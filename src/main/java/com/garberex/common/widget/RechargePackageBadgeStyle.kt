package com.garberex.common.widget

import android.view.View
import android.widget.TextView
import com.garberex.common.R

/**
 * Badge styling shared by the recharge package lists. bind styles the name and its badge background
 * for the sale types that carry a badge and returns true; for any other type it leaves both views
 * alone and returns false, so the caller styles the row itself.
 */
object RechargePackageBadgeStyle {

    fun bind(tvName: TextView, saleType: Int, badge: View): Boolean {
        val text = when (saleType) {
            1 -> "每日聚划算"
            else -> return false
        }
        tvName.text = text
        badge.setBackgroundResource(R.drawable.bg_gradient_s_f12c31_e_ff919f_a180_top_r12)
        badge.visibility = View.VISIBLE
        return true
    }
}
