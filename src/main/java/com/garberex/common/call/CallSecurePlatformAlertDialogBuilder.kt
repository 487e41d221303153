/*
 * Platform alert dialog builder whose create registers the built dialog with
 * CallSecureWindowController so that its window can be secured.
 */
package com.garberex.common.call

import android.app.AlertDialog
import android.content.Context

class CallSecurePlatformAlertDialogBuilder @JvmOverloads constructor(
    context: Context,
    themeResId: Int = 0,
) : AlertDialog.Builder(context, themeResId) {
    override fun create(): AlertDialog {
        return super.create().also { dialog ->
            CallSecureWindowController.applyIfNeeded(dialog)
        }
    }
}
