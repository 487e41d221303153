/*
 * Guards the room-info check for one incoming call. bind fixes the identity, tryStart hands out a
 * Request stamped with a generation, and complete or fail apply a result only while that Request
 * is still current. Each identity change, new start and reset bumps the generation, so a late
 * reply for an earlier request or call is refused. Status moves from IDLE to LOADING and then to
 * READY or FAILED, and a FAILED check restarts only with retryFailed. The companion checks a
 * reply's fields against the identity before a room type is accepted.
 */
package com.garberex.message.ui.call

/**
 * 来电 roomInfo 校验的状态机：把当前待校验的来电（peerId / self / token / roomId / callId / mediaType）
 * 作为整体身份绑定，配合递增的 generation，确保校验结果不会写到别的来电上；
 * 身份任一字段变化都需要重新校验。
 */
class CallIncomingRoomInfoGate {
    enum class Status {
        IDLE,
        LOADING,
        READY,
        FAILED,
    }

    data class Identity(
        val selfUserId: Int,
        val loginToken: String,
        val callId: String,
        val roomId: Int,
        val peerId: String,
        val mediaType: Int,
    )

    data class State(
        val identity: Identity? = null,
        val status: Status = Status.IDLE,
        val roomType: Int = 0,
    )

    data class Request(
        val identity: Identity,
        val generation: Long,
    )

    /**
     * Replaced as a whole on every change, so snapshot returns an immutable value.
     */
    private var state = State()
    private var generation: Long = 0L

    @Synchronized
    fun snapshot(): State {
        return state
    }

    @Synchronized
    fun bind(identity: Identity): Boolean {
        // Data-class equality compares all six fields, so rebinding the same call keeps its status
        // and generation. Changing any field restarts at IDLE.
        if (state.identity == identity) {
            return false
        }
        generation += 1L
        state = State(identity = identity)
        return true
    }

    @Synchronized
    fun tryStart(
        identity: Identity,
        retryFailed: Boolean = false,
    ): Request? {
        if (state.identity != identity) {
            return null
        }
        // LOADING and READY refuse, so one identity has at most one request running and a ready
        // result is not fetched again.
        val allowed =
            when (state.status) {
                Status.IDLE -> true
                Status.FAILED -> retryFailed
                Status.LOADING,
                Status.READY,
                -> false
            }
        if (!allowed) {
            return null
        }
        state =
            State(
                identity = identity,
                status = Status.LOADING,
            )
        // For example, if bind makes the generation 5, tryStart issues 6. A reset or rebind then
        // moves it to 7, and the request stamped 6 no longer counts.
        generation += 1L
        return Request(
            identity = identity,
            generation = generation,
        )
    }

    @Synchronized
    fun isCurrent(request: Request): Boolean {
        // All three conditions must hold. The status check also rejects a second complete or fail
        // for the same request once it has left LOADING.
        return state.identity == request.identity &&
            generation == request.generation &&
            state.status == Status.LOADING
    }

    @Synchronized
    fun complete(
        request: Request,
        roomType: Int?,
    ): Boolean {
        if (!isCurrent(request)) {
            return false
        }
        val identity = request.identity
        state =
            if (roomType != null && matchesMedia(identity.mediaType, roomType)) {
                State(
                    identity = identity,
                    status = Status.READY,
                    roomType = roomType,
                )
            } else {
                State(
                    identity = identity,
                    status = Status.FAILED,
                )
            }
        return true
    }

    /** A failed room-info request: counts only while it is still the current one. */
    @Synchronized
    fun fail(
        request: Request,
        code: Int,
        message: String?,
    ): Boolean {
        if (!isCurrent(request)) {
            return false
        }
        state = State(
            identity = request.identity,
            status = Status.FAILED,
        )
        return true
    }

    @Synchronized
    fun reset() {
        generation += 1L
        state = State()
    }

    companion object {
        fun matchesMedia(
            mediaType: Int,
            roomType: Int,
        ): Boolean {
            return when (mediaType) {
                // Media type 1 accepts room types 1 or 3, and media type 2 accepts 2 or 4. Any
                // other media type matches nothing.
                1 -> roomType == 1 || roomType == 3
                2 -> roomType == 2 || roomType == 4
                else -> false
            }
        }

        fun validatedRoomType(
            identity: Identity,
            status: String?,
            type: String?,
            roomId: String?,
            callerId: String?,
            calleeId: String?,
        ): Int? {
            // Only the status strings "1" and "2" pass. Anything else, including null, gives null.
            if (status != "1" && status != "2") {
                return null
            }
            val parsedRoomType = type?.toIntOrNull() ?: return null
            if (!matchesMedia(identity.mediaType, parsedRoomType)) {
                return null
            }
            // A blank or missing roomId, callerId or calleeId is skipped, while a present one must
            // equal the identity. For example, roomId "abc" parses to null and fails against any
            // room id.
            if (!roomId.isNullOrBlank() && roomId.toIntOrNull() != identity.roomId) {
                return null
            }
            if (!callerId.isNullOrBlank() && callerId != identity.peerId) {
                return null
            }
            if (!calleeId.isNullOrBlank() && calleeId.toIntOrNull() != identity.selfUserId) {
                return null
            }
            return parsedRoomType
        }
    }
}
