/*
 * Contract the proxy activity uses to check, launch, observe and cancel one camera capture.
 */
package com.garberex.common.call

import android.content.Intent

interface BusinessCameraSession {
    val cameraIntent: Intent

    fun isValid(): Boolean

    fun bindProxy(activity: BusinessCameraProxyActivity)

    fun onNativeReturned(resultCode: Int)

    fun cancel()
}
