package com.garberex.login.ui

/**
 * Click of the privacy link span (PrivacySpanStyle): opens the privacy policy page.
 */
internal val privacyLinkClick: () -> Unit = PrivacyPolicyClick2
