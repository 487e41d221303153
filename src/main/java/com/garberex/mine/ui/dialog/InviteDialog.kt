/*
 * Shows a centered invite dialog that cannot be dismissed by back or an outside touch. It holds a
 * QR code built from qrCodeUrl when the dialog is constructed. Each action button reports a fixed
 * code to the listener and then dismisses. The close icon dismisses without calling the listener.
 */
package com.garberex.mine.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.utils.QrCodeUtils
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R
import com.garberex.mine.databinding.DialogInviteBinding

class InviteDialog(context: Context,val qrCodeUrl:String, val listener:(Int)->Unit) :
    CallSecureDialog(context, R.style.StDialog){

    private var mBinding: DialogInviteBinding? = null

    init {
        initViews()
    }

    private fun initViews() {
        this.mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_invite,
            null,
            false
        )
        setContentView(mBinding!!.getRoot())
        //设置属性
        this.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        this.window?.setGravity(Gravity.CENTER)
        // ivClose or an action button is the only way out, because cancel and outside touch are
        // both disabled.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        mBinding?.run {
            // The bitmap is generated on the calling thread during construction, so the image is
            // set before the dialog is first shown.
            ivQrcode.setImageBitmap(QrCodeUtils().createQRCodeBitmap(qrCodeUrl,200,200,"UTF-8","L","1",Color.BLACK,Color.WHITE))
            tvWechat.onSingleClick {
                // tvWechat passes 1 and tvCopy passes 3. The listener runs before dismiss, so the
                // caller acts while the dialog is still showing.
                listener(1)
                dismiss()
            }
            tvCopy.onSingleClick {
                listener(3)
                dismiss()
            }
            ivClose.onSingleClick {
                dismiss()
            }
        }

    }

}
