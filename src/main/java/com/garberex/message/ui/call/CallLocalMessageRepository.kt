package com.garberex.message.ui.call

/**
 * Local (unsent) messages of a call, kept per call id in the process. The audio call page appends
 * the gift-invite replies of the call it is bound to.
 */
object CallLocalMessageRepository {

    data class Entry(
        val plainText: String,
        val caller: String,
        val peer: String,
        val strEndStatusAit: String,
        val strEndStatusCallerShow: String,
        val strEndStatusOppositeShow: String,
        val messageActionStatus: String,
        val status: Int,
    )

    private val entries = LinkedHashMap<String, MutableList<Entry>>()

    /** A blank call id means the page is bound to no call, so nothing is stored. */
    @Synchronized
    fun appendForBoundCall(
        callId: String,
        plainText: String,
        caller: String,
        peer: String,
        strEndStatusAit: String,
        strEndStatusCallerShow: String,
        strEndStatusOppositeShow: String,
        messageActionStatus: String,
        status: Int,
    ) {
        if (callId.isBlank()) return
        entries.getOrPut(callId) { mutableListOf() }.add(
            Entry(
                plainText,
                caller,
                peer,
                strEndStatusAit,
                strEndStatusCallerShow,
                strEndStatusOppositeShow,
                messageActionStatus,
                status,
            )
        )
    }
}
