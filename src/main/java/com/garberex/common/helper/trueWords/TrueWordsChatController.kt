package com.garberex.common.helper.trueWords

import com.tencent.qcloud.tim.uikit.base.IBaseInfo
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener
import com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener

/**
 * Registered by MainApp for its custom message type; the project has no row view for that type,
 * so the row is left to the kit's default drawing.
 */
class TrueWordsChatController : TUIChatControllerListener {

    override fun bindCommonViewHolder(baseViewHolder: IBaseViewHolder?, baseInfo: IBaseInfo?, position: Int): Boolean = false

    /** No own conversation text: the kit's default is shown. */
    class TrueWordsConversationController : TUIConversationControllerListener {
        override fun getConversationDisplayString(baseInfo: IBaseInfo?): CharSequence? = null
    }
}
