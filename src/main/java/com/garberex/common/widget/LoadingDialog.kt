package com.garberex.common.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog

/**
 * A small spinner with a message in the middle of the screen. cancelable decides whether back
 * closes it; an outside tap never does. showDialog and dismissDialog may be called any number of
 * times; showDialog does nothing when the activity is finishing or destroyed.
 */
class LoadingDialog(context: Context, cancelable: Boolean, message: String) :
    CallSecureDialog(context, R.style.StDialog) {

    private val tvMessage: TextView

    init {
        val density = context.resources.displayMetrics.density
        val padding = (20 * density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            minimumWidth = (110 * density).toInt()
            background = GradientDrawable().apply {
                cornerRadius = 8 * density
                setColor(Color.parseColor("#B3000000"))
            }
        }
        layout.addView(ProgressBar(context))
        tvMessage = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            setPadding(0, (10 * density).toInt(), 0, 0)
        }
        layout.addView(tvMessage)
        setContentView(layout)
        window?.setGravity(Gravity.CENTER)
        setMessage(message)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(false)
    }

    private fun setMessage(message: String) {
        tvMessage.text = message
        tvMessage.visibility = if (message.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
    }

    fun showDialog(context: Context, cancelable: Boolean, message: String) {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        setMessage(message)
        setCancelable(cancelable)
        if (!isShowing) show()
    }

    fun dismissDialog() {
        if (isShowing) dismiss()
    }
}
