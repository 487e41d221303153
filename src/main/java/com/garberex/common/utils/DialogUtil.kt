package com.garberex.common.utils

import android.app.Activity
import com.garberex.common.call.CallSecurePlatformAlertDialogBuilder

/** Simple dialogs shared by pages. */
object DialogUtil {

    /** A tip with one "确定" button that only closes it; nothing is shown for a closing page. */
    fun showSimpleTipDialog(activity: Activity, content: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        CallSecurePlatformAlertDialogBuilder(activity)
            .setMessage(content)
            .setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
