package com.garberex.fjmyh

import android.app.Activity
import android.os.Bundle

/**
 * The activity the wake-up SDK opens to bring the process up; it closes at once.
 */
class InvokeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
