/*
 * Styles a span as the privacy policy link with a different color resource, handing clicks to
 * PrivacyPolicyClick2.
 */
package com.garberex.login.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.garberex.login.R
import me.gujun.android.span.Span

internal class PrivacyPolicySpanStyle2(private val context: Context) : (Span) -> Unit {

    override fun invoke(span: Span) {
        span.textColor = ContextCompat.getColor(context, R.color.color_B36FFD)
        span.onClick = PrivacyPolicyClick2
    }

}
