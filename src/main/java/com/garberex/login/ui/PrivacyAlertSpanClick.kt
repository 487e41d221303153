package com.garberex.login.ui

/**
 * Click of the privacy-alert span (PrivacyAlertSpanConfig): opens the privacy policy page.
 */
internal val PrivacyAlertSpanClick: () -> Unit = PrivacyPolicyClick2
