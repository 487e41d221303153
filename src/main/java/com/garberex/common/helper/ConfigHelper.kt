package com.garberex.common.helper

import com.tencent.qcloud.tim.uikit.config.GeneralConfig
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs

/**
 * The TUIKit configuration MainApp passes to TUIKit.init: the kit's configs with a fresh general
 * config (no user yet; login fills it in).
 */
class ConfigHelper {

    fun getConfigs(): TUIKitConfigs {
        val configs = TUIKitConfigs.getConfigs()
        configs.setGeneralConfig(GeneralConfig())
        return configs
    }
}
