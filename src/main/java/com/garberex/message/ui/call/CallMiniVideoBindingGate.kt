/*
 * Tracks whether the inputs for the local and remote video surfaces differ from those seen on the
 * previous update call. Each update builds a fresh key per surface and compares it with the stored
 * key by data-class equality. It then stores the new key, so repeated identical calls report no
 * change.
 */
package com.garberex.message.ui.call

/**
 * Remembers the effective input identity for each video surface and reports which of them changed.
 */
class CallMiniVideoBindingGate {
    private var localKey: LocalKey? = null
    private var remoteKey: RemoteKey? = null

    fun update(
        session: String,
        phase: String,
        outgoing: Boolean,
        peer: String,
        remoteAvailable: Boolean,
        coverVideo: String,
        cameraEnabled: Boolean,
        frontCamera: Boolean
    ): Changes {
        val nextLocal = LocalKey(session, phase, outgoing, cameraEnabled, frontCamera)
        val nextRemote = RemoteKey(session, phase, outgoing, peer, remoteAvailable, coverVideo)
        // A null stored key never equals a built key, so the first update after construction,
        // invalidate or reset reports that surface as changed.
        val changes = Changes(
            localChanged = nextLocal != localKey,
            remoteChanged = nextRemote != remoteKey
        )
        localKey = nextLocal
        remoteKey = nextRemote
        return changes
    }

    fun invalidateLocal() {
        localKey = null
    }

    fun invalidateRemote() {
        remoteKey = null
    }

    fun reset() {
        invalidateLocal()
        invalidateRemote()
    }

    data class Changes(val localChanged: Boolean, val remoteChanged: Boolean)

    private data class LocalKey(
        val session: String,
        val phase: String,
        val outgoing: Boolean,
        val cameraEnabled: Boolean,
        val frontCamera: Boolean
    )

    private data class RemoteKey(
        val session: String,
        val phase: String,
        val outgoing: Boolean,
        val peer: String,
        val videoAvailable: Boolean,
        val coverVideo: String
    )
}
