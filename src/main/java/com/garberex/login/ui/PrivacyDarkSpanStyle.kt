/*
 * Colors a span with the color_2A3034 resource, resolved from the context each time it is applied,
 * and adds no click.
 */
package com.garberex.login.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.garberex.login.R
import me.gujun.android.span.Span

internal class PrivacyDarkSpanStyle(private val context: Context) : (Span) -> Unit {

    override fun invoke(span: Span) {
        span.textColor = ContextCompat.getColor(context, R.color.color_2A3034)
    }

}
