package com.garberex.login.tencentLogin

import android.content.Context
import com.garberex.common.call.CallSecureDialog

/**
 * Result dialog of the one-click login page; the login home only declares a field of this type.
 */
class ResultDialog(context: Context) : CallSecureDialog(context, com.garberex.common.R.style.StDialog)
