/*
 * Drives a whole image capture under Robolectric. A host FragmentActivity opens PictureSelector's
 * camera with one CallAwarePictureCapture acting as camera interceptor, permission interceptor and
 * result-listener wrapper. The test grants the camera permission and checks that the picker starts
 * BusinessCameraProxyActivity instead of a camera app. It then runs that proxy, feeds it a camera
 * result and passes the proxy's result back to the host. The main looper is idled after each
 * hand-off, because the picker's steps are posted rather than run at once. Success means exactly
 * one LocalMedia reaches onResult, with no cancel.
 */
package com.garberex.common.call

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.basic.CallAwarePictureCapture
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A photo taken through the call-aware capture: the picker's camera goes through BusinessCameraProxyActivity. */
@RunWith(RobolectricTestRunner::class)
class BusinessCameraCaptureTest {
    @Test fun aPhotoIsTakenThroughTheCameraProxy() {
        val app = RuntimeEnvironment.getApplication()
        // A camera app is installed.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.camera"; name = "Camera" } })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val capture = CallAwarePictureCapture(host, true)
        var taken: List<LocalMedia>? = null
        var cancelled = false
        // The same capture object serves as both interceptors and wraps the listener, so the
        // permission request, the camera launch and the result all pass through it.
        PictureSelector.create(host).openCamera(SelectMimeType.ofImage())
            .setCameraInterceptListener(capture).setPermissionsInterceptListener(capture)
            .forResult(capture.wrap(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) { taken = result }
                override fun onCancel() { cancelled = true }
            }))
        // Runs the posted work so the permission request exists before lastRequestedPermission is
        // read.
        ShadowLooper.idleMainLooper()

        // The camera permission is asked for (a fresh phone) and the user allows it.
        val asked = shadowOf(host).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric does not answer permission requests by itself. The grant is recorded on the
        // application and then delivered by hand, with the request's own code, to the host.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()

        // nextStartedActivityForResult takes the pending launch, so the intent it returns is also
        // the key used later to deliver the result.
        val proxyIntent = shadowOf(host).nextStartedActivityForResult
        assertFalse("the capture was cancelled", cancelled)
        assertEquals(BusinessCameraProxyActivity::class.java.name, proxyIntent.intent.component!!.className)
        // On a phone an activity the manifest doesn't name can't be started.
        assertNotNull(app.packageManager.resolveActivity(proxyIntent.intent, 0))
        // The proxy is built from the very intent the picker sent, so it sees whatever extras the
        // picker put there.
        val proxy = Robolectric.buildActivity(BusinessCameraProxyActivity::class.java, proxyIntent.intent).setup().get()
        val camera = shadowOf(proxy).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)

        // The camera app returns its photo; the proxy hands it back to the picker.
        shadowOf(proxy).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        val back = shadowOf(proxy)
        // Reads the result the proxy set on itself and delivers it to the host under the original
        // proxy intent, so the request code the picker is waiting on matches.
        shadowOf(host).receiveResult(proxyIntent.intent, back.resultCode, back.resultIntent)
        ShadowLooper.idleMainLooper()
        // taken stays null if onResult never ran, and the assertion then fails on null rather than
        // on a count.
        assertEquals(1, taken?.size)
    }
}
