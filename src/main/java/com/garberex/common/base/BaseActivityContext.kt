package com.garberex.common.base

import android.content.Context

/** Java-accessor form of mContext, as some Kotlin subclasses call it. */
fun BaseActivity<*>.getMContext(): Context = mContext
