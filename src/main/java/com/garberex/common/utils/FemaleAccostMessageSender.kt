/*
 * Turns a say-hi task result into IM messages sent from this device, or leaves delivery to the
 * backend when the result carries no template. sendSingle and sendBatch check the task, then
 * sendEntries walks the templates; for each one sendEntry reserves the receiver, runs the
 * blacklist check and hands off to sendEntryUnchecked. That method sends the template's image,
 * downloaded to the cache first, and then its text, each through sendWithRetry and sendOnce, and
 * mirrors each message into the chat screen if it is open. The shared scope and the set of busy
 * receivers are the only state, and cancelAll resets both. Login and IM readiness are checked
 * again before each entry and each attempt, so an account switch stops the work partway.
 */
package com.garberex.common.utils

import android.net.Uri
import com.google.gson.Gson
import com.garberex.common.ModuleApplication
import com.garberex.common.bean.AccostedTemplateContentBean
import com.garberex.common.bean.AccostedTemplateDicBean
import com.garberex.common.bean.ChatJsonBean
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.call.CallBusinessUiGate
import com.garberex.common.im.ImSessionManager
import com.garberex.common.support.loginInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean
import com.tencent.qcloud.tim.uikit.modules.message.MessageImageRisk
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Sends female accost templates over IM from the client: every receiver is
 * checked against the blacklist first, then the template's image and/or text
 * bodies are sent with the legacy C2C offline push entity attached.
 */
object FemaleAccostMessageSender {

    /**
     * Public result for callers: message is empty on success and holds user-facing text on
     * failure.
     */
    data class Outcome(val success: Boolean, val message: String = "")

    /**
     * Internal per-message result; code holds the IM error code, or 20007 when checkBlacklist
     * reports status 2, and timMessage holds the message used to refresh the open chat.
     */
    private data class SendResult(
        val success: Boolean,
        val code: Int = 0,
        val message: String = "",
        val timMessage: V2TIMMessage? = null,
    )

    private const val GENERIC_SEND_ERROR = "搭讪消息发送失败，请稍后重试"
    /**
     * Two attempts means at most one retry, taken RETRY_DELAY_MS after the first failure.
     */
    private const val MAX_SEND_ATTEMPTS = 2
    private const val RETRY_DELAY_MS = 400L
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, enforced against the declared length and again while
     * streaming.
     */
    private const val MAX_IMAGE_BYTES = 10L * 1024L * 1024L

    /**
     * Tasks start on the main thread. SupervisorJob keeps one failed task from cancelling the
     * others, and cancelAll cancels only children, so the scope stays usable afterwards.
     */
    private val taskScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Guarded by synchronizing on the set itself; it holds receiver IDs with a send in progress so
     * a second concurrent send to the same receiver is refused.
     */
    private val inFlightReceivers = LinkedHashSet<String>()
    private val gson = Gson()
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Runs [task] in the shared background scope if [sender] is still the
     * logged-in user. Failures are logged and reported with a toast.
     */
    fun launchInBackground(sender: LoginInfoBean, task: suspend () -> Unit) {
        taskScope.launch {
            try {
                // A task queued under an earlier login does nothing once the user or token has
                // changed.
                if (!isCurrentSender(sender)) return@launch
                task()
            } catch (e: CancellationException) {
                // Cancellation, for example from cancelAll, is rethrown so it is not reported as a
                // failed send.
                throw e
            } catch (e: Exception) {
                DemoLog.e("FemaleAccostSender", "background task failed: ${e.message}")
                // The toast is shown only if the same account is still logged in, so a new account
                // never sees an old account's error.
                if (isCurrentSender(sender)) {
                    CallBusinessUiGate.showOrDeferToast(GENERIC_SEND_ERROR)
                }
            }
        }
    }

    /**
     * Both userId and token must match the current login info, so a re-login by the same user with
     * a new token also invalidates older tasks; a userId of zero or below never matches.
     */
    fun isCurrentSender(sender: LoginInfoBean): Boolean {
        val current = loginInfo
        return sender.userId > 0 &&
            current.userId == sender.userId &&
            current.token == sender.token
    }

