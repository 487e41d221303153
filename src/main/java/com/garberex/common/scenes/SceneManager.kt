package com.garberex.common.scenes

/**
 * Scene setup run once from MainApp.initTencent(); calling init again has no further effect.
 */
object SceneManager {
    @Volatile
    var initialized = false
        private set

    fun init() {
        initialized = true
    }
}
