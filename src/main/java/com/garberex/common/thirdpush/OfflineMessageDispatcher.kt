package com.garberex.common.thirdpush

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean

/**
 * Reads the payload an offline push put into the launch intent (extra "ext": the JSON of an
 * OfflineMessageContainerBean, as MessageCustomUtils sends it) and opens the page it points to.
 */
object OfflineMessageDispatcher {

    /** The push entity in the intent, or null when the intent carries no valid push payload. */
    @JvmStatic
    fun parseOfflineMessage(intent: Intent?): OfflineMessageBean? {
        val ext = intent?.extras?.getString("ext")
        if (TextUtils.isEmpty(ext)) return null
        val bean = try {
            Gson().fromJson(ext, OfflineMessageContainerBean::class.java)?.entity
        } catch (e: Exception) {
            null
        } ?: return null
        if (bean.version != OfflineMessageBean.DEFAULT_VERSION || TextUtils.isEmpty(bean.sender)) return null
        return bean
    }

    /**
     * A chat push opens that chat; a call push opens the main page (the invitation itself comes
     * again through IM signalling once logged in). With finishSource the calling activity closes.
     */
    @JvmStatic
    fun redirect(bean: OfflineMessageBean, context: Context, finishSource: Boolean) {
        if (bean.action == OfflineMessageBean.REDIRECT_ACTION_CHAT) {
            val info = ChatInfo()
            info.setType(if (bean.chatType == 2) 2 else 1)
            info.setId(bean.sender)
            info.setChatName(bean.nickname)
            ARouter.getInstance().build("/message/ChatActivity")
                .withSerializable("chatInfo", info)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context)
        } else {
            ARouter.getInstance().build("/app/MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context)
        }
        if (finishSource && context is Activity) context.finish()
    }
}
