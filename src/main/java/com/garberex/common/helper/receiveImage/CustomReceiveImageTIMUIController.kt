/*
 * Builds the chat bubble for a received custom image message. onDraw inflates the layout into the
 * holder and sizes the image from the message's dimensions. It shows one of two tags depending on
 * whether the message is the user's own, and binds a MessageImageRisk helper to the image. Content
 * containing "|pic_biaoq" is drawn from a local custom face bitmap. Any other content is loaded as
 * a chat image, and load failures go to the risk helper, which chooses between a fixed-size risk
 * placeholder and a load-failed placeholder.
 */
package com.garberex.common.helper.receiveImage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.makeramen.roundedimageview.RoundedImageView
import com.garberex.common.ModuleApplication
import com.garberex.common.R
import com.garberex.common.utils.ChatImageLoadListener
import com.garberex.common.utils.loadChatImage
import com.garberex.common.utils.singleclick.onSingleClick
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageImageRisk
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * 收到的图片 显示
 */
object CustomReceiveImageTIMUIController {
    /**
     * This is the longest side of a scaled image, written straight into layout params by
     * getImageParams.
     */
    private const val DEFAULT_MAX_SIZE = 540

    @JvmStatic
    fun onDraw(
        parent: ICustomMessageViewGroup,
        data: CustomReceiveImageMessage,
        position: Int,
        onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
        info: MessageInfo?,
    ) {
        // The view is inflated without a parent so that the holder's addMessageContentView
        // attaches it.
        val view = LayoutInflater.from(ModuleApplication.instance)
            .inflate(R.layout.layout_custom_message_receive_image, null, false)
        parent.addMessageContentView(view)
        val image: RoundedImageView = view.findViewById(R.id.content_image_iv)
        val riskImagePlaceholder: View = view.findViewById(R.id.risk_image_placeholder)
        // The size is set before loading starts, and either placeholder below may later replace
        // it.
        image.layoutParams = getImageParams(image.layoutParams, data)
        val tag1 = view.findViewById<TextView>(R.id.tv_tag_show1)
        val tag2 = view.findViewById<TextView>(R.id.tv_tag_show2)
        // A null info counts as not self, so tv_tag_show2 is shown.
        if (info?.isSelf == true) {
            tag1.visibility = View.VISIBLE
            tag2.visibility = View.GONE
        } else {
            tag1.visibility = View.GONE
            tag2.visibility = View.VISIBLE
        }
        val uiHolder = parent as? MessageContentHolder
        // Risk handling binds to the whole list item when the parent is a MessageContentHolder,
        // and to this inflated view otherwise.
        val riskContainer = uiHolder?.itemView ?: view
        // Hides the image and both tags, and clears the view's click listener so the picture
        // cannot be opened.
        val showRiskImagePlaceholder: () -> Unit = {
            image.layoutParams = getRiskImageParams(image.layoutParams)
            image.visibility = View.INVISIBLE
            riskImagePlaceholder.visibility = View.VISIBLE
            riskImagePlaceholder.setOnClickListener(null)
            tag1.visibility = View.GONE
            tag2.visibility = View.GONE
            view.setOnClickListener(null)
        }
        // Shows the failure drawable in a box 120 dp wide and 160 dp tall, and hides the risk
        // placeholder.
        val showLoadFailedImagePlaceholder: () -> Unit = {
            image.layoutParams = getLoadFailedImageParams(image.layoutParams)
            image.setImageResource(R.drawable.ic_chat_image_load_failed)
            image.visibility = View.VISIBLE
            riskImagePlaceholder.visibility = View.GONE
        }
        // The lambda swaps a visible risk placeholder for the load-failed placeholder, makes the
        // image visible and asks the holder to show a send failure.
        val imageRisk = MessageImageRisk.bind(image, riskContainer, info?.timMessage) {
            if (riskImagePlaceholder.visibility == View.VISIBLE) {
                showLoadFailedImagePlaceholder.invoke()
            }
            riskImagePlaceholder.visibility = View.GONE
            image.visibility = View.VISIBLE
            uiHolder?.showImageSendFailure(info)
        }
        // The Boolean result of this first refresh is ignored.
        imageRisk.refresh()
        if (data.content.contains("|pic_biaoq")) {
            riskImagePlaceholder.visibility = View.GONE
            // For example, "12|pic_biaoq_1" splits into group id 12 and face name "pic_biaoq_1".
            val strings: List<String> = data.content.split("|")
            val groupId = strings[0].toIntOrNull()
            val faceName = strings.getOrNull(1)
            // A non-numeric first part or a missing second part leaves bitmap null, and the
            // default drawable is shown.
            val bitmap = if (groupId != null && faceName != null) {
                FaceManager.getCustomBitmap(groupId, faceName)
            } else {
                null
            }
            if (bitmap == null) {
                image.setImageResource(R.drawable.ic_dynamic_default)
            } else {
                image.setImageBitmap(bitmap)
            }
        } else {
            riskImagePlaceholder.visibility = View.GONE
            view.onSingleClick {
                // A true result from refresh stops the tap from posting the picture on
                // "clickMessagePicture".
                if (imageRisk.refresh()) return@onSingleClick

                LiveEventBus
                    .get("clickMessagePicture", String::class.java)
                    .post(data.content)
            }
            loadChatImage(
                ModuleApplication.instance,
                image,
                data.content,
                loadFailedResId = R.drawable.ic_chat_image_load_failed,
                listener = object : ChatImageLoadListener {
                    override fun onHttpError(statusCode: Int) {
                        // onHttpError passes true and onLoadFailed passes false, and View.post
                        // makes both run on the UI thread.
                        image.post {
                            imageRisk.onImageLoadFailed(
                                true,
                                { showRiskImagePlaceholder() },
                                { showLoadFailedImagePlaceholder() }
                            )
                        }
                    }

                    override fun onLoadFailed() {
                        image.post {
                            imageRisk.onImageLoadFailed(
                                false,
                                { showRiskImagePlaceholder() },
                                { showLoadFailedImagePlaceholder() }
                            )
                        }
                    }
                }
            )
        }
        // The listener is set even when onItemLongClickListener is null, and it uses the position
        // captured at bind time.
        view.setOnLongClickListener { v ->
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onMessageLongClick(v, position, info)
            }
            // Returning true consumes the long press so no click follows.
            true
        }
    }

    /**
     * 风控图片占位参数（固定尺寸）
     */
    private fun getRiskImageParams(params: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        // The risk placeholder is 160 dp wide by 120 dp tall, the transpose of the load-failed
        // size.
        params.width = ModuleApplication.instance.resources.getDimensionPixelSize(R.dimen.dp_160)
        params.height = ModuleApplication.instance.resources.getDimensionPixelSize(R.dimen.dp_120)
        return params
    }

    /**
     * 加载失败图片占位参数：宽 dp_120、高 dp_160
     */
    private fun getLoadFailedImageParams(params: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        params.width = ModuleApplication.instance.resources.getDimensionPixelSize(R.dimen.dp_120)
        params.height = ModuleApplication.instance.resources.getDimensionPixelSize(R.dimen.dp_160)
        return params
    }

    /**
     * 计算图片在聊天界面的大小
     */
    private fun getImageParams(params: ViewGroup.LayoutParams, data: CustomReceiveImageMessage): ViewGroup.LayoutParams {
        // If either dimension is zero, the layout's size is kept, which also avoids dividing by
        // zero.
        if (data.imgWidth == 0.0 || data.imgHeight == 0.0) return params
        // For example, 1080x720 gives width 540 and height 720*540/1080 = 360, while 720x1080
        // gives 360x540. Equal sides take the else branch and give 540x540.
        if (data.imgWidth > data.imgHeight) {
            params.width = DEFAULT_MAX_SIZE
            params.height = (data.imgHeight * DEFAULT_MAX_SIZE / data.imgWidth).toInt()
        } else {
            params.width = (data.imgWidth * DEFAULT_MAX_SIZE / data.imgHeight).toInt()
            params.height = DEFAULT_MAX_SIZE
        }
        return params
    }
}
