/*
 * Handles the picture-source menu choice: clickType 1 takes the camera path and any other value
 * takes the gallery path. Each path stores the requested permissions and a rationale dialog in the
 * shared Ref holders, requests permissions through RxPermissions, and dismisses that dialog once a
 * result arrives. On a camera grant, the captured image is converted to a file path and
 * compressed, with the result going to PickedImageCompressCallback. On a gallery grant, picked
 * images are inserted into the activity's adapter ahead of its trailing add button, and the
 * activity then processes its image data.
 */
package com.garberex.mine.ui.personalData

import android.net.Uri
import android.util.Log
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.bean.SelectPictureBean
import com.garberex.common.call.requestBusinessCapture
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.utils.PhotoUtils.PhotoImagePicker
import com.garberex.common.utils.PhotoUtils.PhotoPickCallback
import com.garberex.common.utils.PhotoUtils.Uri2Path
import com.garberex.common.utils.PictureSelectorUtils
import com.garberex.common.utils.getComPressionImg
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import java.io.File
import kotlin.jvm.internal.Ref

class SelectPictureMenuHandler(
    private val perms: Ref.ObjectRef<Array<String>>,
    private val permissDialog: Ref.ObjectRef<PermissInfoAlertDialog>,
    private val activity: PersonalDataActivity
) : (DialogMenuBean) -> Unit {

    override fun invoke(it: DialogMenuBean) {
        if (it.clickType == 1) {
            perms.element = arrayOf("android.permission.CAMERA")
            // The dialog is kept in the shared Ref so both the subscriber and doFinally can
            // dismiss it; both dismissals use null-safe calls.
            permissDialog.element = PermissionUtils.checkPermissionWithDialog(
                activity,
                perms.element,
                "相机权限:用于拍照和选取图片；"
            )
            // doFinally also dismisses the dialog when the stream completes or errors, not only
            // when a result is delivered.
            RxPermissions(activity).requestBusinessCapture("android.permission.CAMERA")
                .doFinally { permissDialog.element?.dismiss() }
                .subscribe { resultPermission ->
                    permissDialog.element?.dismiss()
                    // A denied camera permission ends this path with no further action.
                    if (resultPermission) {
                        PhotoImagePicker.getInstance().startCamera(activity, object : PhotoPickCallback {
                            override fun onCanceled() {
                                Log.d("xx", "取消")
                            }

                            override fun onPickImage(imageUri: Uri?) {
                                val imgPathResult = Uri2Path.convertUriToFilePath(activity, imageUri)
                                // The compressed output is written to the source file's own
                                // directory, taken from the parent of the converted path.
                                getComPressionImg(
                                    activity,
                                    imgPathResult,
                                    File(imgPathResult).parent,
                                    PickedImageCompressCallback(activity)
                                )
                            }
                        })
                    }
                }
        } else {
            perms.element = arrayOf(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            )
            permissDialog.element = PermissionUtils.checkPermissionWithDialog(
                activity,
                perms.element,
                "存储权限:用于读写设备的照片及文件；"
            )
            // RxPermissions emits one boolean for both permissions, true only when all of them are
            // granted.
            RxPermissions(activity)
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe { resultPermission ->
                    permissDialog.element?.dismiss()
                    if (resultPermission) {
                        // Listeners on the "getSDPermission" key are notified with a null payload
                        // before the picker opens.
                        LiveEventBus.get<Any>("getSDPermission").post(null)
                        // The adapter holds the images plus one add button, so with maxImageCount
                        // 9 and 3 images (itemCount 4) the picker allows 9 + 1 - 4 = 6 more.
                        PictureSelectorUtils().selectPic(
                            activity,
                            it.clickType == 1,
                            maxSelectNum = activity.maxImageCount + 1 - activity.mAdapter.itemCount,
                            isCrop = false,
                            isCompress = true,
                            minimumCompressSize = 200,
                            isCamera = it.clickType == 1
                        ) { result ->
                            if (activity.mAdapter.itemCount == 1) {
                                // Only the add button is present: the first picked image gets type 1
                                val list = ArrayList<SelectPictureBean>()
                                // For example, three picks into an empty list get types 1, 2, 2,
                                // so only the first is marked differently.
                                result.forEachIndexed { index, item ->
                                    list.add(SelectPictureBean(if (index == 0) 1 else 2, item.compressPath))
                                }
                                // Inserting at index 0 pushes the add button, the only existing
                                // item, to the end.
                                activity.mAdapter.addData(0, list)
                            } else {
                                val list = ArrayList<SelectPictureBean>()
                                for (item in result) {
                                    list.add(SelectPictureBean(2, item.compressPath))
                                }
                                // Inserting at itemCount - 1 places the new images just before the
                                // trailing add button.
                                activity.mAdapter.addData(activity.mAdapter.itemCount - 1, list)
                            }
                            // Drop the trailing add button once the image limit is reached
                            if (activity.mAdapter.itemCount == activity.maxImageCount + 1) {
                                // With maxImageCount 9, a full list reaches itemCount 10, and
                                // index 9 is the add button being removed.
                                activity.mAdapter.removeAt(activity.maxImageCount)
                            }
                            // imageType is set before dealImgData runs, so that call sees the
                            // updated value.
                            activity.imageType = 2
                            activity.dealImgData()
                        }
                    } else {
                        // On denial, a dialog explains the need, and choosing option type 2 opens
                        // the app's system settings.
                        OpenPermissionDialog(
                            activity.mContext,
                            if (it.clickType == 1) "选择图片需要读取储存卡、相机权限" else "选择图片需要读取储存卡权限"
                        ) { type ->
                            if (type == 2) {
                                AppUtil.toSettings(activity.mContext)
                            }
                        }.show()
                    }
                }
        }
    }
}
