package com.garberex.common

import android.app.Application

/**
 * The common module's Application. MainApp creates it by reflection, attaches its own base
 * context to it and calls onCreate, which makes it the context the module's code reaches through
 * ModuleApplication.instance / getInstance().
 */
open class ModuleApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: ModuleApplication

        val instance: ModuleApplication
            @JvmName("instance") get() = app

        @JvmStatic
        fun getInstance(): ModuleApplication = app
    }
}
