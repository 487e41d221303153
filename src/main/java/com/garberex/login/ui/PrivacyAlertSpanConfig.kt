/*
 * Styles a text span: it takes the colour for resource color_B36FFD from the given context and
 * attaches PrivacyAlertSpanClick as the span's click handler.
 */
package com.garberex.login.ui

import android.content.Context

import androidx.core.content.ContextCompat

import com.garberex.login.R

import me.gujun.android.span.Span

private class PrivacyAlertSpanConfig(
private val context: Context
) : (Span) -> Unit {
override fun invoke(span: Span) {
span.textColor = ContextCompat.getColor(context,
R.color.color_B36FFD)
span.onClick = PrivacyAlertSpanClick
}
}
