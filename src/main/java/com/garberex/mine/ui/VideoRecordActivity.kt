/*
 * Passes the route "/dynamic/CS_VideoRecordActivity" to navigateReplacing in onCreate, without
 * setting any layout of its own.
 */
package com.garberex.mine.ui

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.navigation.navigateReplacing

class VideoRecordActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().build("/dynamic/CS_VideoRecordActivity").navigateReplacing(this)
    }
}
