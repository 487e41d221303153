/*
 * Sets a span's text color to white and nothing else.
 */
package com.garberex.login.ui

import android.graphics.Color
import me.gujun.android.span.Span

internal object WhiteSpanStyle : (Span) -> Unit {

    override fun invoke(span: Span) {
        span.textColor = Color.WHITE
    }

}
