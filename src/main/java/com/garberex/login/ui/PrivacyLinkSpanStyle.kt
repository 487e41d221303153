/*
 * Styles a span as a link whose click opens the given address in the web view, forwarding the
 * title and operatorType to PrivacyWebViewClick.
 */
package com.garberex.login.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.garberex.login.R
import me.gujun.android.span.Span

internal class PrivacyLinkSpanStyle(
    private val context: Context,
    private val xieyiUrl: String,
    private val title: String,
    private val operatorType: String
) : (Span) -> Unit {

    override fun invoke(span: Span) {
        span.textColor = ContextCompat.getColor(context, R.color.color_B36FFD)
        // A new click object is built on each invoke, holding the values captured at construction.
        span.onClick = PrivacyWebViewClick(
            xieyiUrl,
            title,
            operatorType
        )
    }

}
