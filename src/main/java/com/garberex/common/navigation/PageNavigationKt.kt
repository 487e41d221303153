/*
 * Navigates from an activity and finishes that activity on arrival. A null activity skips
 * navigation entirely.
 */
package com.garberex.common.navigation

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard

fun Postcard.navigateReplacing(
    activity: Activity?,
    withoutTransition: Boolean = false,
    onArrived: (() -> Unit)? = null
) {
    activity?.let {
        PageNavigation.navigate(
            it,
            this,
            finishSource = true,
            withoutTransition = withoutTransition,
            onArrived = onArrived
        )
    }
}
