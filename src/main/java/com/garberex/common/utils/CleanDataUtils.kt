/*
 * Measures and deletes app storage: the cache, database, preference, files and custom directories,
 * plus Glide's memory and disk caches. Size reporting sums file lengths recursively with
 * getFolderSize, and getFormatSize turns the byte count into a two-decimal K/M/G/T string.
 * Deletion comes in two depths. deleteDir and deleteFolderFile recurse into subdirectories, while
 * deleteFilesByDirectory removes only direct children, so nested non-empty folders remain.
 * External storage is touched only when its state is MEDIA_MOUNTED.
 */
package com.garberex.common.utils

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.bumptech.glide.Glide
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 获取应用程序缓存区的总大小
 * @param context 应用程序上下文
 * @return 返回格式化的缓存总大小（带单位）
 */
@Throws(Exception::class)
fun getTotalCacheSize(context: Context): String {
    // 默认为0K
    var cacheSize = 0L

    // 计算内部缓存目录的大小
    cacheSize += getFolderSize(context.getCacheDir())

    // 判断外部存储（SD卡）是否挂载
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        // 计算外部缓存目录的大小
        cacheSize += getFolderSize(context.getExternalCacheDir())
    }

    // 返回格式化后的缓存总大小
    return getFormatSize(cacheSize.toDouble())
}

/**
 * 清除所有缓存
 * @param context 应用程序上下文
 */
fun clearAllCache(context: Context) {
    // Unlike cleanInternalCache, deleteDir also removes the cache directory itself and everything
    // nested inside it.
    deleteDir(context.getCacheDir()) // 清除内部缓存目录
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        deleteDir(context.getExternalCacheDir()) // 清除外部缓存目录
    }
    try {
        // clearMemory stays on the calling thread, while clearDiskCache moves to a new thread
        // because Glide requires disk clearing off the main thread.
        Glide.get(context).clearMemory() // 清除Glide内存缓存

        // 创建新线程清除Glide磁盘缓存
        object : Thread() {
            override fun run() {
                Glide.get(context).clearDiskCache() // 清除Glide磁盘缓存
            }
        }.start()
    } catch (e: Exception) {
        // A failure here is only logged; the directories above have already been deleted.
        e.printStackTrace()
    }
}

/**
 * 删除指定目录
 * @param dir 要删除的目录
 * @return 删除成功返回true，否则返回false
 */
private fun deleteDir(dir: File?): Boolean {
    if (dir != null && dir.isDirectory) {
        // 递归删除目录中的子目录
        for (child in dir.list()) {
            // Children are deleted depth first, and the first failing child aborts with false,
            // leaving the remaining children and this directory in place.
            val success: Boolean = deleteDir(File(dir, child))
            if (!success) {
                return false
            }
        }
    }
    // A plain file reaches this line directly, and a null dir yields false.
    return dir?.delete() ?: false // 删除当前目录
}

/**
 * 清除该应用下的内部缓存（Cache目录下的文件）
 * @param context 应用程序上下文
 */
fun cleanInternalCache(context: Context) {
    deleteFilesByDirectory(context.getCacheDir())
}

/**
 * 清除通过该 context 创建的本地数据库
 * 本地数据库在 /data/data/ 应用包名目录下的databases目录,在此目录下清除所有数据库文件
 * @param context 应用程序上下文
 */
fun cleanDatabases(context: Context) {
    // The path is built from the package name under /data/data, and only the files directly inside
    // it are removed.
    deleteFilesByDirectory(File("/data/data/" + context.getPackageName() + "/databases"))
}

/**
 * 清除本地配置
 * @param context 应用程序上下文
 */
fun cleanSharedPreference(context: Context) {
    deleteFilesByDirectory(File("/data/data/" + context.getPackageName() + "/shared_prefs"))
}

/**
 * 按名字清除本地数据库
 * @param context 应用程序上下文
 * @param dbName 数据库名称
 */
fun cleanDatabaseByName(context: Context, dbName: String?) {
    // Delegates to Context.deleteDatabase; its boolean result is dropped here.
    context.deleteDatabase(dbName)
}

/**
 * 清除/data/data/com.xxx.xxx/files下的内容
 * @param context 应用程序上下文
 */
fun cleanFiles(context: Context) {
    deleteFilesByDirectory(context.getFilesDir())
}

/**
 * 清除外部cache下的内容(/mfile/android/包名/cache)
 * @param context 应用程序上下文
 */
fun cleanExternalCache(context: Context) {
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        deleteFilesByDirectory(context.getExternalCacheDir())
    }
}

