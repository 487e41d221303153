package com.garberex.common.utils.facePlatform

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException

/**
 * 活体检测质量配置：从 assets 的 JSON 文件读取各档阈值（JSON 数组，下标即档位）
 */
class QualityConfigManager private constructor() {

    /** The level read by the last readQualityFile; null when the file is missing or unparsable. */
    var config: QualityConfig? = null
        private set

    fun readQualityFile(context: Context, qualityLevel: Int) {
        config = try {
            val json = context.assets.open(FILE_NAME).bufferedReader().use { it.readText() }
            Gson().fromJson(json, Array<QualityConfig>::class.java)?.getOrNull(qualityLevel)
        } catch (e: IOException) {
            null
        } catch (e: JsonParseException) {
            null
        }
    }

    companion object {
        private const val FILE_NAME = "quality_config.json"
        private val INSTANCE = QualityConfigManager()

        @JvmStatic
        fun getInstance(): QualityConfigManager? = INSTANCE
    }
}
