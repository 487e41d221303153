package com.garberex.message.ui.call

import com.garberex.common.utils.SpUtils
import com.garberex.testing.nextStarted
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSignalingListener
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper

/**
 * The other side of a call: another account on this machine. It uses the IM stand-in's signalling while it is the
 * account logged in here (the app's account is logged in again afterwards) and a room member of its own in the
 * TRTC stand-in.
 */
class CallPeer(val userId: String) {
    class Invite(val id: String, val inviter: String, val data: JSONObject)

    val invites = mutableListOf<Invite>()
    val answers = mutableListOf<String>()
    private val room = object : TRTCCloud() {}

    private val listener = object : V2TIMSignalingListener() {
        override fun onReceiveNewInvitation(id: String, inviter: String, groupID: String?, inviteeList: MutableList<String>?, data: String?) {
            if (V2TIMManager.getInstance().loginUser == userId) invites += Invite(id, inviter, JSONObject(data ?: "{}"))
        }

        override fun onInviteeAccepted(id: String, invitee: String, data: String?) {
            if (V2TIMManager.getInstance().loginUser == userId) answers += "accepted:$id"
        }

        override fun onInviteeRejected(id: String, invitee: String, data: String?) {
            if (V2TIMManager.getInstance().loginUser == userId) answers += "rejected:$id:" + JSONObject(data ?: "{}").optString("reason")
        }

        override fun onInvitationCancelled(id: String, inviter: String, data: String?) {
            if (V2TIMManager.getInstance().loginUser == userId) answers += "cancelled:$id"
        }
    }

    init {
        V2TIMManager.getSignalingManager().addSignalingListener(listener)
    }

    /** Runs block while this account is the one logged in to IM here, then logs the app's account in again. */
    fun <T> online(block: () -> T): T {
        val app = V2TIMManager.getInstance().loginUser
        login(userId, "peer-sig")
        try {
            return block()
        } finally {
            if (app != null) login(app, SpUtils.getString("imLoginSign").orEmpty())
        }
    }

    private fun login(id: String, sig: String) {
        var done = false
        V2TIMManager.getInstance().login(id, sig, object : V2TIMCallback {
            override fun onSuccess() { done = true }
            override fun onError(code: Int, desc: String?) = fail("IM login $id: $code $desc")
        })
        settle { done }
        settle(50) { false }
    }

    /** Sets this account's IM profile (name, avatar) as its app's main page does after login. */
    fun showAs(name: String, avatar: String = "") = online {
        var done = false
        V2TIMManager.getInstance().setSelfInfo(com.tencent.imsdk.v2.V2TIMUserFullInfo().apply {
            setNickname(name)
            setFaceUrl(avatar)
        }, object : V2TIMCallback {
            override fun onSuccess() { done = true }
            override fun onError(code: Int, desc: String?) = fail("IM profile $userId: $code $desc")
        })
        settle { done }
    }

    /** Accepts the invitation and enters its room. */
    fun accept(invite: Invite) {
        V2TIMManager.getSignalingManager().accept(invite.id, invite.data.toString(), null)
        enter(invite.data.getInt("room_id"))
    }

    fun reject(invite: Invite) = V2TIMManager.getSignalingManager().reject(invite.id, "{}", null)

    fun enter(roomId: Int) = room.enterRoom(TRTCCloudDef.TRTCParams().apply {
        this.userId = this@CallPeer.userId
        this.roomId = roomId
    }, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL)

    fun hangUp() = room.exitRoom()

    fun close() = V2TIMManager.getSignalingManager().removeSignalingListener(listener)

    /** Invites account to a call of type (1 audio) in roomId; returns the invite id. */
    fun invite(account: String, type: Int, roomId: Int): String =
        V2TIMManager.getSignalingManager().invite(account,
            JSONObject().put("businessID", "av_call").put("call_type", type).put("room_id", roomId).toString(),
            true, null, 30, null)!!
}

/** Runs the main looper (and lets the network threads answer) until done, for at most ~10 s of real time. */
fun settle(rounds: Int = 500, done: () -> Boolean) {
    repeat(rounds) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(20)
    }
}

/**
 * A device ready to call: the call permissions granted, ring tones playable, and consent given as the splash's
 * privacy dialog gives it (the app's SDKs and the call core start).
 */
fun readyToCall() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
        android.Manifest.permission.RECORD_AUDIO)
    org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0) }
    com.garberex.fjmyh.MainApp.getInstance().reInitConfig()
}

