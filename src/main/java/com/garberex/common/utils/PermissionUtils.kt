package com.garberex.common.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garberex.common.widget.dialog.PermissInfoAlertDialog

/**
 * Explains, at the top of the screen, why permissions are about to be requested.
 */
class PermissionUtils {
    companion object {
        /**
         * Shows a PermissInfoAlertDialog with content when at least one of permissions is not
         * granted yet and returns it, so the caller can dismiss it once the request resolves.
         * Returns null, and shows nothing, when all are granted or the activity is finishing.
         */
        @JvmStatic
        fun checkPermissionWithDialog(
            activity: Activity,
            permissions: Array<String>,
            content: String
        ): PermissInfoAlertDialog? {
            val missing = permissions.any {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            if (!missing || activity.isFinishing || activity.isDestroyed) return null
            val dialog = PermissInfoAlertDialog(activity, content) {}
            dialog.show()
            return dialog
        }
    }
}
