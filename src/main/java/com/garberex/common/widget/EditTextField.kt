/*
 * Adds a clear button to an EditText as an 18dp drawable in the end compound-drawable slot. The
 * text watcher and the focus listener set up in init both call updateClearButton, which shows the
 * button only while the field is focused and non-empty. onTouchEvent checks each ACTION_UP against
 * the end slot and empties the text on a hit. Emptying the text runs the watcher again, which
 * hides the button.
 */
package com.garberex.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.garberex.common.R

/**
 * Input field with a clear button at its end, shown while it has focus and text; tapping the
 * button empties the field.
 */
class EditTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Null if the drawable cannot be loaded; the button is then never shown and touches fall
     * through to normal editing.
     */
    private val clearDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_back_clear)?.apply {
            val size = (18 * resources.displayMetrics.density).toInt()
            setBounds(0, 0, size, size)
        }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearButton()
            }
        })
        // A later setOnFocusChangeListener by a caller replaces this listener, and focus changes
        // would then stop toggling the button.
        setOnFocusChangeListener { _, _ -> updateClearButton() }
    }

    /** Space between the text and the clear button, in dp. */
    fun setButtonPadding(padding: Float) {
        compoundDrawablePadding = (padding * resources.displayMetrics.density).toInt()
    }

    private fun updateClearButton() {
        val show = hasFocus() && !text.isNullOrEmpty()
        val drawables = compoundDrawablesRelative
        // Keeps the start, top and bottom drawables and swaps only the end one (index 2).
        setCompoundDrawablesRelative(drawables[0], drawables[1], if (show) clearDrawable else null, drawables[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val button = compoundDrawablesRelative[2]
        if (button != null && event.action == MotionEvent.ACTION_UP) {
            val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
            // In RTL the end slot sits at the left edge. LTR example: width 600, paddingEnd 30 and
            // button 54 give a hit range of 516 to 570.
            val start = if (rtl) paddingEnd else width - paddingEnd - button.bounds.width()
            if (event.x >= start && event.x <= start + button.bounds.width()) {
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
