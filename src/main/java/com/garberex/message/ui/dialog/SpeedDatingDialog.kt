/*
 * Builds the rule dialog in code: a white vertical column with a title chosen by callType, the
 * given rule text and a tappable confirm line, in a full-width window centred on screen.
 */
package com.garberex.message.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.message.R

/**
 * Rules of quick matching (速配) for the audio (callType 1) or video (2) match page: the rule text
 * from the server and a confirm button that runs [listener] and closes.
 */
class SpeedDatingDialog(
    context: Context,
    private val callType: Int,
    private val text: String,
    private val listener: () -> Unit,
) : CallSecureDialog(context, R.style.StDialog) {

    init {
        // Sizes are in dp converted by density, so at density 2.0 the 16 dp padding becomes 32 px.
        val density = context.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(context).apply {
            // Only callType 1 gets the audio title; 2 and any other value get the video one.
            this.text = if (callType == 1) "语音速配规则" else "视频速配规则"
            textSize = 17f
            setTextColor(Color.parseColor("#333333"))
            gravity = Gravity.CENTER
        })
        content.addView(TextView(context).apply {
            this.text = this@SpeedDatingDialog.text
            textSize = 14f
            setTextColor(Color.parseColor("#666666"))
            setPadding(0, padding, 0, padding)
        })
        content.addView(TextView(context).apply {
            this.text = "我知道了"
            textSize = 15f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#FF5B8D"))
            // The listener runs before dismiss and only from this button; closing by back or an
            // outside tap skips it.
            onSingleClick {
                listener()
                dismiss()
            }
        })
        setContentView(content)
        // Called after setContentView so the window spans the screen width and is as tall as its
        // content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }
}
