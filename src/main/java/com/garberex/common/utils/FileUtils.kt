/*
 * Helpers for file data: reading a stream into bytes, opening a GET stream for a URL, resolving a
 * content Uri to a path, taking a file name from a path, making a cache subdirectory and
 * compressing an image with Luban. The functions share no state and can be called in any order.
 * Failures mostly come back as empty values, null or a callback status rather than as exceptions.
 */
package com.garberex.common.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import com.luck.picture.lib.utils.DateUtils
import com.garberex.common.callback.OnCommonCallBack

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Null input yields an empty array. On IOException the bytes read so far are returned, and the
 * stream is closed in every case.
 */
fun convertIsToByteArray(inputStream: InputStream?): ByteArray {
    if (inputStream == null) {
        return "".toByteArray()
    }
    val byteArrayOutputStream = ByteArrayOutputStream()
    val byteArray = ByteArray(1024)
    var i = -1
    try {
        // The count from read is kept in i so only the filled part of the buffer is copied; a
        // 2500-byte stream goes through as 1024, 1024 and 452 bytes.
        while (inputStream.read(byteArray).also { i = it } != -1) {
            byteArrayOutputStream.write(byteArray, 0, i)
        }
        byteArrayOutputStream.flush()
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return byteArrayOutputStream.toByteArray()
}

@Throws(Exception::class)
fun getInputStearmFormUrl(urlStr: String): InputStream? {
    val conn = URL(urlStr).openConnection() as HttpURLConnection
    //设置连接超时
    conn.connectTimeout = 5000
    //设置请求方式
    conn.requestMethod = "GET"
    //获得结果码
    var inputStream: InputStream? = null
    try {
        // Only status 200 returns the body stream, which the caller then reads and closes. Other
        // codes, or an error while reading the status, give null. Errors from opening the
        // connection propagate to the caller.
        if (conn.responseCode == 200) {
            //请求成功
            //获得服务器响应的数据
            inputStream = conn.inputStream
        } else {
            inputStream = null
        }
    } catch (e: Exception) {
        inputStream = null
    }
    return inputStream
}

/**
 * 辅助方法，将 uri 转换为路径
 */
fun getRealPathFromUri(context: Context, contentUri: Uri): String {
    var cursor: Cursor? = null
    try {
        val proj = arrayOf<String>(MediaStore.Images.Media.DATA)
        cursor = context.contentResolver.query(contentUri, proj, null, null, null)
        if(cursor!=null && cursor.columnCount>0){
            cursor.moveToFirst()
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val strResult: String = cursor.getString(column_index)
            cursor.close()
            return strResult
        }
        cursor?.close()
        return ""
    } catch (e: Exception) {
        cursor?.close()
        return ""
    }
}
fun getName(filename: String,suffix:String = "") : String {
    val startIndex: Int = filename.lastIndexOf('/') + 1
    val name = filename.substring(startIndex)
    var strFileName = ""
    // The suffix is added only when the name has no dot: "a/b/clip" with ".mp4" gives "clip.mp4",
    // while "a/b/clip.mov" stays "clip.mov".
    strFileName = if(name.contains(".")){
        filename.substring(startIndex)
    }else{
        name + suffix
    }
    return strFileName
}

/**
 * 获取视频保存路径
 */
fun getTrimmedVideoDir(context: Context, dirName:String): String {
    var strPath = ""
    // The external cache is used when storage is mounted, otherwise the internal cache; the folder
    // is created when missing.
    strPath =  if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        "" + context.externalCacheDir + File.separator+ dirName
    } else {
        context.cacheDir.toString() + File.separator + dirName
    }
    val file = File(strPath)
    if (!file.exists()) {
        file.mkdirs()
    }
    return strPath
}

/**
 * 压缩图片
 */
fun getComPressionImg(context: Context, photos:String, strTargetPath:String, callBack: OnCommonCallBack){
    // Empty paths and paths ending in .gif, ignoring letter case, are filtered out. Results come
    // only through callBack: 0 with the compressed path on success, or -1 with the input path on
    // error.
    Luban.with(context)
        .load(photos)
        .ignoreBy(300)
        .setTargetDir(strTargetPath)
        .filter { path ->
            if (TextUtils.isEmpty(path)) false else !(path.lowercase(
                Locale.getDefault()
            ).endsWith(".gif"))
        }
        .setRenameListener { filePath ->
            val indexOf = filePath.lastIndexOf(".")
            // The source extension, dot included, is kept, or .jpg when the path has no dot, so
            // "/x/a.png" becomes a CMP_ name ending in .png.
            var postfix = if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
            DateUtils.getCreateFileName("CMP_") + postfix
        }
        .setCompressListener(object : OnCompressListener {
            override fun onStart() {}

            override fun onSuccess(index: Int, compressFile: File?) {
                DemoLog.d("xxlfc","压缩成功  onSuccess:"+compressFile?.absolutePath)
                val path = compressFile?.absolutePath ?: ""
                callBack.onAchieve("",path,0)
            }

            override fun onError(index: Int, e: Throwable?) {
                DemoLog.d("xxlfc","压缩失败 onError:"+e)
                callBack.onAchieve("",photos,-1)
            }
        }).launch()
}
