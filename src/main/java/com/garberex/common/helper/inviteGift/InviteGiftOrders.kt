/*
 * Keeps the accept or refuse state of incoming gift invitation orders for the logged-in account
 * and tells listeners when it changes. A flow starts with key(), which is derived from a message.
 * prepare() then checks the peer, the call and whether the order is still unhandled. begin() gets
 * a ticket from the store, and complete() records the outcome into the store and into the
 * message's customInt. All entry points call syncAccount() first, which resets the store when the
 * user or token changes. Change notices are posted to the main thread and dropped if the account
 * changed before they run.
 */
package com.garberex.common.helper.inviteGift

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.garberex.common.call.CallRuntimeState
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.ToastUtil
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet

object InviteGiftOrders {

    data class Gift(
        val giftId: Int,
        val giftType: String,
        val giftName: String,
        val giftAnimation: String,
        val giftImage: String,
        val giftNumber: Int,
        val giftGold: String,
        val giftAmt: String
    )

    /**
     * Captures the account token at preparation time, so later steps can reject the request after
     * a re-login, even one with the same userId.
     */
    class Prepared(
        val key: InviteGiftOrderStore.Key,
        val gift: Gift,
        val messageInfo: MessageInfo?,
        val peerName: String,
        val peerAvatar: String,
        internal val accountToken: String,
        internal val callSessionKey: String?
    )

    /**
     * Pairs the prepared data with the store ticket for this one attempt; ownership and completion
     * are checked through that ticket.
     */
    class Request(val prepared: Prepared, val ticket: InviteGiftOrderStore.Ticket) {
        val key: InviteGiftOrderStore.Key get() = prepared.key
        val gift: Gift get() = prepared.gift
    }

    data class Change(val key: InviteGiftOrderStore.Key, val status: InviteGiftOrderStore.Status)

    interface Listener {
        fun onOrderChanged(change: Change)
    }

    private val store = InviteGiftOrderStore()
    private val main = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArraySet<Listener>()
    private var accountId = 0
    private var accountToken = ""
    /**
     * Incremented on every user or token change; publish() compares it to drop notices queued
     * under a previous account.
     */
    private var accountEpoch = 0L
    /**
     * Weak keys let destroyed activities be collected; each activity gets a sequence number
     * starting at 1.
     */
    private val owners = WeakHashMap<Activity, Long>()
    private var ownerSequence = 0L

    /**
     * Synchronized so the lookup and the increment happen together; asking twice for the same
     * activity returns the same id.
     */
    @Synchronized
    fun ownerId(activity: Activity): Long =
        owners.getOrPut(activity) { ++ownerSequence }

    /**
     * Returns a copy of the message stamped with the calling activity's owner id, leaving the
     * original untouched.
     */
    fun actionMessage(message: CustomInviteGiftMessage, activity: Activity): CustomInviteGiftMessage {
        return CustomInviteGiftMessage().also {
            it.businessID = message.businessID
            it.version = message.version
            it.giftId = message.giftId
            it.giftType = message.giftType
            it.giftName = message.giftName
            it.giftAnimation = message.giftAnimation
            it.giftImage = message.giftImage
            it.giftNumber = message.giftNumber
            it.giftGold = message.giftGold
            it.giftAmt = message.giftAmt
            it.sendUserId = message.sendUserId
            it.orderNo = message.orderNo
            it.messageInfo = message.messageInfo
            it.actionOwnerId = ownerId(activity)
        }
    }

