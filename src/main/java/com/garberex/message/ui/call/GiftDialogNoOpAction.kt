/*
 * A single stateless action that does nothing when the gift dialog calls it.
 */
package com.garberex.message.ui.call

// 礼物弹窗的空回调。
object GiftDialogNoOpAction : () -> Unit {
    override fun invoke() {}
}
