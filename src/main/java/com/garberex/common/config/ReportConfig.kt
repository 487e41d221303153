package com.garberex.common.config

/**
 * 渠道上报配置常量。
 */
object ReportConfig {
    /**
     * Oppo and Vivo use the same package name. Keep both PKG_NAME values in step.
     */
    object Oppo {
        /** OPPO 广告平台 API 地址 */
        const val BASE_URL = "https://api.ads.heytapmobi.com/api/"
        /** OPPO AES 密钥 */
        const val AES_KEY = "YOUR_OPPO_AES_KEY"
        /** OPPO MD5 密钥 */
        const val MD5_SECRET = "YOUR_OPPO_MD5_SECRET"
        /** 应用包名 */
        val PKG_NAME: String = "com.garberex.fjmyh"
    }

    object Vivo {
        /** VIVO 应用包名 */
        val PKG_NAME: String = "com.garberex.fjmyh"
        /** VIVO 广告主 ID */
        const val ADVERTISER_ID = "YOUR_VIVO_ADVERTISER_ID"
        /** VIVO 广告源 ID */
        const val SRC_ID = "YOUR_VIVO_SRC_ID"
        /** VIVO 行为上报接口地址 */
        const val UPLOAD_URL = "https://marketing-api.vivo.com.cn/openapi/v1/advertiser/behavior/upload"
    }
}