    /**
     * Adds IM-level checks on top of isCurrentSender: the session captured now must still be
     * current, the SDK must be logged in, and its login user must equal the sender's ID as a
     * string.
     */
    private fun isImSenderReady(sender: LoginInfoBean): Boolean {
        val manager = V2TIMManager.getInstance()
        return isCurrentSender(sender) &&
            ImSessionManager.isSessionCurrent(ImSessionManager.captureSession()) &&
            manager.loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED &&
            manager.loginUser == sender.userId.toString()
    }

    suspend fun sendSingle(result: SayHiTaskBean?, sender: LoginInfoBean): Outcome {
        // A null result fails with the generic error; a success flag other than 1 fails with the
        // trimmed server message, or a default when that message is blank or "null".
        val task = result ?: return Outcome(false, GENERIC_SEND_ERROR)
        if (task.success != 1) {
            return Outcome(false, normalized(task.message).ifEmpty { "搭讪失败，请稍后重试" })
        }
        val template = task.accostedTemplateDic
        // A missing template counts as success, because the backend is left to deliver the
        // message.
        if (template == null) {
            DemoLog.d("FemaleAccostSender", "single template absent, use backend delivery")
            return Outcome(true, "")
        }
        return sendEntries(listOf(template), sender)
    }

    suspend fun sendBatch(result: SayHiTaskBean?, sender: LoginInfoBean): Outcome {
        val task = result ?: return Outcome(false, GENERIC_SEND_ERROR)
        if (task.success != 1) {
            return Outcome(false, normalized(task.message).ifEmpty { "搭讪失败，请稍后重试" })
        }
        // A null or empty template list is treated the same way as a missing single template.
        val templates = task.listAccostedTemplateDic.orEmpty()
        if (templates.isEmpty()) {
            DemoLog.d("FemaleAccostSender", "batch templates absent, use backend delivery")
            return Outcome(true, "")
        }
        return sendEntries(templates, sender)
    }

    fun cancelAll() {
        // Clearing the set lets new sends to the same receivers start at once; the finally blocks
        // of the cancelled sends then remove entries that are already gone.
        taskScope.coroutineContext.cancelChildren()
        synchronized(inFlightReceivers) { inFlightReceivers.clear() }
        CallBusinessUiGate.discardDeferredToasts()
    }

    private suspend fun sendEntries(
        entries: List<AccostedTemplateDicBean>,
        sender: LoginInfoBean,
    ): Outcome {
        // Fails fast before any entry when IM is not ready; sendEntry repeats the check per entry.
        if (!isImSenderReady(sender)) return Outcome(false, "IM尚未登录，请稍后重试")
        var failureCount = 0
        var firstFailureMessage = ""
        // Entries go out one after another in list order, and one failed entry does not stop the
        // rest. Only a login change ends the loop early, returning the generic error without the
        // failure count.
        entries.forEach { entry ->
            if (!isCurrentSender(sender)) return Outcome(false, GENERIC_SEND_ERROR)
            val outcome = sendEntry(entry, sender)
            if (!outcome.success) {
                failureCount += 1
                if (firstFailureMessage.isEmpty()) firstFailureMessage = outcome.message
            }
        }
        if (failureCount == 0) return Outcome(true, "")
        // With one entry its own failure text is shown; with three entries of which two failed,
        // the message reports two users.
        val message = if (entries.size == 1) {
            firstFailureMessage.ifEmpty { GENERIC_SEND_ERROR }
        } else {
            "有${failureCount}位用户的搭讪消息发送失败"
        }
        return Outcome(false, message)
    }

    private suspend fun sendEntry(
        entry: AccostedTemplateDicBean,
        sender: LoginInfoBean,
    ): SendResult {
        if (!isImSenderReady(sender)) {
            return SendResult(false, 0, "账号已切换，搭讪发送已停止", null)
        }
        val receiver = normalized(entry.destUserId)
        if (receiver.isEmpty()) {
            return SendResult(false, 0, GENERIC_SEND_ERROR, null)
        }
        // add returns false when the receiver is already in the set, so a second send to that
        // receiver returns at once without contacting IM.
        val reserved = synchronized(inFlightReceivers) { inFlightReceivers.add(receiver) }
        if (!reserved) {
            // An accost to this receiver is already being sent.
            return SendResult(false, 0, "该用户的搭讪消息正在发送", null)
        }
        try {
            val blacklist = checkBlacklist(receiver)
            // A 20007 result, where the receiver has blocked the sender, does not stop the send;
            // the send still goes out and IM reports its own result. Any other failure from the
            // check is returned as it is.
            if (!blacklist.success && blacklist.code != 20007) return blacklist
            return sendEntryUnchecked(entry, receiver, sender)
        } finally {
            synchronized(inFlightReceivers) { inFlightReceivers.remove(receiver) }
        }
    }

