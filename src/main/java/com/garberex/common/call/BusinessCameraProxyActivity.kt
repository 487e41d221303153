/*
 * Runs one camera capture for a registered session: it finds the session from the captureId extra
 * and refuses when the session is missing, invalid or the call media gate is busy. Otherwise it
 * binds the session, launches its camera intent and passes the camera's result back to its own
 * caller, tagged with the capture id.
 */
package com.garberex.common.call

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

class BusinessCameraProxyActivity : Activity() {
    private var capture: BusinessCameraSession? = null
    private var cancelled = false
    private var resultDelivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots and the recents preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val session = BusinessCameraSessions.find(intent.getStringExtra("captureId"))
        capture = session
        if (session == null || !session.isValid() || CallMediaGate.isBusy()) {
            cancelCapture()
            return
        }
        session.bindProxy(this)
        // Only a fresh start launches the camera, because after recreation the earlier launch is
        // still pending.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(session.cameraIntent, REQUEST_NATIVE_CAMERA)
            } catch (e: RuntimeException) {
                cancelCapture()
            }
        }
    }

    fun cancelCapture() {
        // This guard keeps repeated calls from finishing the activity or setting the result twice.
        if (cancelled) return
        cancelled = true
        finishActivity(REQUEST_NATIVE_CAMERA)
        setResult(android.app.Activity.RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_NATIVE_CAMERA) return
        // Marks the result as delivered so onDestroy does not cancel the session afterwards.
        resultDelivered = true
        capture?.onNativeReturned(resultCode)
        // A proxy already cancelled reports RESULT_CANCELED even when the camera returned success.
        if (cancelled) {
            setResult(android.app.Activity.RESULT_CANCELED)
        } else {
            val session = capture
            if (session != null && session.isValid()) {
                // Bind the return to the concrete capture session.
                setResult(resultCode, (data ?: Intent())
                    .putExtra(
                        "businessCaptureId",
                        intent.getStringExtra("captureId")
                    ))
            } else {
                setResult(android.app.Activity.RESULT_CANCELED)
            }
        }
        finish()
    }

    override fun onDestroy() {
        // Configuration changes recreate this proxy; the session is cancelled only when the proxy
        // goes away for good without having delivered a camera result.
        if (!isChangingConfigurations && !resultDelivered) capture?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_NATIVE_CAMERA = 27041
    }
}
