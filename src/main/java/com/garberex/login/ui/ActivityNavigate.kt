package com.garberex.login.ui

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the ARouter page at path with bundle as its extras, started from this activity.
 */
internal fun Activity.navigate(path: String, bundle: Bundle) {
    val postcard = ARouter.getInstance().build(path)
    postcard.extras.putAll(bundle)
    postcard.navigation(this)
}