    private suspend fun sendEntryUnchecked(
        entry: AccostedTemplateDicBean,
        receiver: String,
        sender: LoginInfoBean,
    ): SendResult {
        val templateRaw = normalized(entry.template)
        if (templateRaw.isEmpty()) return SendResult(false, 0, GENERIC_SEND_ERROR, null)
        // A parse exception, or JSON that decodes to null, ends in the generic error.
        val template = try {
            gson.fromJson(templateRaw, AccostedTemplateContentBean::class.java)
        } catch (e: Exception) {
            DemoLog.e("FemaleAccostSender", "parse template failed: ${e.message}")
            null
        } ?: return SendResult(false, 0, GENERIC_SEND_ERROR, null)

        val imageUrl = normalized(template.imageUrl)
        val text = normalized(template.contentText)
        if (imageUrl.isEmpty() && text.isEmpty()) {
            return SendResult(false, 0, GENERIC_SEND_ERROR, null)
        }

        // When the template has an image, it is sent before the text.
        if (imageUrl.isNotEmpty()) {
            val imageResult = sendImage(receiver, imageUrl, sender)
            // A failure other than 20007 skips the text and returns the image failure; after
            // success or 20007 the text is still attempted.
            if (imageResult.success || imageResult.code == 20007) {
                // A blacklist refusal of the image is kept as the result while
                // the text body is still sent.
                val firstProblem = imageResult.takeUnless { it.success }
                if (text.isNotEmpty()) {
                    val textMessage = V2TIMManager.getMessageManager()
                        .createTextMessage(text)
                        ?: return SendResult(false, 0, "创建文字消息失败", null)
                    val textResult = sendWithRetry(textMessage, receiver, text, sender)
                    // The message returned by IM is preferred, and the locally created one is the
                    // fallback for the chat refresh.
                    updateOpenChat(textResult.timMessage ?: textMessage, receiver, sender, textResult.success)
                    // If both the image and the text fail, the image's failure is the one
                    // reported.
                    if (!textResult.success) return firstProblem ?: textResult
                }
                return firstProblem ?: SendResult(true, 0, "", null)
            }
            return imageResult
        }

        val textMessage = V2TIMManager.getMessageManager()
            .createTextMessage(text)
            ?: return SendResult(false, 0, "创建文字消息失败", null)
        val result = sendWithRetry(textMessage, receiver, text, sender)
        updateOpenChat(result.timMessage ?: textMessage, receiver, sender, result.success)
        // On success a fresh result is returned without the message object.
        return if (result.success) SendResult(true, 0, "", null) else result
    }

    private suspend fun sendImage(
        receiver: String,
        imageUrl: String,
        sender: LoginInfoBean,
    ): SendResult {
        val file = downloadImage(imageUrl)
            ?: return SendResult(false, 0, "搭讪图片下载失败，请稍后重试", null)
        // Starts false so any exception, or the early return when no image message is created,
        // deletes the download in finally.
        var shouldKeepFile = false
        val display = try {
            val image = V2TIMManager.getMessageManager()
                .createImageMessage(file.absolutePath)
                ?: return SendResult(false, 0, "创建图片消息失败", null)
            val result = sendWithRetry(image, receiver, "[图片]", sender)
            // The downloaded file is kept only after a failed send by the still active sender.
            shouldKeepFile = !result.success && isCurrentSender(sender)
            result.copy(timMessage = result.timMessage ?: image)
        } finally {
            // If delete fails, the file is scheduled for deletion when the JVM exits.
            if (!shouldKeepFile && file.exists() && !file.delete()) {
                file.deleteOnExit()
            }
        }
        // The chat refresh runs after the file handling, using the sent message or the locally
        // created one.
        display.timMessage?.let { updateOpenChat(it, receiver, sender, display.success) }
        return display
    }

