/*
 * Builds a new ConversationAdapter, passing null, every time it is invoked.
 */
package com.garberex.message.ui

import com.garberex.message.ui.adapter.ConversationAdapter

object ConversationAdapterInitializer : () -> ConversationAdapter {
    override fun invoke(): ConversationAdapter = ConversationAdapter(null)
}
