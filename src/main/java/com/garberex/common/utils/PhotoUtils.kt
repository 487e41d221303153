package com.garberex.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Taking a photo with the system camera and turning the picked image's Uri into a file path.
 */
class PhotoUtils {

    interface PhotoPickCallback {
        fun onCanceled()
        fun onPickImage(imageUri: Uri?)
    }

    /**
     * Starts the system camera from a FragmentActivity, through a headless fragment that receives
     * the result. The photo comes back as a file Uri in the app's cache; a cancelled capture, or
     * an activity that can't host the fragment, reports onCanceled.
     */
    class PhotoImagePicker private constructor() {

        fun startCamera(activity: Activity, callback: PhotoPickCallback) {
            val host = activity as? FragmentActivity
            if (host == null || host.isFinishing || host.supportFragmentManager.isStateSaved) {
                callback.onCanceled()
                return
            }
            val fragment = CameraResultFragment()
            fragment.callback = callback
            host.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        }

        companion object {
            private const val TAG = "PhotoImagePicker"
            private val instance = PhotoImagePicker()

            @JvmStatic
            fun getInstance(): PhotoImagePicker = instance
        }
    }

    /** Headless fragment: launches the capture and removes itself once the result is in. */
    class CameraResultFragment : Fragment() {
        internal var callback: PhotoPickCallback? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) {
                // Recreated without its callback: nobody would receive the result.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            try {
                @Suppress("DEPRECATION")
                startActivityForResult(intent, REQUEST_CAMERA)
            } catch (e: Exception) {
                finish(null)
            }
        }

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CAMERA) return
            val bitmap = if (resultCode == Activity.RESULT_OK) data?.extras?.get("data") as? Bitmap else null
            val uri = bitmap?.let { save(requireContext(), it) }
            finish(uri)
        }

        private fun save(context: Context, bitmap: Bitmap): Uri? = try {
            val dir = File(context.cacheDir, "camera").apply { mkdirs() }
            val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Uri.fromFile(file)
        } catch (e: Exception) {
            null
        }

        private fun finish(uri: Uri?) {
            val cb = callback
            callback = null
            if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            if (uri == null) cb?.onCanceled() else cb?.onPickImage(uri)
        }

        companion object {
            private const val REQUEST_CAMERA = 0x5031
        }
    }

    object Uri2Path {
        /**
         * The file path behind uri: a file Uri's path, a content Uri's _data column, or else a
         * copy of its content in the app's cache. "" when none of these works.
         */
        @JvmStatic
        fun convertUriToFilePath(context: Context, uri: Uri?): String {
            if (uri == null) return ""
            if (uri.scheme == null || uri.scheme == "file") return uri.path ?: ""
            try {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                    if (it.moveToFirst()) {
                        val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                        if (index >= 0) it.getString(index)?.let { path -> if (File(path).exists()) return path }
                    }
                }
            } catch (e: Exception) {
                // Falls through to copying.
            }
            return try {
                val dir = File(context.cacheDir, "picked").apply { mkdirs() }
                val file = File(dir, "file_${System.currentTimeMillis()}")
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(file).use { input.copyTo(it) }
                } ?: return ""
                file.absolutePath
            } catch (e: Exception) {
                ""
            }
        }
    }
}
