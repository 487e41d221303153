package com.garberex.common.helper

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.garberex.common.ModuleApplication
import com.garberex.common.R
import com.garberex.common.bean.ChatJsonBean
import com.google.gson.Gson
import com.garberex.common.helper.awardAudio.CustomAwardAudioMessage
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * The rows the custom message types share, each drawn from the message's own fields by its type's
 * controller: a tip across the chat, and a bubble of text with the gift's picture when there is one.
 */
object CustomMessageRows {

    /** A tip across the row, without avatar (server tips, call and balance notices). */
    @JvmStatic
    fun tip(parent: ICustomMessageViewGroup, text: CharSequence) {
        val view = inflate()
        view.background = null
        view.findViewById<TextView>(R.id.tvContent).apply {
            this.text = text
            textSize = 12f
            setTextColor(0xFF999999.toInt())
        }
        parent.addMessageItemView(view)
    }

    /**
     * A bubble in the sender's side: text (with emoji), the picture at icon when given; the bubble
     * of a VIP sender (cloudCustomData lvmember 1~3) is the VIP one. A long press opens the message
     * menu; onClick, when given, runs on a tap.
     */
    @JvmStatic
    fun bubble(
        parent: ICustomMessageViewGroup,
        text: String,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo,
        icon: String? = null,
        onClick: (() -> Unit)? = null
    ) {
        val view = inflate()
        val lvMember = runCatching {
            Gson().fromJson(info.timMessage.cloudCustomData, ChatJsonBean::class.java)?.lvmember
        }.getOrNull()
        if (lvMember in setOf("1", "2", "3")) view.setBackgroundResource(R.drawable.bg_vip_bubble)
        FaceManager.handlerEmojiText(view.findViewById(R.id.tvContent), text, false)
        if (icon != null) {
            val image = view.findViewById<ImageView>(R.id.ivIcon)
            image.visibility = View.VISIBLE
            Glide.with(image).load(icon).placeholder(R.drawable.ic_message_gift).error(R.drawable.ic_message_gift).into(image)
        }
        view.setOnLongClickListener {
            onItemLongClickListener?.onMessageLongClick(it, position, info)
            true
        }
        if (onClick != null) view.setOnClickListener { onClick() }
        parent.addMessageContentView(view)
    }

    /** A voice bubble: its length; a tap plays it (a second tap while it plays stops it). */
    @JvmStatic
    fun voice(
        parent: ICustomMessageViewGroup,
        data: CustomAwardAudioMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) = bubble(parent, "语音 " + data.duration + "″", position, onItemLongClickListener, info) {
        val player = AudioPlayer.getInstance()
        if (player.isPlaying && player.path == data.content) player.stopPlay()
        else player.startPlay(data.content) {}
    }

    /** The words of a gift row: given (own) or received, name and count. */
    @JvmStatic
    fun giftText(info: MessageInfo, name: String, number: String): String =
        (if (info.isSelf) "送出 " else "收到 ") + name + " x" + number.ifEmpty { "1" }

    private fun inflate(): View = LayoutInflater.from(ModuleApplication.instance)
        .inflate(R.layout.layout_custom_message_row, null, false)
}
