package com.garberex.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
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
     * the result. The camera writes the photo into the app's cache and it comes back as a file Uri;
     * a cancelled capture, or an activity that can't host the fragment, reports onCanceled.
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
        private var photo: File? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) {
                // Recreated without its callback: nobody would receive the result.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            // The camera writes the full picture into this file; without it only a thumbnail comes back.
            val file = newFile(requireContext()).also { photo = it }
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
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
            val file = photo?.takeIf { resultCode == Activity.RESULT_OK && it.length() > 0 }
            // A camera that ignored the output file may still have returned its thumbnail.
            val bitmap = if (resultCode == Activity.RESULT_OK) data?.extras?.get("data") as? Bitmap else null
            val uri = file?.let { Uri.fromFile(it) } ?: bitmap?.let { save(requireContext(), it) }
            finish(uri)
        }

        private fun newFile(context: Context): File =
            File(File(context.cacheDir, "camera").apply { mkdirs() }, "IMG_${System.currentTimeMillis()}.jpg")

        private fun save(context: Context, bitmap: Bitmap): Uri? = try {
            val file = newFile(context)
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
