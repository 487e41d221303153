package com.garberex.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.garberex.common.ModuleApplication
import java.io.File

/**
 * App-level helpers: the app's own settings page, its version code and a root check.
 */
object AppUtil {

    /**
     * Opens the system settings page of this app, where the user can grant permissions that were
     * denied for good.
     */
    @JvmStatic
    fun toSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The installed version code of this app, or 0 when the package cannot be read.
     */
    @JvmStatic
    fun getVersionCode(): Long {
        val context = ModuleApplication.instance
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
            else @Suppress("DEPRECATION") info.versionCode.toLong()
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * True when an su binary is found in one of the usual places.
     */
    @JvmStatic
    fun isPhoneRoot(): Boolean {
        val paths = arrayOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"
        )
        return paths.any { File(it).exists() }
    }
}
