/*
 * Binds TUIKit ConversationInfo items to the item_conversation row of a BaseQuickAdapter list.
 * Both convert overloads lead into converts, which rebuilds the whole row on each bind: avatar,
 * revoke tip, a ℃ badge read from the last message's cloudCustomData, pin styling, online dot,
 * preview text and time, read receipt, unread and muted badges, and the draft or @ label. Most
 * views are hidden or blanked on their negative branches because rows are recycled.
 * shouldShowReadStatus decides the read receipt from the TUIKit general config and the current
 * user's profile from getMyInfo.
 */
package com.garberex.message.ui.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.garberex.common.bean.ChatJsonBean
import com.garberex.common.online.UserOnlineStatusManager
import com.garberex.common.support.getMyInfo
import com.garberex.common.utils.SizeUtils
import com.garberex.common.utils.showMoney
import com.garberex.message.R
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IBaseInfo
import com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCommonHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants
import java.util.ArrayList
import java.util.Date

class ConversationAdapter(data: MutableList<ConversationInfo>?) :
    BaseQuickAdapter<ConversationInfo, BaseViewHolder>(R.layout.item_conversation,data) {

    /**
     * A full bind shares converts with the payload overload, so both paths draw the row the same
     * way.
     */
    override fun convert(holder: BaseViewHolder, item: ConversationInfo) {
        converts(holder,item)
    }
    override fun convert(
        holder: BaseViewHolder,
        item: ConversationInfo,
        payloads: List<Any>
    ) {
        // Payload updates still rebind the whole row: the base call runs first, then converts
        // redraws every field whatever the payloads hold.
        super.convert(holder, item, payloads)
        converts(holder,item)
    }

    /**
     * One Gson instance is reused by every bind to parse cloudCustomData.
     */
    private val gson = Gson()

    /**
     * Copies the incoming collection into a new ArrayList before setNewInstance, so the adapter
     * works on its own mutable list and not the caller's. A null collection gives an empty list.
     */
    override fun setList(list: Collection<ConversationInfo>?) {
        val arrayList = ArrayList<ConversationInfo>()
        list?.let { arrayList.addAll(it) }
        setNewInstance(arrayList)
    }

    /**
     * Both helper and data are dereferenced with !!, so callers must pass non-null values.
     */
    private fun converts(helper: BaseViewHolder?, data: ConversationInfo?) {
        helper!!.getView<ConversationIconView>(R.id.conversation_icon).setConversation(data)
        helper!!.getView<ConversationIconView>(R.id.conversation_icon)
            .setRadius(SizeUtils.dp2px(context, 12f))

        val lastMessage = data!!.lastMessage
        if (lastMessage != null) {
            // For a revoked last message, the revoke tip is written into lastMessage.extra, and
            // the preview branch below then displays it. Own messages get one tip. Group messages
            // put the sender's group name card in front, or fromUser when the card is empty,
            // converted to HTML. Other one-to-one messages get a third tip. This changes the
            // MessageInfo object itself.
            if (lastMessage.status == MessageInfo.MSG_STATUS_REVOKE) {
                if (lastMessage.isSelf) {
                    lastMessage.extra = TUIKit.getAppContext().getString(R.string.revoke_tips_you)
                } else if (lastMessage.isGroup) {
                    lastMessage.extra = TUIKitConstants.covert2HTMLString(
                        if (TextUtils.isEmpty(lastMessage.groupNameCard)) lastMessage.fromUser else lastMessage.groupNameCard
                    ) + TUIKit.getAppContext().getString(R.string.revoke_tips)
                } else {
                    lastMessage.extra = TUIKit.getAppContext().getString(R.string.revoke_tips_other)
                }
            }
        }

        val flCp = helper.getView<FrameLayout>(R.id.flCp)
        val tvCp = helper.getView<TextView>(R.id.tvCp)
        // The ℃ badge is only for one-to-one chats. component4 is the fourth component of
        // ChatJsonBean. It must parse as a number of at least 5, so "7.5" shows showMoney("7.5")
        // plus ℃, while "3" hides the badge. A null cp hides it directly; a parse failure or a
        // non-numeric cp throws into the catch, which also hides it.
        if (lastMessage != null && !data.isGroup) {
            try {
                val chatJsonBean: ChatJsonBean = gson.fromJson(
                    lastMessage.timMessage.cloudCustomData,
                    ChatJsonBean::class.java
                )
                val cp: String? = chatJsonBean.component4()
                if (cp == null) {
                    flCp.visibility = View.GONE
                } else {
                    if (cp.toDouble() >= 5) {
                        flCp.visibility = View.VISIBLE
                        tvCp.text = showMoney(cp) + "℃"
                    } else {
                        flCp.visibility = View.GONE
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                flCp.visibility = View.GONE
            }
        } else {
            flCp.visibility = View.GONE
        }


        // Pinned conversations get a grey background and others get white. The colour is set both
        // ways so a recycled row never keeps the wrong one.
        helper.setBackgroundColor(
            R.id.item_left,
            if (data.isTop) ContextCompat.getColor(
                context,
                R.color.color_F4F4F4
            ) else ContextCompat.getColor(context, R.color.color_FFFFFF)
        )
        // The pin icon shows for every pinned conversation except id "101", which gets the
        // official tag at the end instead.
        helper.getView<View>(R.id.iv_conversation_top).visibility =
            if (data.isTop && data.id != "101") View.VISIBLE else View.GONE

        // The online dot is hidden for groups and for any user that UserOnlineStatusManager does
        // not report as online.
        helper.setGone(R.id.viewOnline, data.isGroup || !UserOnlineStatusManager.isOnline(data.id))

        helper.setText(R.id.conversation_title, data.title)
        val tvOfficialTag = helper.getView<TextView>(R.id.tv_official_tag)
        // These names are the reverse of their ids: time is the last-message preview view and
        // title is the timestamp view. Both are blanked first, so a row with neither a draft nor a
        // last message keeps nothing from its previous binding.
        val time = helper.getView<TextView>(R.id.conversation_last_msg)
        val title = helper.getView<TextView>(R.id.conversation_time)
        val unread = helper.getView<TextView>(R.id.conversation_unread)
        val atInfo = helper.getView<TextView>(R.id.conversation_at_msg)
        val disturb = helper.getView<TextView>(R.id.conversation_unread_disturb)
        val readStatusText = helper.getView<TextView>(R.id.conversation_read_status)
        time.text = ""
        title.text = ""

        val draftInfo = data.draft
        val hasDraft = draftInfo != null && !TextUtils.isEmpty(draftInfo.draftText)
        // A non-empty draft takes priority over the last message. draftTime is in seconds and is
        // multiplied by 1000 to give Date milliseconds.
        if (hasDraft && draftInfo != null) {
            time.text = draftInfo.draftText
            title.text = DateTimeUtil.getTimeFormatText(Date(1000 * draftInfo.draftTime))
        } else if (lastMessage != null) {
            // Types above 275 get their text from the registered listeners, unless taken back
            // (then the revoke tip set above). The first non-null string wins and the rest are
            // not asked.
            if (lastMessage.msgType > 275 && lastMessage.status != MessageInfo.MSG_STATUS_REVOKE) {
                val listeners: List<TUIConversationControllerListener> =
                    TUIKitListenerManager.getInstance()
                        .getTUIConversationListeners()
                for (listener in listeners) {
                    val tips =
                        listener.getConversationDisplayString(lastMessage as IBaseInfo?)
                    if (tips != null) {
                        time.text = tips
                        time.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.color_999999
                            )
                        )
                        break
                    }
                }
            } else if (lastMessage.extra != null) {
                // extra holds either the revoke tip set above or the preview text. It passes
                // through emojiJudge and is then parsed as HTML.
                time.text = Html.fromHtml(
                    ConversationCommonHolder.emojiJudge(
                        lastMessage.extra.toString()
                    )
                )
                time.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            }
            // msgTime is in seconds too, scaled to milliseconds.
            title.text = DateTimeUtil.getTimeFormatText(
                Date(lastMessage.msgTime * 1000)
            )
        }

        // The read receipt is left out while a draft is shown. lastMessage!! cannot fail here,
        // because shouldShowReadStatus returns false for a null message. Read shows in light grey
        // and unread in orange.
        if (!hasDraft && shouldShowReadStatus(data, lastMessage)) {
            val isPeerRead = lastMessage!!.isPeerRead
            readStatusText.visibility = View.VISIBLE
            readStatusText.setText(if (isPeerRead) R.string.has_read else R.string.unread)
            readStatusText.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isPeerRead) R.color.color_B2B2B2 else R.color.color_F5A242
                )
            )
        } else {
            readStatusText.visibility = View.GONE
            readStatusText.text = ""
        }
        // The normal unread badge is used only when the disturb icon is off. Counts above 99 are
        // capped, so 150 shows "99+" and 42 shows "42".
        if (data.unRead > 0 && !data.isShowDisturbIcon) {
            unread.visibility = View.VISIBLE
            if (data.getUnRead() > 99) {
                unread.text = "99+"
            } else {
                unread.text = data.unRead.toString()
            }
        } else {
            unread.visibility = View.GONE
        }
        // The draft label outranks the @ mention text. Both are drawn in opaque red, since
        // -0x10000 is 0xFFFF0000.
        if (draftInfo != null && !TextUtils.isEmpty(draftInfo.draftText)) {
            atInfo.visibility = View.VISIBLE
            atInfo.setText(R.string.drafts)
            atInfo.setTextColor(-0x10000)
        } else if (data.atInfoText.isEmpty()) {
            atInfo.visibility = View.GONE
        } else {
            atInfo.visibility = View.VISIBLE
            atInfo.text = data.atInfoText
            atInfo.setTextColor(-0x10000)
        }
        // Muted conversations show their count in the separate disturb view with the same 99+ cap.
        // Only one of the two badges is ever visible.
        if (data.isShowDisturbIcon) {
            if (data.unRead > 0) {
                disturb.visibility = View.VISIBLE
                if (data.getUnRead() > 99) {
                    disturb.text = "99+"
                } else {
                    disturb.text = data.unRead.toString()
                }
            } else {
                disturb.visibility = View.GONE
            }
        } else {
            disturb.visibility = View.GONE
        }
        tvOfficialTag.visibility = if (data.id == "101") View.VISIBLE else View.GONE

    }

    /**
     * Item ids are adapter positions, so an id belongs to the slot, not the conversation, and
     * changes when items move.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The receipt needs, in order: showing reads turned on in the general config, a non-null last
     * message in a one-to-one chat, a message sent by the current user, and send-success status.
     */
    private fun shouldShowReadStatus(data: ConversationInfo, lastMsg: MessageInfo?): Boolean {
        val generalConfig = TUIKitConfigs.getConfigs().getGeneralConfig()
        if (!generalConfig.isShowRead || lastMsg == null || data.isGroup) {
            return false
        }
        if (!lastMsg.isSelf) {
            return false
        }
        if (lastMsg.status != MessageInfo.MSG_STATUS_SEND_SUCCESS) {
            return false
        }
        // Finally the user's profile decides: sex 2 qualifies, sex 1 qualifies only with lvMember
        // above 0, and any other value does not.
        val myInfo = getMyInfo()
        return myInfo.sex == 2 || (myInfo.sex == 1 && myInfo.lvMember > 0)
    }
}
