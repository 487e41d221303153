/*
 * A transparent dialog pinned to the top of the screen that shows a permission notice, with a
 * default text used when strContent is empty. The layout is inflated and the window is configured
 * in the constructor, so everything is ready before show. The window first gets full width and a
 * height of 250dp, and show then changes the height to 300dp. Background dimming is turned off,
 * the status bar is made transparent, and any exception thrown by dismiss is printed rather than
 * passed on.
 */
package com.garberex.common.widget.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.baidu.idl.face.platform.utils.DensityUtils
import com.garberex.common.R
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogTopPermissionAlertdialogBinding
import com.garberex.common.utils.SizeUtils

class PermissInfoAlertDialog(val mContext: Activity, private val strContent:String, val listener: (Any) -> Unit) : CallSecureDialog(mContext, R.style.CardDialogStyle) {

    private var mBinding: DialogTopPermissionAlertdialogBinding? = null

    private val statusBarHeight = 10

    init {

        // Runs in the constructor, so the content view and the window attributes are set before
        // any call to show.
        initViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_top_permission_alertdialog, null, false)
        setContentView(mBinding!!.root)
        mBinding?.let {
            window?.apply {
                setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(context,250f))
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setGravity(Gravity.TOP)
                val params = attributes
                // A dim amount of zero leaves the screen behind the dialog undarkened.
                params.dimAmount = 0.0f
                try {
                    // Assigning the value outright replaces every flag already set in params
                    // rather than adding one.
                    params.flags =0x20;
                }catch (e:Exception){
                    e.printStackTrace()
                }

                // The edited copy must be assigned back before the window uses the new values.
                attributes = params

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21
                window?.apply {
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    // Lets the layout extend under the status bar while the bar itself is drawn
                    // transparent.
                    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    //状态栏透明，需要设置这个才能添加颜色
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // 设置状态栏颜色为透明
                    statusBarColor = Color.TRANSPARENT
                 }
            }else {
                window?.apply {
                    //状态栏透明
                    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }
            }
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            mBinding?.apply {
                val layoutParams =cardView.layoutParams as ConstraintLayout.LayoutParams
                // The top margin is (10 + 20) * 1.0 = 30dp, which pushes the card down from the
                // top edge.
                layoutParams.setMargins(0,SizeUtils.dp2px(context, (statusBarHeight + 20)* 1.0f),0,0)
                cardView.layoutParams = layoutParams
                // Falls back to the built-in notice when the given text is empty.
                tvNotice.text=if(strContent.isNullOrEmpty()){ "应用需要对应的权限才能更好的提供服务~"}else{strContent}
            }
        }
    }
    override fun show() {
        super.show()
        window?.let {
            val wmlp = it.attributes
            // Runs after super.show and changes the window height to 300dp, overriding the 250dp
            // set during construction.
            wmlp.height= DensityUtils.dip2px(context,300f)
            it.attributes=wmlp
        }
    }
    override fun dismiss() {
        try{
            // Any exception thrown here is printed and goes no further than this method.
            super.dismiss()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
}
