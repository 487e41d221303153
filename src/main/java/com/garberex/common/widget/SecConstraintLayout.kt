package com.garberex.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The row container of the fast-reply and chat-trick lists. A plain ConstraintLayout; the adapters
 * set its accessibility delegate.
 */
class SecConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
