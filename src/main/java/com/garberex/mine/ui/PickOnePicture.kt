package com.garberex.mine.ui

import android.Manifest
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.utils.PictureSelectorUtils
import com.garberex.common.utils.loadImage
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.tbruyelle.rxpermissions3.RxPermissions

/**
 * Asks for storage (its explanation shown meanwhile), then picks one picture from the album: its compressed path goes
 * to picked and it is shown in into. Refused, the dialog that leads to the app's settings.
 */
fun FragmentActivity.pickOnePicture(into: ImageView, picked: (String) -> Unit) {
    val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val dialog = PermissionUtils.checkPermissionWithDialog(this, perms, "读写权限:用于读写设备的照片及文件； ")
    RxPermissions(this).request(*perms).subscribe { granted ->
        dialog?.dismiss()
        if (granted) {
            PictureSelectorUtils().selectPic(this, false) {
                val path = it.firstOrNull()?.compressPath.orEmpty()
                picked(path)
                into.visibility = View.VISIBLE
                loadImage(this, into, path)
            }
        } else {
            OpenPermissionDialog(this, "选择图片需要读取储存卡权限") {
                if (it == 2) AppUtil.toSettings(this)
            }.show()
        }
    }
}