/**
 * 清除自定义类型
 * @param filePath 自定义文件路径
 */
fun cleanCustomCache(filePath: String?) {
    deleteFilesByDirectory(File(filePath))
}

/**
 * 清除应用程序的数据
 * @param context 应用程序上下文
 * @param filepath 自定义文件路径列表
 */
fun cleanApplicationData(context: Context, vararg filepath: String) {
    // Each step empties a different location, and the custom paths come last; like the others,
    // they lose only their direct children.
    cleanInternalCache(context)
    cleanExternalCache(context)
    cleanDatabases(context)
    cleanSharedPreference(context)
    cleanFiles(context)
    for (filePath in filepath) {
        cleanCustomCache(filePath)
    }
}

/**
 * 删除指定目录下的文件
 * @param directory 要删除文件的目录
 */
private fun deleteFilesByDirectory(directory: File?) {
    // Only direct children are deleted; a subdirectory that still has contents fails File.delete
    // and is kept.
    if (directory != null && directory.exists() && directory.isDirectory()) {
        for (item in directory.listFiles()) {
            item.delete()
        }
    }
}

/**
 * 获取目录文件的大小
 * @param file 要计算大小的文件
 * @return 返回文件的总大小
 */
@Throws(Exception::class)
fun getFolderSize(file: File?): Long {
    var size: Long = 0
    try {
        // listFiles returns null for a plain file or an unreadable directory, and the empty-array
        // fallback makes those count as 0.
        for (subFile in file?.listFiles() ?: emptyArray<File>()) {
            if (subFile.isDirectory()) {
                size = size + getFolderSize(subFile)
            } else {
                size = size + subFile.length()
            }
        }
    } catch (e: Exception) {
        // Errors are logged, and the partial total gathered so far is returned.
        e.printStackTrace()
    }
    return size
}

/**
 * 递归删除文件
 * @param filePath 要删除的文件路径
 * @param deleteThisPath 是否删除当前路径
 */
fun deleteFolderFile(filePath: String?, deleteThisPath: Boolean) {
    // A null or empty path does nothing.
    if (!TextUtils.isEmpty(filePath)) {
        try {
            val file: File = File(filePath)
            if (file.isDirectory()) { // 如果是目录，递归删除文件
                for (innerFile in file.listFiles()) {
                    // Children are always deleted with deleteThisPath set to true, so the whole
                    // subtree is emptied before the top folder is considered.
                    deleteFolderFile(innerFile.getAbsolutePath(), true)
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) { // 如果是文件，直接删除
                    file.delete()
                } else { // 如果是文件夹
                    // The folder is removed only if every child deletion succeeded and the folder
                    // is now empty.
                    if (file.listFiles().size == 0) { // 检查文件夹是否为空
                        file.delete() // 删除文件夹
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * 格式化单位
 * @param size 文件大小
 * @return 返回格式化后的字符串（带单位）
 */
fun getFormatSize(size: Double): String {
    // Each unit divides by 1024. For example, 1,572,864 bytes gives 1536 K, so megaByte is 1.5 and
    // the result is "1.50M".
    val kiloByte: Double = size / 1024
    val megaByte: Double = kiloByte / 1024

    if (megaByte < 1) {
        val result1: BigDecimal =
            BigDecimal(kiloByte.toString())
        return result1.setScale(2, RoundingMode.HALF_UP).toPlainString() + "K"
    }

    val gigaByte: Double = megaByte / 1024

    if (gigaByte < 1) {
        // 保留两位小数并格式化字符串
        val result2: BigDecimal =
            BigDecimal(megaByte.toString())
        return result2.setScale(2, RoundingMode.HALF_UP)
            .toPlainString() + "M"
    }

    val teraBytes: Double = gigaByte / 1024

    if (teraBytes < 1) { // 如果大小小于1T
        // 创建BigDecimal对象，并保留两位小数
        val result3: BigDecimal =
            BigDecimal(gigaByte.toString())
        return result3.setScale(2, RoundingMode.HALF_UP)
            .toPlainString() + "G"
    }

    // Sizes of 1024 G or more are shown in T with two decimals.
    val result4: BigDecimal =
        BigDecimal(teraBytes)
    return (result4.setScale(2, RoundingMode.HALF_UP).toPlainString()
            + "T")
}

/**
 * 获取指定文件的大小
 * @param file 要获取大小的文件
 * @return 返回文件的大小（字符串形式，带单位）
 */
@Throws(Exception::class)
fun getCacheSize(file: File): String {
    // Formats the recursive size of the directory's contents using the same unit rules.
    return getFormatSize(getFolderSize(file).toDouble())
}
