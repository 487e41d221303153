package com.garberex.mine.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garberex.common.call.CallSecureDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.DialogUpdateHeadBinding

/**
 * The head-update dialog (layout dialog_update_head). MineFragment only holds a reference to one;
 * nothing in the project builds it yet.
 */
class UpdateHeadDialog(context: Context) : CallSecureDialog(context, R.style.StDialog) {

    private var mBinding: DialogUpdateHeadBinding? = null

    init {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_update_head, null, false)
        setContentView(mBinding!!.root)
        this.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        this.window?.setGravity(Gravity.CENTER)
    }
}
