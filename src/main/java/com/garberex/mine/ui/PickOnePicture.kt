package com.garberex.mine.ui

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.garberex.common.utils.PictureSelectorUtils
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.withStorage

/**
 * Asks for storage (withStorage), then picks one picture from the album: its compressed path goes to picked and it is
 * shown in into.
 */
fun FragmentActivity.pickOnePicture(into: ImageView, picked: (String) -> Unit) = withStorage("选择图片需要读取储存卡权限") {
    PictureSelectorUtils().selectPic(this, false) {
        val path = it.firstOrNull()?.compressPath.orEmpty()
        picked(path)
        into.visibility = View.VISIBLE
        loadImage(this, into, path)
    }
}
