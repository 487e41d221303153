/*
 * Applies the same color as PrivacyDarkSpanStyle, setting only the text color and leaving any
 * click handler on the span unchanged.
 */
package com.garberex.login.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.garberex.login.R
import me.gujun.android.span.Span

internal class PrivacyDarkSpanStyle2(private val context: Context) : (Span) -> Unit {

    override fun invoke(span: Span) {
        span.textColor = ContextCompat.getColor(context, R.color.color_2A3034)
    }

}
