/*
 * Reads and saves a friend's remark through a FriendRemarkStore that is backed by the IM SDK
 * friendship calls. The object builds one store from three parts: a private ImGateway, an
 * account-id supplier and a post-save hook. The public load and save methods delegate to that
 * store and log failures before handing the outcome to the caller. ImGateway wraps the SDK's
 * getFriendsInfo, addFriend and setFriendInfo calls, turns their results into Outcome or Failure
 * values, and traces each call's start and end with elapsed time. It moves every SDK callback onto
 * the main thread before calling back.
 */
package com.garberex.message.remark

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.support.Constants
import com.garberex.common.utils.DemoLog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

object FriendRemarkManager : FriendRemarkAccess {

    /**
     * Bound to the main looper so that onMain can post SDK callbacks that arrive on another
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * accountId is passed as a function reference, so each call reads the current login state
     * instead of a value captured when the object is first used.
     */
    private val store = FriendRemarkStore(
        ImGateway(),
        accountId = ::accountId,
        onSaved = { snapshot ->
            // Refresh the title of the matching one-to-one conversation and notify listeners
            Constants.conversationList
                .filter { !it.isGroup && it.id == snapshot.target.userId }
                .forEach { it.title = snapshot.displayName }
            LiveEventBus.get("editFriendRemark", FriendRemarkStore.Snapshot::class.java).post(snapshot)
        }
    )

    override fun target(userId: String) = store.target(userId)

    fun isCurrent(target: FriendRemarkStore.Target) = store.isCurrent(target)

    fun cached(userId: String) = store.cached(userId)

    /**
     * Every Failed outcome is logged as an error. A Success is logged with the friend flag and the
     * remark's length only, never the remark text.
     */
    override fun load(
        target: FriendRemarkStore.Target,
        callback: (FriendRemarkStore.Outcome) -> Unit
    ) = store.load(target) { outcome ->
        reportFailure(target, outcome)
        if (outcome is FriendRemarkStore.Outcome.Success) {
            DemoLog.i(
                "FriendRemark",
                "stage=read_applied account=${target.accountId} peer=${target.userId} " +
                    "isFriend=${outcome.snapshot.isFriend} remarkLength=${outcome.snapshot.remark.length}"
            )
        }
        // The caller's callback runs only after both log lines are written.
        callback(outcome)
    }

    /**
     * Only failures are logged here; ImGateway's trace already records the start and end of each
     * SDK call.
     */
    override fun save(
        target: FriendRemarkStore.Target,
        remark: String,
        callback: (FriendRemarkStore.Outcome) -> Unit
    ) = store.save(target, remark) { outcome ->
        reportFailure(target, outcome)
        callback(outcome)
    }

    /**
     * Writes nothing for outcomes other than Failed.
     */
    private fun reportFailure(
        target: FriendRemarkStore.Target,
        outcome: FriendRemarkStore.Outcome
    ) {
        if (outcome is FriendRemarkStore.Outcome.Failed) {
            DemoLog.e(
                "FriendRemark",
                "stage=${outcome.error.stage} account=${target.accountId} peer=${target.userId} " +
                    "code=${outcome.error.code} desc=${outcome.error.description}"
            )
        }
    }

    /**
     * Returns the empty string both when the login status is not 1 and when loginUser is null.
     */
    private fun accountId(): String {
        val manager = V2TIMManager.getInstance()
        // 1: logged in
        return if (manager.loginStatus == 1) {
            manager.loginUser.orEmpty()
        } else {
            ""
        }
    }

