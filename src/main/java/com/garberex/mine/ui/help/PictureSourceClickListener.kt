/*
 * Handles a choice from a picture-source menu by asking for the matching permissions, then
 * starting either the camera or the picture selector for the feedback activity. Each branch first
 * writes its permission list and a rationale dialog into the shared Ref holders. It then requests
 * permissions through RxPermissions and dismisses that dialog once an answer comes. A granted
 * camera result is resolved from URI to file path and passed on for compression. A granted storage
 * result posts an event and opens the selector, and a storage refusal opens a dialog whose
 * listener leads to settings.
 */
package com.garberex.mine.ui.help

import android.Manifest
import android.net.Uri
import android.util.Log
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.call.requestBusinessCapture
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.utils.PhotoUtils.PhotoImagePicker
import com.garberex.common.utils.PhotoUtils.PhotoPickCallback
import com.garberex.common.utils.PhotoUtils.Uri2Path
import com.garberex.common.utils.PictureSelectorUtils
import com.garberex.common.utils.getComPressionImg
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Both holders are written on every invoke, so any other holder of the same Ref objects sees the
 * latest permission list and dialog.
 */
internal class PictureSourceClickListener(
        private val perms: Ref.ObjectRef<Array<String>>,
        private val permissDialog: Ref.ObjectRef<PermissInfoAlertDialog>,
        private val feedbackActivity: FeedbackActivity,
) : (DialogMenuBean) -> Unit{
    override fun invoke(it: DialogMenuBean) {
        // Only clickType 1 means camera; every other value falls to the storage branch.
        if (it.clickType == 1) {
            perms.element = arrayOf<String>(
                    Manifest.permission.CAMERA
            )
            // The returned dialog is stored so that the subscriber can dismiss it once the request
            // settles.
            permissDialog.element = PermissionUtils.checkPermissionWithDialog(
                    feedbackActivity, perms.element, "相机权限:用于拍照和选取图片；"
            ) //检查权限
            // doFinally also dismisses the dialog on error or disposal, which are cases the
            // subscriber does not reach.
            RxPermissions(feedbackActivity).requestBusinessCapture(Manifest.permission.CAMERA)
                    .doFinally { permissDialog.element?.dismiss() }
                    .subscribe(
                            Consumer<Boolean> { aBoolean ->
                                permissDialog.element?.dismiss()
                                // A refusal on the camera path ends here with no further dialog.
                                if (aBoolean!!) {
                                    PhotoImagePicker.getInstance().startCamera(
                                            feedbackActivity,
                                            object : PhotoPickCallback {
                                                override fun onCanceled() {
                                                    Log.d("xx", "取消")
                                                }

                                                override fun onPickImage(imageUri: Uri?) {
                                                    val selectOrPhotoPath: String =
                                                            Uri2Path.convertUriToFilePath(
                                                                    feedbackActivity,
                                                                    imageUri
                                                            )
                                                    // The path's parent folder goes along with the path
                                                    // itself; File.parent is null when the path has no
                                                    // directory part.
                                                    getComPressionImg(
                                                            feedbackActivity, selectOrPhotoPath,
                                                            File(selectOrPhotoPath).parent,
                                                            PickedImageCompressCallback(feedbackActivity)
                                                    )
                                                }
                                            })
                                }
                            })
        } else {
            perms.element = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            )
            permissDialog.element = PermissionUtils.checkPermissionWithDialog(
                    feedbackActivity, perms.element, "读写权限:用于读写设备的照片及文件； "
            ) //检查权限
            RxPermissions(feedbackActivity).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(Consumer<Boolean> { result ->
                permissDialog.element?.dismiss()
                if (result!!) {
                    // An event with no payload is posted on the getSDPermission channel before the
                    // selector opens.
                    LiveEventBus.get<Any>("getSDPermission").post(null)
                    // The fourth argument is maxImageCount + 1 minus the adapter's item count:
                    // with a maximum of 3 and 2 items, it is 2.
                    PictureSelectorUtils().selectPic(
                            feedbackActivity,
                            it.clickType == 1,
                            0,
                            feedbackActivity.maxImageCount + 1 - feedbackActivity.mAdapter.itemCount,
                            false,
                            true,
                            0,
                            200,
                            0,
                            it.clickType == 1,
                            0,
                            PictureSelectedCallback(feedbackActivity)
                    )
                } else {
                    // Unlike the camera branch, a storage refusal shows a dialog with
                    // OpenPermissionSettingsCallback as its listener.
                    val dialog = OpenPermissionDialog(
                            feedbackActivity.mContext,
                            if (it.clickType == 1) "选择图片需要读取储存卡、相机权限" else "选择图片需要读取储存卡权限",
                            listener = OpenPermissionSettingsCallback(feedbackActivity)
                    )
                    dialog.show()
                }
            })
        }
    }
}