    /**
     * Reads loginInfo on every call and treats a null token as empty; returns the userId, which
     * may be 0 or negative when nobody is logged in.
     */
    @Synchronized
    private fun syncAccount(): Int {
        val info = loginInfo
        val nextToken = info.token ?: ""
        if (accountId != info.userId || accountToken != nextToken) {
            accountId = info.userId
            accountToken = nextToken
            accountEpoch++
            store.resetAccount(accountId)
        }
        return accountId
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Status and epoch are captured now. Example: epoch 3 is captured, and the user switches
     * before the post runs, so syncAccount raises it to 4 and the notice is skipped.
     */
    private fun publish(key: InviteGiftOrderStore.Key) {
        val change = Change(key, store.status(key))
        val epoch = accountEpoch
        main.post {
            if (syncAccount() != change.key.userId || epoch != accountEpoch) return@post
            listeners.forEach {
                try {
                    it.onOrderChanged(change)
                } catch (error: Exception) {
                    Log.w(TAG, "Cannot refresh gift invitation UI", error)
                }
            }
        }
    }

    /**
     * Returns null without a logged-in user, with a blank order number or sender, or for the
     * user's own invitations.
     */
    fun key(message: CustomInviteGiftMessage): InviteGiftOrderStore.Key? {
        val userId = syncAccount()
        if (userId <= 0 || message.orderNo.isBlank() || message.sendUserId.isBlank()) return null
        if (message.sendUserId == userId.toString()) return null
        return InviteGiftOrderStore.Key(userId, message.sendUserId, message.orderNo)
    }

    fun status(key: InviteGiftOrderStore.Key): InviteGiftOrderStore.Status {
        syncAccount()
        return store.status(key)
    }

    fun isHandled(key: InviteGiftOrderStore.Key): Boolean =
        status(key) in setOf(InviteGiftOrderStore.Status.ACCEPTED, InviteGiftOrderStore.Status.REFUSED)

    fun isProcessing(key: InviteGiftOrderStore.Key): Boolean =
        status(key) == InviteGiftOrderStore.Status.PROCESSING

    /**
     * customInt codes are 0 for unhandled, 1 for accepted and 2 for refused. The message's stored
     * value is fed into the store, and the store's final state is written back. Without a key, the
     * raw customInt is returned.
     */
    fun localState(
        message: CustomInviteGiftMessage,
        info: MessageInfo? = message.messageInfo,
    ): Int {
        val key = key(message) ?: return info?.customInt ?: 0
        val oldState = info?.customInt ?: 0
        val incomingState = when (oldState) {
            1 -> InviteGiftOrderStore.Status.ACCEPTED
            2 -> InviteGiftOrderStore.Status.REFUSED
            else -> null
        }
        // Listeners are notified only when the store reports that the remembered state actually
        // changed.
        if (incomingState != null && store.rememberHandled(key, incomingState)) {
            publish(key)
        }
        // A handled status in the store wins. For example, customInt 0 with store ACCEPTED yields
        // 1, which is then saved to info; other statuses keep the old value.
        val state = when (store.status(key)) {
            InviteGiftOrderStore.Status.ACCEPTED -> 1
            InviteGiftOrderStore.Status.REFUSED -> 2
            else -> oldState
        }
        if (state != oldState && state in 1..2) saveLocalState(info, state)
        return state
    }

    /**
     * Requires a valid key, an unhandled local state and no request already in flight.
     */
    fun canPresent(message: CustomInviteGiftMessage): Boolean {
        val key = key(message) ?: return false
        return localState(message) == 0 && !isProcessing(key)
    }

    fun prepare(
        message: CustomInviteGiftMessage,
        expectedPeer: String,
        callSessionKey: String? = null,
        peerName: String = "",
        peerAvatar: String = "",
    ): Prepared? {
        // Key, peer and call checks come before the handled check, so a foreign or stale
        // invitation shows the expired toast.
        val key = key(message)
        if (key == null || key.peerId != expectedPeer || !matchesCall(callSessionKey, expectedPeer)) {
            ToastUtil.show("礼物邀请已失效")
            return null
        }
        if (localState(message) != 0) {
            ToastUtil.show("这条礼物邀请已处理")
            return null
        }
        return Prepared(
            key = key,
            gift = Gift(
                giftId = message.giftId,
                giftType = message.giftType,
                giftName = message.giftName,
                giftAnimation = message.giftAnimation,
                giftImage = message.giftImage,
                giftNumber = message.giftNumber,
                giftGold = message.giftGold,
                giftAmt = message.giftAmt,
            ),
            messageInfo = message.messageInfo,
            peerName = peerName,
            peerAvatar = peerAvatar,
            accountToken = accountToken,
            callSessionKey = callSessionKey,
        )
    }

    /**
     * store.begin returns null when it refuses to start; isHandled then picks between the handled
     * toast and the busy toast.
     */
    fun begin(prepared: Prepared, action: InviteGiftOrderStore.Action): Request? {
        if (!ownsAccount(prepared) || !matchesCall(prepared.callSessionKey, prepared.key.peerId)) return null
        val ticket = store.begin(prepared.key, action)
        if (ticket == null) {
            ToastUtil.show(if (isHandled(prepared.key)) "这条礼物邀请已处理" else "礼物邀请正在处理中，请稍候")
            return null
        }
        publish(prepared.key)
        return Request(prepared, ticket)
    }

    fun ownsRequest(request: Request): Boolean =
        ownsAccount(request.prepared) && store.isCurrent(request.ticket)

    /**
     * Stale tickets or a rejected completion stop here. Only a success writes customInt (1 for
     * ACCEPT, 2 otherwise), while publish runs after any accepted completion.
     */
    fun complete(request: Request, success: Boolean) {
        if (!ownsRequest(request) || !store.complete(request.ticket, success)) return
        if (success) {
            saveLocalState(request.prepared.messageInfo, if (request.ticket.action == InviteGiftOrderStore.Action.ACCEPT) 1 else 2)
        }
        publish(request.key)
    }

    /**
     * A null info is ignored, and errors from the customInt setter are logged.
     */
    private fun saveLocalState(info: MessageInfo?, value: Int) {
        if (info == null) return
        try {
            info.customInt = value
        } catch (error: Exception) {
            Log.w(TAG, "Cannot persist local gift invitation status", error)
        }
    }

    /**
     * Short-circuit evaluation means store.consume is reached only after every check passes. The
     * call key must equal the one captured at prepare, so null matches only null.
     */
    fun consumeForUi(
        request: Request,
        expectedPeer: String,
        callSessionKey: String? = null,
    ): Boolean = ownsRequest(request) &&
        request.key.peerId == expectedPeer &&
        request.prepared.callSessionKey == callSessionKey &&
        matchesCall(callSessionKey, expectedPeer) &&
        store.consume(request.ticket)

    fun applyToMessage(info: MessageInfo, key: InviteGiftOrderStore.Key): Boolean {
        if (syncAccount() != key.userId) return false
        // Decodes the custom element as UTF-8; the substring test skips Gson for unrelated
        // payloads, and any parse error yields false.
        val message = runCatching {
            info.timMessage?.customElem?.data?.toString(Charsets.UTF_8)
                ?.takeIf { "invite_gift" in it }
                ?.let { Gson().fromJson(it, CustomInviteGiftMessage::class.java) }
        }.getOrNull() ?: return false
        // A message that names the same order but comes from another sender or business type is
        // not touched.
        if (message.businessID != "invite_gift" || message.orderNo != key.orderNo || message.sendUserId != key.peerId) {
            return false
        }
        localState(message, info)
        return true
    }

    private fun ownsAccount(prepared: Prepared): Boolean =
        syncAccount() == prepared.key.userId && accountToken == prepared.accountToken

    /**
     * A null key means no call context and always passes. Otherwise the active call must have this
     * session key and this remote user, and a blank key fails.
     */
    private fun matchesCall(expectedCallKey: String?, peer: String): Boolean {
        if (expectedCallKey == null) return true
        val snapshot = CallRuntimeState.snapshot()
        return expectedCallKey.isNotBlank() &&
            snapshot.active &&
            snapshot.sessionKey == expectedCallKey &&
            snapshot.remoteUserId == peer
    }

    private const val TAG = "InviteGiftOrders"
}