    /**
     * Runs the action immediately when already on the main thread; otherwise posts it to run
     * later. Either way, callers of onMain receive their callbacks on the main thread.
     */
    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    private class ImGateway : FriendRemarkStore.Gateway {
        override fun read(
            target: FriendRemarkStore.Target,
            callback: (FriendRemarkStore.Outcome) -> Unit
        ) {
            // Uses elapsedRealtime, which is monotonic, so the elapsedMs value in trace is not
            // skewed by wall-clock changes.
            val started = SystemClock.elapsedRealtime()
            trace(target, "read_start", started)
            V2TIMManager.getFriendshipManager().getFriendsInfo(
                listOf(target.userId),
                object : V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
                    // SDK errors become a Failure with stage "read", and a null description is
                    // replaced by an empty string.
                    override fun onError(code: Int, description: String?) = onMain {
                        val failure = FriendRemarkStore.Failure("read", code, description.orEmpty())
                        trace(target, "read_end", started, failure)
                        callback(FriendRemarkStore.Outcome.Failed(failure))
                    }

                    override fun onSuccess(results: List<V2TIMFriendInfoResult>?) = onMain {
                        // singleOrNull yields null both for an empty list and for more than one
                        // entry. For example, two results give item == null, which becomes
                        // Failure("read", -1, "empty result").
                        val item = results?.singleOrNull()
                        val info = item?.friendInfo
                        // The checks run in order and the first match wins: a missing item, then a
                        // non-zero per-item resultCode, then a returned userID that differs from
                        // the requested one.
                        val failure = when {
                            item == null -> FriendRemarkStore.Failure("read", -1, "empty result")
                            item.resultCode != 0 ->
                                FriendRemarkStore.Failure("read", item.resultCode, item.resultInfo.orEmpty())
                            info?.userID != target.userId ->
                                FriendRemarkStore.Failure("read", -1, "target mismatch")
                            else -> null
                        }
                        // Relation and remark length are logged even when the read failed, which
                        // helps diagnose mismatches.
                        trace(
                            target,
                            "read_end",
                            started,
                            failure,
                            details = "relation=${item?.relation} remarkLength=${info?.friendRemark?.length ?: 0}"
                        )
                        if (failure != null) {
                            callback(FriendRemarkStore.Outcome.Failed(failure))
                        } else {
                            // This branch is reached only when every check in the when block
                            // passed.
                            val friendInfo = info!!
                            // A null remark or nickname is stored as an empty string.
                            val snapshot = FriendRemarkStore.Snapshot(
                                target = target,
                                remark = friendInfo.friendRemark.orEmpty(),
                                nickname = friendInfo.userProfile?.nickName.orEmpty(),
                                isFriend = item!!.relation == 1 || item.relation == 3
                            )
                            callback(FriendRemarkStore.Outcome.Success(snapshot))
                        }
                    }
                }
            )
        }

        /**
         * Sends a friend request that carries the remark. The callback receives null on success or
         * a Failure with stage "add".
         */
        override fun addFriend(
            target: FriendRemarkStore.Target,
            remark: String,
            callback: (FriendRemarkStore.Failure?) -> Unit
        ) {
            val started = SystemClock.elapsedRealtime()
            trace(target, "add_start", started, details = "remarkLength=${remark.length}")
            val friendInfo = V2TIMFriendAddApplication(target.userId)
            friendInfo.addType = 1
            friendInfo.addSource = "AddSource_Type_Android"
            friendInfo.friendRemark = remark
            V2TIMManager.getFriendshipManager().addFriend(
                friendInfo,
                object : V2TIMValueCallback<V2TIMFriendOperationResult> {
                    override fun onError(code: Int, description: String?) = onMain {
                        val failure = FriendRemarkStore.Failure("add", code, description.orEmpty())
                        trace(target, "add_end", started, failure)
                        callback(failure)
                    }

                    override fun onSuccess(result: V2TIMFriendOperationResult?) = onMain {
                        // Uses the same ordered validation as read: a null result, then a non-zero
                        // resultCode, then a userID that differs from the target.
                        val failure = when {
                            result == null -> FriendRemarkStore.Failure("add", -1, "empty result")
                            result.resultCode != 0 ->
                                FriendRemarkStore.Failure("add", result.resultCode, result.resultInfo.orEmpty())
                            result.userID != target.userId ->
                                FriendRemarkStore.Failure("add", -1, "target mismatch")
                            else -> null
                        }
                        trace(target, "add_end", started, failure)
                        callback(failure)
                    }
                }
            )
        }

        /**
         * Updates only the remark. The V2TIMFriendInfo sent sets just userID and friendRemark, and
         * success is reported as callback(null).
         */
        override fun write(
            target: FriendRemarkStore.Target,
            remark: String,
            callback: (FriendRemarkStore.Failure?) -> Unit
        ) {
            val started = SystemClock.elapsedRealtime()
            trace(target, "save_start", started)
            V2TIMManager.getFriendshipManager().setFriendInfo(
                V2TIMFriendInfo().apply {
                    userID = target.userId
                    friendRemark = remark
                },
                object : V2TIMCallback {
                    override fun onError(code: Int, description: String?) = onMain {
                        val failure = FriendRemarkStore.Failure("save", code, description.orEmpty())
                        trace(target, "save_end", started, failure)
                        callback(failure)
                    }

                    override fun onSuccess() = onMain {
                        trace(target, "save_end", started)
                        callback(null)
                    }
                }
            )
        }

        /**
         * Builds one key=value log line per stage. With no error it logs at info level with code=0
         * and an empty desc; otherwise it logs at error level.
         */
        private fun trace(
            target: FriendRemarkStore.Target,
            stage: String,
            startedAt: Long,
            error: FriendRemarkStore.Failure? = null,
            details: String = ""
        ) {
            // elapsedMs is measured when trace is called. For example, a start at 1000 and an end
            // trace at 1250 gives elapsedMs=250.
            val message = "stage=$stage account=${target.accountId} peer=${target.userId} " +
                "elapsedMs=${SystemClock.elapsedRealtime() - startedAt} code=${error?.code ?: 0} " +
                "desc=${error?.description.orEmpty()} $details"
            if (error == null) {
                DemoLog.i("FriendRemark", message)
            } else {
                DemoLog.e("FriendRemark", message)
            }
        }
    }
}
