/*
 * Sets a span's text color to white, the same as WhiteSpanStyle.
 */
package com.garberex.login.ui

import android.graphics.Color
import me.gujun.android.span.Span

internal object WhiteSpanStyle2 : (Span) -> Unit {

    override fun invoke(span: Span) {
        span.textColor = Color.WHITE
    }

}
