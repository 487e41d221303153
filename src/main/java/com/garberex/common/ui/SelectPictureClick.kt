/*
 * Handles a choice from ReportActivity's picture menu: click type 1 takes a photo, and any other
 * value picks from the gallery. Each branch stores the requested permissions and an explanation
 * dialog in the shared refs, asks RxPermissions for them, and dismisses the dialog once an answer
 * arrives. A granted camera request hands the compressed photo to PickImageCompressCallback.
 * Granted storage inserts the chosen images into the activity's picture adapter. Denied storage
 * offers a way to system settings.
 */
package com.garberex.common.ui

import android.Manifest
import android.net.Uri
import android.util.Log

import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.bean.SelectPictureBean
import com.garberex.common.call.requestBusinessCapture
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.getComPressionImg
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.utils.PhotoUtils.PhotoImagePicker
import com.garberex.common.utils.PhotoUtils.PhotoPickCallback
import com.garberex.common.utils.PhotoUtils.Uri2Path
import com.garberex.common.utils.PictureSelectorUtils
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import com.tbruyelle.rxpermissions3.RxPermissions

import java.io.File

import kotlin.jvm.internal.Ref

/**
 * perms and permissDialog are Kotlin reference boxes, so values written here are seen by every
 * holder of the same Ref.
 */
internal class SelectPictureClick(
    private val perms: Ref.ObjectRef<Array<String>>,
    private val permissDialog: Ref.ObjectRef<PermissInfoAlertDialog?>,
    private val activity: ReportActivity
) : Function1<DialogMenuBean, Unit> {

    override fun invoke(it: DialogMenuBean) {
        if (it.clickType == 1) {//拍照
            perms.element = arrayOf(Manifest.permission.CAMERA)
            permissDialog.element =
                PermissionUtils.checkPermissionWithDialog(
                    activity,
                    perms.element,
                    "相机权限:用于拍照和选取图片；"
                )
            // doFinally also dismisses the dialog when the stream completes or fails, not only
            // when a result arrives.
            RxPermissions(activity).requestBusinessCapture(Manifest.permission.CAMERA)
                .doFinally {
                    permissDialog.element?.dismiss()
                }
                .subscribe {
                    permissDialog.element?.dismiss()
                    if (it) {
                        PhotoImagePicker.getInstance().startCamera(activity,
                            object : PhotoPickCallback {
                                // Cancelling the camera only logs, and nothing is added to the
                                // adapter.
                                override fun onCanceled() {
                                    Log.d("xx", "取消")
                                }

                                override fun onPickImage(imageUri: Uri?) {
                                    // The content Uri is turned into a file path so the compressor
                                    // can work on a file.
                                    val imgPathResult = Uri2Path.convertUriToFilePath(
                                        activity,
                                        imageUri
                                    )
                                    // The compressed image goes into the same directory as the
                                    // captured photo, and the !! throws if that path has no
                                    // parent.
                                    getComPressionImg(
                                        activity,
                                        imgPathResult,
                                        File(imgPathResult).parent!!,
                                        PickImageCompressCallback(activity)
                                    )

                                }
                            })

                    }
                }

        } else {
            //相册
            perms.element = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            permissDialog.element =
                PermissionUtils.checkPermissionWithDialog(
                    activity,
                    perms.element,
                    "读写权限:用于读写设备的照片及文件； "
                )
            // Here the dialog is dismissed only inside the result handler, once a grant result is
            // emitted.
            RxPermissions(activity).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .subscribe { granted ->
                    permissDialog.element?.dismiss()
                    if (granted) {
                        // Notifies observers of the getSDPermission event that storage access was
                        // granted; the payload is null.
                        LiveEventBus.get<Any?>("getSDPermission").post(null)
                        // The count limit is maxImageCount + 1 minus the items in
                        // activity.mAdapter, e.g. 9 + 1 − 7 = 3 more pictures.
                        PictureSelectorUtils().selectPic(
                            activity,
                            it.clickType == 1, 0,
                            (activity.maxImageCount + 1) - activity.mAdapter.itemCount,
                            false, true, 0, 200,
                            0, it.clickType == 1, 0
                        ) {
                            // mPicAdapter keeps one trailing item after the pictures. When that
                            // item is alone, the new pictures go to index 0; otherwise they go
                            // just before it.
                            if (activity.mPicAdapter.itemCount == 1) {
                                val list = ArrayList<SelectPictureBean>()
                                for (i in it) {
                                    // Each selected item becomes a type-2 entry holding its
                                    // compressed path.
                                    list.add(SelectPictureBean(2, i.compressPath))

                                }
                                activity.mPicAdapter.addData(0, list)
                            } else {
                                val list = ArrayList<SelectPictureBean>()
                                for (i in it) {
                                    list.add(SelectPictureBean(2, i.compressPath))
                                }
                                activity.mPicAdapter.addData(
                                    activity.mPicAdapter.itemCount - 1,
                                    list
                                )
                            }
                            // When the list reaches maxImageCount pictures plus the trailing item,
                            // the item at index maxImageCount is removed. For example, with 9
                            // allowed, 6 pictures + 1 trailing + 3 new = 10, so removeAt(9) drops
                            // the trailing item.
                            if (activity.mPicAdapter.itemCount == activity.maxImageCount + 1) {
                                activity.mPicAdapter.removeAt(activity.maxImageCount)
                            }
                        }

                    } else {
                        // The dialog's callback receives an int action code, and only code 2 is
                        // acted on.
                        OpenPermissionDialog(
                            activity.mContext,
                            if (it.clickType == 1) {
                                "选择图片需要读取储存卡、相机权限"
                            } else {
                                "选择图片需要读取储存卡权限"
                            }
                        ) {
                            //去开启权限  2是跳转到手机设置界面
                            when (it) {
                                2 -> AppUtil.toSettings(activity.mContext)
                            }

                        }.show()
                    }
                }
        }
    }

}
