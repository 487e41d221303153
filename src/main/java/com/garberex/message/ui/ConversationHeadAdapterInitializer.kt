/*
 * Builds a new ConversationHeadAdapter, passing null, every time it is invoked as a factory.
 */
package com.garberex.message.ui

import com.garberex.message.ui.adapter.ConversationHeadAdapter

object ConversationHeadAdapterInitializer : () -> ConversationHeadAdapter {
    override fun invoke(): ConversationHeadAdapter = ConversationHeadAdapter(null)
}
