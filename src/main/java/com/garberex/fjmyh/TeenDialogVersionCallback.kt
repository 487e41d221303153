/*
 * A singleton callback that takes a VersionBean, ignores it and does nothing.
 */
package com.garberex.fjmyh

import com.garberex.common.bean.VersionBean

/* 青少年弹窗回调（空实现） */
object TeenDialogVersionCallback : (VersionBean) -> Unit {
    override fun invoke(it: VersionBean) {

    }
}