/** Opens the chat with peerId (named 小美) as the conversation list opens it. */
fun openChat(peerId: Int): com.garberex.message.ui.ChatActivity {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    return org.robolectric.Robolectric.buildActivity(com.garberex.message.ui.ChatActivity::class.java,
        android.content.Intent(app, com.garberex.message.ui.ChatActivity::class.java).putExtra(
            com.garberex.common.support.Constants.CHAT_INFO,
            com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo().apply { id = peerId.toString(); chatName = "小美"; type = 1 }))
        .setup().get().also { settle(100) { false } }
}

/** Opens the chat with peerId and taps the voice call; returns the call page it opens. */
fun dialFromChat(peerId: Int): TRTCAudioCallActivity = dialPageFromChat(peerId).get()

/** As dialFromChat, with the page's controller (to move the page through its lifecycle). */
fun dialPageFromChat(peerId: Int): org.robolectric.android.controller.ActivityController<TRTCAudioCallActivity> {
    openChat(peerId).inputlayoutClick2CallAudio()
    val page = nextStarted()
    org.junit.Assert.assertEquals(TRTCAudioCallActivity::class.java.name, page.component!!.className)
    return org.robolectric.Robolectric.buildActivity(TRTCAudioCallActivity::class.java, page).setup().also {
        // The page has placed the call (the invitation is out) before anything else happens here.
        settle { it.get().mITRTCAVCall?.callId.orEmpty().isNotEmpty() }
        org.junit.Assert.assertTrue("the call page placed no call", it.get().mITRTCAVCall?.callId.orEmpty().isNotEmpty())
    }
}

/** The peer takes the call it was offered (as the account logged in here for a moment). */
fun CallPeer.answer(): CallPeer.Invite = online {
    settle { invites.isNotEmpty() }
    invites.last().also { accept(it) }
}

/** Lets seconds of call time pass (the billing ticker runs on the app's clock; requests go over the network). */
fun talk(seconds: Int) = repeat(seconds) {
    org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    Thread.sleep(5)
}

/** Ends whatever call is left, as closing the app's task does (MainApp's task-removal handler), for the next test. */
fun endCalls() {
    com.garberex.common.call.CallTaskRemovalBridge.dispatch()
    settle(50) { false }
}

/**
 * What the peer's app asks its server before inviting (the dial, then the room), sent with the peer's session:
 * the room of an incoming call exists on the server as it would for a call from another phone.
 */
fun CallPeer.openRoom(token: String, calleeId: Int, roomId: Int, mediaType: Int = 1) = kotlinx.coroutines.runBlocking {
    val own = SpUtils.getString("token").orEmpty()
    SpUtils.put("token", token)
    try {
        val common = com.garberex.common.network.RetrofitManager.getService(com.garberex.common.api.CommonApi::class.java)
        org.junit.Assert.assertTrue(common.requestAVDialC2C(com.garberex.common.params.RequestParams(
            com.garberex.common.params.AVDialC2CParams(userId.toInt(), calleeId, mediaType))).isSuccess)
        val message = com.garberex.common.network.RetrofitManager.getService(com.garberex.message.api.MessageApi::class.java)
        org.junit.Assert.assertTrue(message.createRoomEvent(userId.toInt(), 0, 3, calleeId, roomId).isSuccess)
    } finally {
        SpUtils.put("token", own)
    }
}

/**
 * What her call page sends when she asks the account for a gift (the pre-order, then the invitation through the IM tip
 * endpoint), with her session.
 */
fun CallPeer.askForGift(token: String, payerId: Int, giftId: Int, giftName: String, gold: Double) = kotlinx.coroutines.runBlocking {
    val own = SpUtils.getString("token").orEmpty()
    SpUtils.put("token", token)
    try {
        val message = com.garberex.common.network.RetrofitManager.getService(com.garberex.message.api.MessageApi::class.java)
        val order = message.createPreGiveGiftOrder(payerId, 1, gold, giftId, 4).result!!.orderNo
        val common = com.garberex.common.network.RetrofitManager.getService(com.garberex.common.api.CommonApi::class.java)
        org.junit.Assert.assertTrue(common.requestSendIMTip(com.garberex.common.params.RequestParams(
            com.garberex.common.params.SendInviteGiftParams(userId.toInt(), payerId, giftId = giftId, giftType = "1",
                giftName = giftName, giftAnimation = "", giftImage = "", giftNumber = 1, giftGold = gold.toString(),
                giftAmt = "0", sendUserId = userId, orderNo = order))).execute().body()!!.isSuccess)
    } finally {
        SpUtils.put("token", own)
    }
}
