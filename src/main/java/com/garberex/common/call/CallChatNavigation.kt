/*
 * Decides whether a call-related handler should run when navigation reaches the chat or main
 * route. Each entry point (router postcard, main-activity intent, external chat intent) reuses a
 * request id found in the extras. Otherwise it may issue a new UUID, record it in the gate with
 * the current identity and target, and write it back so later hops carry the same id. The gate
 * then lets each id trigger the registered handler at most once.
 */
package com.garberex.common.call

import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard
import com.garberex.common.navigation.PageRoutePolicy
import com.garberex.common.support.loginInfo
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import java.util.UUID

object CallChatNavigation {
    const val EXTRA_REQUEST = "call_chat_navigation_request"
    const val EXTRA_INTERNAL_RETURN = "call_business_ui_return"

    private val gate = CallChatNavigationGate()
    /**
     * Replaced by each register call. While it is null, applyRequest still uses up the
     * presentation in the gate but runs nothing.
     */
    private var handler: (() -> Unit)? = null

    fun register(handler: () -> Unit) {
        this.handler = handler
    }

    /**
     * Any route other than the chat and main paths returns false. For those two, the decision goes
     * to PageRoutePolicy, based on whether a non-blank ChatInfo id is present and whether the
     * internal-return flag is set.
     */
    fun requiresDispatch(postcard: Postcard): Boolean {
        val chatRoute = postcard.path == "/message/ChatActivity"
        val mainRoute = postcard.path == "/app/MainActivity"
        if (!chatRoute && !mainRoute) return false
        return PageRoutePolicy.needsChatDispatch(
            chatRoute, mainRoute,
            (postcard.extras.getSerializable("chatInfo") as? ChatInfo)?.id?.isNotBlank() == true,
            postcard.extras.getBoolean(EXTRA_INTERNAL_RETURN, false)
        )
    }

    /**
     * Handles only chat or main routes that carry a non-blank ChatInfo id and have no
     * internal-return flag. A newly issued id is stored on the postcard so the destination sees
     * the same id.
     */
    fun onExplicitRoute(postcard: Postcard) {
        if (postcard.path != "/message/ChatActivity" && postcard.path != "/app/MainActivity") return
        if (postcard.extras.getBoolean(EXTRA_INTERNAL_RETURN, false)) return
        val chatInfo = postcard.extras.getSerializable("chatInfo") as? ChatInfo ?: return
        val target = chatInfo.id.orEmpty()
        if (target.isBlank()) return
        val request = postcard.extras.getString(EXTRA_REQUEST)
            ?: issue(target).also { postcard.withString(EXTRA_REQUEST, it) }
        applyRequest(request, target)
    }

    /**
     * Returns the id only the first time forwarding is consumed for it under the current identity
     * and target. A new id is issued only when legacy entry is allowed and the action is not
     * ACTION_MAIN.
     */
    fun takeMainForward(intent: Intent, target: String, allowLegacyEntry: Boolean): String? {
        if (target.isBlank() || intent.getBooleanExtra(EXTRA_INTERNAL_RETURN, false)) return null
        val request = intent.getStringExtra(EXTRA_REQUEST)
            ?: if (allowLegacyEntry && intent.action != Intent.ACTION_MAIN) {
                issue(target).also { intent.putExtra(EXTRA_REQUEST, it) }
            } else return null
        applyRequest(request, target)
        // Presentation is applied before this check, and forwarding is a separate one-shot flag.
        // So one id can present once and forward once.
        return request.takeIf { gate.consumeForwarding(request, identity(), target) }
    }

    /**
     * An id already in the intent is honoured whatever the action. A new one is issued only for
     * ACTION_VIEW or the chat activity action.
     */
    fun onExternalChatEntry(intent: Intent, target: String, freshEntry: Boolean) {
        if (!freshEntry || target.isBlank() || intent.getBooleanExtra(EXTRA_INTERNAL_RETURN, false)) return
        val explicitlyProvenanceDeclared = intent.action == Intent.ACTION_VIEW
            || intent.action == "com.tencent.action.chat.activity"
        val request = intent.getStringExtra(EXTRA_REQUEST) ?: if (explicitlyProvenanceDeclared) {
            issue(target).also { intent.putExtra(EXTRA_REQUEST, it) }
        } else return
        applyRequest(request, target)
    }

    private fun issue(target: String): String = UUID.randomUUID().toString().also {
        gate.issue(it, identity(), target)
    }

    private fun applyRequest(id: String, target: String) {
        if (gate.consumePresentation(id, identity(), target)) handler?.invoke()
    }

    /**
     * The session nonce is 0 while no call is active. In that case the gate refuses presentation,
     * because it requires a positive nonce.
     */
    private fun identity(): CallChatNavigationGate.Identity {
        val user = loginInfo
        val snapshot = CallRuntimeState.snapshot()
        return CallChatNavigationGate.Identity(
            user.userId,
            user.token.orEmpty(),
            if (snapshot.active) snapshot.sessionNonce else 0L
        )
    }
}
