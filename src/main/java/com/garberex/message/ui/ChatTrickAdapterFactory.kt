/*
 * Each call returns a new MoreChatTrickAdapter, constructed with null as its argument.
 */
package com.garberex.message.ui

import com.garberex.message.ui.adapter.MoreChatTrickAdapter

private object ChatTrickAdapterFactory : () -> MoreChatTrickAdapter {
    override fun invoke(): MoreChatTrickAdapter = MoreChatTrickAdapter(null)
}
