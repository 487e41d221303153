package com.garberex.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 活体检测结果图片：Base64 字符串与位图、文件之间的转换
 */
object MiscUtil {

    /** Decodes a Base64-encoded image; null when the string is empty or not an image. */
    fun convertStringToIcon(str: String?): Bitmap? {
        if (str.isNullOrEmpty()) return null
        return try {
            val bytes = Base64.decode(str, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        }
    }

    /** Writes bitmap as a JPEG into the app cache directory and returns its path; null on failure. */
    fun saveBitmapToFile(context: Context, bitmap: Bitmap?): String? {
        if (bitmap == null) return null
        val file = File(context.cacheDir, "face_${System.currentTimeMillis()}.jpg")
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
