/*
 * Bottom sheet dialog that hands itself to CallSecureWindowController each time it starts, after
 * super.onStart. The controller tracks it and adds the secure window flag when its rules require
 * it.
 */
package com.garberex.common.call

import android.content.Context
import android.content.DialogInterface

import com.google.android.material.bottomsheet.BottomSheetDialog

open class CallSecureBottomSheetDialog : BottomSheetDialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
    ) : super(context, cancelable, cancelListener)

    override fun onStart() {
        super.onStart()
        CallSecureWindowController.applyIfNeeded(this)
    }
}
