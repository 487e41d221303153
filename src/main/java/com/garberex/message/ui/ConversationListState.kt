/*
 * Holds conversations keyed by conversation id and merges paged loads with live updates, removals
 * and local edits. A version counter rises with each change batch, and changedAt records the
 * version at which each id last changed. A page that began earlier therefore cannot overwrite or
 * bring back an entry changed after it started. At most one page request is pending at a time:
 * beginPage hands out a token that must go back to applyPage or failPage, and invalidateRequests
 * makes it stale.
 */
package com.garberex.message.ui

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

internal class ConversationListState {
    /**
     * Token for one page load; startedAtVersion is the version when the load began and is compared
     * against changedAt when the page is applied.
     */
    class PageRequest internal constructor(
        val sequence: Long,
        internal val startedAtVersion: Long
    )

    private val conversations = linkedMapOf<String, ConversationInfo>()
    private val changedAt = mutableMapOf<String, Long>()
    private var version = 0L
    private var pendingPage: PageRequest? = null

    val size: Int
        get() = conversations.size

    fun beginPage(sequence: Long): PageRequest? {
        val current = pendingPage
        // A pending request blocks a new one, except that a sequence-0 request replaces a pending
        // non-zero one; a second sequence-0 request while one is pending gets null.
        if (current != null && (sequence != 0L || current.sequence == 0L)) {
            return null
        }
        return PageRequest(sequence, version).also { pendingPage = it }
    }

    fun isCurrent(request: PageRequest): Boolean {
        // Compared by identity, so a request replaced by beginPage or cleared by
        // invalidateRequests no longer matches.
        return pendingPage === request
    }

    fun applyPage(request: PageRequest, page: List<ConversationInfo>): Boolean {
        if (!isCurrent(request)) return false
        // If the page has duplicate ids, the last item wins; items with empty ids are dropped.
        val pageById = linkedMapOf<String, ConversationInfo>()
        page.forEach { item ->
            val id = item.conversationId.orEmpty()
            if (id.isNotEmpty()) {
                pageById[id] = item
            }
        }
        version++
        pageById.forEach { (id, item) ->
            if ((changedAt[id] ?: 0L) <= request.startedAtVersion) {
                conversations[id] = copyForMerge(item)
                changedAt[id] = version
            }
        }
        pendingPage = null
        return true
    }

    fun failPage(request: PageRequest): Boolean {
        if (!isCurrent(request)) return false
        pendingPage = null
        return true
    }

    fun invalidateRequests() {
        pendingPage = null
    }

    fun update(items: List<ConversationInfo>) {
        if (items.isEmpty()) return
        version++
        items.forEach { item ->
            val id = item.conversationId.orEmpty()
            if (id.isNotEmpty()) {
                conversations[id] = copyForMerge(item)
                changedAt[id] = version
            }
        }
    }

    fun remove(ids: Collection<String>) {
        if (ids.isEmpty()) return
        version++
        ids.forEach { id ->
            conversations.remove(id)
            // Recording the removal version keeps an in-flight page from bringing the id back.
            changedAt[id] = version
        }
    }

    fun updateLocal(
        id: String,
        protectFromPage: Boolean = false,
        change: (ConversationInfo) -> Unit
    ): Boolean {
        val current = conversations[id] ?: return false
        // The edit is made on a copy that is then swapped in, so snapshots already handed out stay
        // unchanged.
        val next = copy(current)
        change(next)
        conversations[id] = next
        // Without protectFromPage the edit keeps its old changedAt, so a pending page may
        // overwrite it.
        if (protectFromPage) {
            version++
            changedAt[id] = version
        }
        return true
    }

    fun snapshot(): List<ConversationInfo> {
        return conversations.values.map(::copy)
    }

    fun orderedSnapshot(): List<ConversationInfo> {
        // Entries with OFFICIAL_ID come first, then pinned entries by compareTo, then the rest by
        // lastMessageTime with the newest first, with ties broken by compareTo.
        return snapshot().sortedWith { first, second ->
            when {
                first.id == OFFICIAL_ID && second.id != OFFICIAL_ID -> -1
                second.id == OFFICIAL_ID && first.id != OFFICIAL_ID -> 1
                first.isTop != second.isTop -> if (first.isTop) -1 else 1
                first.isTop -> first.compareTo(second)
                first.lastMessageTime != second.lastMessageTime ->
                    second.lastMessageTime.compareTo(first.lastMessageTime)
                else -> first.compareTo(second)
            }
        }
    }

    private fun copyForMerge(source: ConversationInfo): ConversationInfo {
        val copy = copy(source)
        val current = conversations[source.conversationId]
        // Keeps the stored online state when the incoming item has none and the stored entry has
        // the same id.
        if (copy.onLineState.isNullOrEmpty() && current != null && current.id == source.id) {
            copy.onLineState = current.onLineState
        }
        return copy
    }

    private fun copy(source: ConversationInfo): ConversationInfo {
        return ConversationInfo().also { copy ->
            copy.setConversation(source)
            // The icon list gets its own ArrayList so that edits to a copy don't reach the stored
            // entry; a null list becomes an empty one.
            copy.iconUrlList = ArrayList(source.iconUrlList ?: emptyList())
            copy.onLineState = source.onLineState
            copy.select = source.select
        }
    }

    private companion object {
        const val OFFICIAL_ID = "101"
    }
}
