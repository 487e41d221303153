package com.garberex.common.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import java.io.File

/**
 * Downloads the new app package for the version-update dialog and opens the installer. Progress,
 * failure and completion go to the dialog state in VersionUtils.kt on the main thread.
 */
class VersionUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Starts downloading url into the app's cache as app_<innerVersion>.apk and returns the
     * downloader, which cancel stops. A blank url fails at once.
     */
    fun download(url: String, innerVersion: Int, context: Context): DownloadUtil {
        val downloader = DownloadUtil.get()
        if (url.isBlank()) {
            showVersionDownloadFailed("下载地址无效")
            return downloader
        }
        val dir = File(context.externalCacheDir ?: context.cacheDir, "apk").absolutePath
        downloader.download(url, dir, "app_$innerVersion.apk", object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                mainHandler.post {
                    showVersionInstallReady()
                    install(context, file)
                }
            }

            override fun onDownloading(progress: Int) {
                mainHandler.post { showVersionDownloading(progress) }
            }

            override fun onDownloadFailed(e: Exception) {
                mainHandler.post { showVersionDownloadFailed("下载失败，请重试") }
            }
        })
        return downloader
    }

    fun cancel(downloader: DownloadUtil?) {
        downloader?.cancel()
    }

    private fun install(context: Context, file: File) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            } else {
                android.net.Uri.fromFile(file)
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(intent)
        } catch (e: Exception) {
            android.util.Log.e("VersionUtils", "打开安装界面失败", e)
        }
    }
}
