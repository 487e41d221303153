package com.garberex.common.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import com.tbruyelle.rxpermissions3.RxPermissions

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

/**
 * Asks for storage (its explanation shown meanwhile), then runs granted. Refused, the dialog that leads to the app's
 * settings, titled refusedTitle (its own title when null).
 */
fun FragmentActivity.withStorage(refusedTitle: String? = null, granted: () -> Unit) {
    val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val dialog = PermissionUtils.checkPermissionWithDialog(this, perms, "读写权限:用于读写设备的照片及文件； ")
    RxPermissions(this).request(*perms).subscribe { ok ->
        dialog?.dismiss()
        if (ok) {
            granted()
        } else {
            val toSettings = { it: Int -> if (it == 2) AppUtil.toSettings(this) }
            (refusedTitle?.let { OpenPermissionDialog(this, it, listener = toSettings) }
                ?: OpenPermissionDialog(this, listener = toSettings)).show()
        }
    }
}
