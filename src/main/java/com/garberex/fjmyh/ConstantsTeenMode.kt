package com.garberex.fjmyh

import com.garberex.common.support.Constants

/**
 * MainApp reads teen mode as the property Constants.isTeenOn; Constants declares it as the
 * function isTeenOn(). This reaches the same value.
 */
internal val Constants.Companion.isTeenOn: Boolean
    get() = Constants.isTeenOn()
