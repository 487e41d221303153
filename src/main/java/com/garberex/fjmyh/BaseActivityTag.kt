package com.garberex.fjmyh

import com.garberex.common.base.BaseActivity

/**
 * SplashActivity names BaseActivity's TAG in its Java-accessor forms (setTAG(...) and tag); these
 * reach the same property.
 */
internal fun BaseActivity<*>.setTAG(tag: String) {
    TAG = tag
}

internal val BaseActivity<*>.tag: String
    get() = TAG
