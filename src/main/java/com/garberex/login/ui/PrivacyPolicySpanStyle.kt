/*
 * Styles a span as the privacy policy link, using a color resolved from the activity and
 * PrivacyPolicyClick as its click handler.
 */
package com.garberex.login.ui

import android.app.Activity
import androidx.core.content.ContextCompat
import com.garberex.login.R
import me.gujun.android.span.Span

internal class PrivacyPolicySpanStyle(private val activity: Activity) : (Span) -> Unit {

    override fun invoke(span: Span) {
        span.textColor = ContextCompat.getColor(activity, R.color.color_66A0FF)
        span.onClick = PrivacyPolicyClick
    }

}
