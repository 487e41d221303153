/*
 * Styles a span as the privacy link: sets its text color from a color resource and attaches
 * privacyLinkClick as its click handler.
 */
package com.garberex.login.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.garberex.login.R
import me.gujun.android.span.Span

class PrivacySpanStyle (private val context: Context): (Span) -> Unit {
    override fun invoke(privacySpan: Span) {
        privacySpan.textColor = ContextCompat.getColor(context, R.color.color_B36FFD)
        privacySpan.onClick = privacyLinkClick
    }
}