    private fun updateOpenChat(
        message: V2TIMMessage,
        receiver: String,
        sender: LoginInfoBean,
        success: Boolean,
    ) {
        if (!isCurrentSender(sender)) return
        val id = message.msgID
        if (id.isNullOrEmpty()) return
        try {
            val kit = C2CChatManagerKit.getInstance()
            // Only the chat currently open with this receiver is touched; any other open chat is
            // left alone.
            if (kit.currentChatInfo?.id != receiver) return
            val provider = kit.currentProvider ?: return
            val messageInfo = MessageInfoUtil.TIMMessage2MessageInfo(message) ?: return
            messageInfo.status = if (success) {
                MessageInfo.MSG_STATUS_SEND_SUCCESS
            } else {
                MessageInfo.MSG_STATUS_SEND_FAIL
            }
            // An existing entry is updated in place, and the message is added only when no entry
            // was updated.
            if (!provider.updateMessageInfo(messageInfo)) {
                provider.addMessageInfo(messageInfo, false)
            }
        } catch (e: Exception) {
            // Errors in the chat refresh are only logged and never change the send result.
            DemoLog.e("FemaleAccostSender", "update open chat failed: ${e.message}")
        }
    }

    /**
     * Resumes with null on any failure: a malformed URL, a network error, a non-2xx response, a
     * missing body, an oversize or empty file, or a cache directory that cannot be made.
     */
    private suspend fun downloadImage(imageUrl: String): File? =
        suspendCancellableCoroutine { continuation ->
            val request = runCatching { Request.Builder().url(imageUrl).get().build() }.getOrNull()
            if (request == null) {
                continuation.resume(null)
                return@suspendCancellableCoroutine
            }
            val call = httpClient.newCall(request)
            // Cancelling the coroutine also cancels the HTTP call.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    DemoLog.e("FemaleAccostSender", "download image failed: ${e.message}")
                    // The isActive check avoids resuming a continuation that was already
                    // cancelled.
                    if (continuation.isActive) continuation.resume(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    var output: File? = null
                    val result = runCatching {
                        response.use { resp ->
                            if (!resp.isSuccessful) return@use null
                            val body = resp.body ?: return@use null
                            // An unknown length reports -1 and passes here, so the byte count in
                            // the copy loop enforces the limit as well.
                            if (body.contentLength() > MAX_IMAGE_BYTES) return@use null
                            val directory = File(ModuleApplication.instance.cacheDir, "female_accost")
                            // mkdirs can return false if the directory appeared meanwhile; the
                            // isDirectory check accepts that case.
                            if (!directory.exists() && !directory.mkdirs() && !directory.isDirectory) return@use null
                            val file = File.createTempFile("accost_", imageSuffix(imageUrl), directory)
                            // Set before writing so the error path below can delete a partly
                            // written file.
                            output = file
                            body.byteStream().use { input ->
                                FileOutputStream(file).use { out ->
                                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                    var total = 0L
                                    while (true) {
                                        val read = input.read(buffer)
                                        if (read < 0) break
                                        total += read
                                        // Throwing here ends in getOrElse, which deletes the
                                        // partial file and yields null.
                                        if (total > MAX_IMAGE_BYTES) throw IOException("image is too large")
                                        out.write(buffer, 0, read)
                                    }
                                }
                            }
                            if (file.length() in 1..MAX_IMAGE_BYTES) file else null
                        }
                    }.getOrElse { error ->
                        DemoLog.e("FemaleAccostSender", "download image failed: ${error.message}")
                        output?.delete()
                        null
                    }
                    // If the coroutine is no longer waiting, the finished file is deleted so it
                    // does not stay in the cache.
                    if (continuation.isActive) continuation.resume(result) else result?.delete()
                }
            })
        }

    /**
     * For ".../Photo.PNG?x=1" the last segment is "Photo.PNG" and the suffix ".png"; for ".../pic"
     * or ".../a.bmp" the suffix falls back to ".jpg".
     */
    private fun imageSuffix(imageUrl: String): String {
        val name = Uri.parse(imageUrl).lastPathSegment.orEmpty()
        val extension = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
        return if (extension in setOf("jpg", "jpeg", "png", "webp", "gif")) ".$extension" else ".jpg"
    }

    private suspend fun sendWithRetry(
        message: V2TIMMessage,
        receiver: String,
        pushContent: String,
        sender: LoginInfoBean,
    ): SendResult {
        var result = SendResult(false, 0, "搭讪消息发送失败", null)
        // Example: the first attempt fails with a code that is not exempt, the loop waits 400 ms,
        // tries again, and returns that second result whatever it is.
        repeat(MAX_SEND_ATTEMPTS) { attempt ->
            if (!isImSenderReady(sender)) return SendResult(false, 0, "IM连接已断开，请稍后重试", null)
            result = sendOnce(message, receiver, pushContent, sender)
            // Success, 20007, and 80004 on an image message end the loop without a retry; any
            // other failure is retried.
            if (result.success ||
                result.code == 20007 ||
                (result.code == 80004 && MessageImageRisk.isImage(message))
            ) return result
            // There is no delay after the last attempt.
            if (attempt < MAX_SEND_ATTEMPTS - 1) delay(RETRY_DELAY_MS)
        }
        return result
    }

    private suspend fun sendOnce(
        message: V2TIMMessage,
        receiver: String,
        pushContent: String,
        senderInfo: LoginInfoBean,
    ): SendResult = suspendCancellableCoroutine { continuation ->
        val legacy = OfflineMessageBean().apply {
            sender = senderInfo.userId.toString()
            nickname = senderInfo.nickName
            faceUrl = senderInfo.headPortrait
            content = pushContent
            sendTime = System.currentTimeMillis() / 1000
        }
        val push = V2TIMOfflinePushInfo().apply {
            desc = pushContent
            ext = gson.toJson(OfflineMessageContainerBean().apply { entity = legacy })
                .toByteArray(Charsets.UTF_8)
            setAndroidOPPOChannelID("10001")
            disablePush(false)
        }
        // The message counts toward unread totals and can become the conversation's last message.
        message.isExcludedFromUnreadCount = false
        message.isExcludedFromLastMessage = false
        // Cloud custom data carries the sender's member level as a string in ChatJsonBean's third
        // argument.
        message.cloudCustomData = gson.toJson(
            ChatJsonBean(null, null, senderInfo.lvMember.toString(), null),
        )
        // Captured before sending so onError can pass the same scope to onSendError.
        val imageScope = MessageImageRisk.captureSend(
            senderInfo.userId.toString(),
            receiver,
            false,
        )

        V2TIMManager.getMessageManager().sendMessage(
            message,
            receiver,
            null,
            V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
            false,
            push,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onSuccess(result: V2TIMMessage) {
                    if (continuation.isActive) continuation.resume(SendResult(true, 0, "", result))
                }

                override fun onError(code: Int, desc: String) {
                    DemoLog.e("FemaleAccostSender", "send failed: $code, $desc")
                    MessageImageRisk.onSendError(imageScope, message, code)
                    // Codes listed below get their own text, so sendWithRetry and
                    // sendEntryUnchecked can branch on the code while users see a readable reason.
                    if (continuation.isActive) continuation.resume(
                        SendResult(
                            false,
                            code,
                            when (code) {
                                // Known IM error codes get specific user-facing text.
                                20006, 10016 -> "该消息存在违规风险，请重新编辑发送"
                                20007 -> "发送失败，对方已经将您拉黑"
                                80001 -> "文本中可能包含敏感词汇"
                                80004 -> "图片可能包含敏感信息，无法发送"
                                else -> GENERIC_SEND_ERROR
                            },
                            null,
                        ),
                    )
                }

                override fun onProgress(progress: Int) {}
            },
        )
    }

    /**
     * Wraps the callback-based check in a suspend call that resumes once.
     */
    private suspend fun checkBlacklist(receiver: String): SendResult =
        suspendCancellableCoroutine { continuation ->
            BlacklistInteractionChecker.checkBothDirectionsBeforeSensitiveAction(
                receiver,
                object : BlacklistInteractionChecker.ResultCallback {
                    override fun onResult(status: Int, subStatus: Int, text: String?) {
                        // A result arriving after cancellation is ignored.
                        if (!continuation.isActive) return
                        // 0: allowed, 1: receiver blocked by the sender, 2: sender blocked by the receiver.
                        val result = when (status) {
                            0 -> SendResult(true, 0, "", null)
                            1 -> SendResult(false, 0, "发送失败，您已将对方拉黑", null)
                            2 -> SendResult(false, 20007, "发送失败，对方已经将您拉黑", null)
                            else -> SendResult(false, 0, "拉黑状态校验失败，请稍后重试", null)
                        }
                        continuation.resume(result)
                    }
                },
            )
        }

    /**
     * " abc " becomes "abc", while null, blank input and "null" in any letter case all become "".
     */
    private fun normalized(value: String?): String {
        val text = value?.trim().orEmpty()
        return if (text.equals("null", ignoreCase = true)) "" else text
    }
}
