/*
 * Builds the view for one chat-up message in an IM chat list. onDraw inflates the layout and
 * attaches it to the parent row. It compares the sender with the current user to choose which
 * audio icon and tip to show, then sets the emoji-processed text. Next it picks a bubble
 * background from the member level in the message's cloud custom data. A long press on the row is
 * passed to the list's listener together with the position and message info.
 */
package com.garberex.common.helper.accostedMsg

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.garberex.common.ModuleApplication
import com.garberex.common.R
import com.garberex.common.bean.ChatJsonBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.utils.DemoLog
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * 搭讪消息绘制
 */
object CustomChatUpTIMUIController {

    @JvmStatic
    fun onDraw(
        myInfoBean : MyInfoBean,
        parent: ICustomMessageViewGroup,
        data: CustomChatUpMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo
    ) {

       // A new view is inflated and attached with no root on every call, so nothing is reused
       // between draws.
       val rootView = LayoutInflater.from(ModuleApplication.instance)
               .inflate(R.layout.message_adapter_content_accost, null, false)
           parent.addMessageContentView(rootView)
            val accostll = rootView.findViewById<LinearLayout>(R.id.accost_content_ll)
            val mMsgTv = rootView.findViewById<TextView>(R.id.accost_msg_tv)
            val redPackTv = rootView.findViewById<TextView>(R.id.tv_redpack_tips)
            //左侧音频播放图标，同时右侧隐藏
            val ivAudioLeft = rootView.findViewById<ImageView>(R.id.audio_play_iv_left)
            //右侧音频播放图标，同时左侧隐藏
            val ivAudioRight = rootView.findViewById<ImageView>(R.id.audio_play_iv_right)

            // A match means the local user sent the message, which shows the left icon and no tip;
            // any other sender shows the right icon and the tip.
            if (data.sendUserId == myInfoBean.userId.toString()) {
                ivAudioLeft.visibility = View.VISIBLE
                ivAudioRight.visibility = View.GONE
                redPackTv.visibility = View.GONE
            } else{
                redPackTv.visibility = View.VISIBLE
                ivAudioLeft.visibility = View.GONE
                ivAudioRight.visibility = View.VISIBLE
            }

        // The text is set before the bubble is chosen, so a message without usable custom data
        // still shows it.
        FaceManager.handlerEmojiText(mMsgTv,data.message, false)

        try {
            //解析 cloudCustomData 中的 vip 等级，设置消息气泡背景
            val timMessage = info.timMessage
            // Without an underlying IM message, the bubble keeps whatever background the layout
            // gives it.
            if (timMessage != null) {

                val cloudCustomData = timMessage.cloudCustomData
                // Malformed JSON throws here, and null or empty data gives null, which fails this
                // non-null assignment; both cases end in the catch.
                val chatJsonBean: ChatJsonBean =
                    Gson().fromJson(cloudCustomData, ChatJsonBean::class.java)
                // After logging, a level of "2" selects the vip bubble, while "0", "4" or null
                // fall back to the default.
                DemoLog.d("xxlfc","CustomChatUpTIMUIController-- chatJsonBean :$chatJsonBean")

                //会员等级 1~3 使用 vip 气泡
                when (chatJsonBean.lvmember) {
                    "1","2","3" -> mMsgTv.setBackgroundResource(R.drawable.bg_vip_bubble)
                    else -> mMsgTv.setBackgroundResource(R.drawable.bg_default_bubble)
                }
            }
        }catch (e : Exception){
            // The message still gets the default bubble after any parsing failure.
            e.printStackTrace()
            //默认色
            mMsgTv.setBackgroundResource(R.drawable.bg_default_bubble)
            DemoLog.d("xxlfc","CustomChatUpTIMUIController-- Exception :$e")
        }

        //监听事件处理
            rootView!!.setOnLongClickListener {
                // The listener receives the text view as its anchor, not the whole row.
                val contentView = rootView.findViewById<View>(R.id.accost_msg_tv)
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(contentView, position, info)
                }

                // Returning true consumes the long press.
                true
            }



    }
}
