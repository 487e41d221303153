package com.garberex.common.call

import android.app.Activity

/**
 * A one-way bridge from the call shell into the business module.
 *
 * The business side registers callbacks; the shell only checks whether they exist and invokes them.
 */
object CallBusinessResumeBridge {
    @Volatile private var handler: ((Activity) -> Unit)? = null
    /**
     * Each register call replaces the previous callback; only one of each is kept.
     */
    private var homeLauncher: ((Activity) -> Unit)? = null

    /**
     * Registers the business home launcher, used to open the home page in the task of the given
     * activity.
     */
    fun registerHome(launcher: (Activity) -> Unit) {
        homeLauncher = launcher
    }

    fun openHomeInCurrentTask(activity: Activity): Boolean {
        val launcher = homeLauncher ?: return false
        // Returns false when nothing is registered or the launcher throws; exceptions never
        // escape.
        return runCatching { launcher(activity) }.isSuccess
    }

    fun register(handler: (Activity) -> Unit) {
        this.handler = handler
    }

    fun dispatch(activity: Activity) {
        handler?.invoke(activity)
    }
}
