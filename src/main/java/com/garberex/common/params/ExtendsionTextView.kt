/*
 * Reads and sets a TextView's bold look through its paint's fake-bold flag.
 */
package com.garberex.common.params

import android.widget.TextView

var TextView.isBolder: Boolean
    get() = paint.isFakeBoldText
    set(value) {
        paint.isFakeBoldText = value
    }
