/*
 * Numeric EditText that limits input to CODE_LENGTH characters and reports a completed code to a
 * single listener. A TextWatcher checks the length after every edit and calls the listener each
 * time the text is exactly six characters long. For example, typing the sixth digit fires it.
 * Pasting "12345678" is cut to "123456" by the length filter and also fires it. Deleting a digit
 * and retyping it fires the listener again.
 */
package com.garberex.login.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

/**
 * SMS code input: digits only, CODE_LENGTH long; the listener gets the code once all digits are
 * typed.
 */
class VerifyCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Only one listener is held, and setOnInputListener replaces it. Until one is set, completed
     * codes are not reported.
     */
    private var onInputListener: ((String) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                if (code.length == CODE_LENGTH) {
                    onInputListener?.invoke(code)
                }
            }
        })
    }

    fun setOnInputListener(listener: (String) -> Unit) {
        onInputListener = listener
    }

    fun showSoftKeyBoard() {
        requestFocus()
        // Posted so the keyboard request comes after requestFocus. If getSystemService returns no
        // InputMethodManager, the as? cast gives null and showSoftInput is skipped.
        post {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
