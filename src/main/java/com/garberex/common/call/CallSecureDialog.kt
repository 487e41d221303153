/*
 * Plain dialog that registers itself with CallSecureWindowController on every start, after
 * super.onStart, so the controller can track it and secure its window when required.
 */
package com.garberex.common.call

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

open class CallSecureDialog : Dialog {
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
