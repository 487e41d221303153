/*
 * Alert dialog builder whose create also hands the new dialog to CallSecureWindowController, which
 * tracks it and may mark its window secure.
 */
package com.garberex.common.call

import android.content.Context

import androidx.appcompat.app.AlertDialog

class CallSecureAlertDialogBuilder @JvmOverloads constructor(
    context: Context,
    themeResId: Int = 0,
) : AlertDialog.Builder(context, themeResId) {
    override fun create(): AlertDialog {
        return super.create().also { dialog ->
            CallSecureWindowController.applyIfNeeded(dialog)
        }
    }
}
