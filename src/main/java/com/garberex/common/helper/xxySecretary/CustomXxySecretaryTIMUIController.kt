/*
 * Renders custom secretary-style chat messages inside the TIM chat list, choosing one of three
 * layouts by the message type. onDraw inflates one content view per call and fills it in one of
 * three ways: as plain text, as text with tappable <tag> segments, or as an image card with a
 * title and body. It then forwards long presses to the list's listener. The tag parser keeps its
 * segment list, matcher and indexes in fields of this singleton, reset at the start of each parse,
 * so they only mean something during one onDraw call. For image cards, the Glide listener calls
 * updateImageLayout after loading, which resizes the image and keeps the list pinned to its bottom
 * if it already was there.
 */
package com.garberex.common.helper.xxySecretary

import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.makeramen.roundedimageview.RoundedImageView
import com.garberex.common.ModuleApplication
import com.garberex.common.R
import com.garberex.common.bean.HelperStringBean
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.singleclick.onSingleClick
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import me.gujun.android.span.span

object CustomXxySecretaryTIMUIController {
    /**
     * Ordered segments of the last parsed type 2 content, in text order: plain pieces have
     * haveClick false and bracketed tags have haveClick true.
     */
    private val helperString = arrayListOf<HelperStringBean>()
    /**
     * Matches the text between a '<' and the nearest following '>', without the brackets. The lazy
     * quantifier stops at the first '>', so adjacent tags are found separately.
     */
    private val pattern: Pattern = Pattern.compile("(?<=<).*?(?=>)")
    lateinit var matcher: Matcher
    // start index of the current <tag> in the content
    private var strIndex = 0
    /**
     * Exclusive end of the last consumed tag, where the next plain segment starts; 0 means no tag
     * has been consumed yet.
     */
    private var lastIndex = 0
    /**
     * Walks up the parent chain and returns the first MessageLayout ancestor, or null when the
     * view is detached or sits outside one.
     */
    private fun findMessageLayout(view: View): MessageLayout? {
        var parent = view.parent
        while (parent != null) {
            if (parent is MessageLayout) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    // Resizes the image to the source aspect ratio and keeps the list scrolled to the end if it was there
    private fun updateImageLayout(imageView: RoundedImageView, sourceWidth: Int, sourceHeight: Int) {
        // Zero or negative sizes, such as a drawable with no intrinsic size (-1), would divide by
        // zero or give a negative ratio, so they leave the layout untouched.
        if (sourceWidth <= 0 || sourceHeight <= 0) return
        val targetWidth = imageView.width.takeIf { it > 0 } ?: imageView.resources.getDimensionPixelSize(R.dimen.dp_168)
        // Example: a 336 px wide view and an 800x600 source give 336*600/800 = 252 px; the result
        // is at least 1.
        val targetHeight = (targetWidth * sourceHeight.toFloat() / sourceWidth).roundToInt().coerceAtLeast(1)
        val layoutParams = imageView.layoutParams
        // An unchanged height returns early, so no relayout or scroll is triggered.
        if (layoutParams.height == targetHeight) return

        val messageLayout = findMessageLayout(imageView)
        // Measured before the resize: a list that cannot scroll down was at its end. A missing
        // MessageLayout yields false.
        val shouldFollowBottom = messageLayout?.canScrollVertically(1) == false
        layoutParams.height = targetHeight
        imageView.layoutParams = layoutParams
        if (shouldFollowBottom && messageLayout != null) {
            // Deferred to the next animation frame so the new height is laid out before scrolling.
            // The checks inside skip the scroll if the view was detached, moved to another list,
            // or the list is no longer idle.
            messageLayout.postOnAnimation {
                // scroll state 0: idle
                if (imageView.isAttachedToWindow && findMessageLayout(imageView) === messageLayout && messageLayout.scrollState == 0) {
                    messageLayout.scrollToEnd()
                }
            }
        }
    }

    @JvmStatic
    fun onDraw(parent: ICustomMessageViewGroup, data: CustomXxySecretaryMessage, position: Int, onItemLongClickListener: MessageLayout.OnItemLongClickListener?, info: MessageInfo) {
        // Each call inflates a new view and adds it to parent; a type other than the three handled
        // leaves it with its layout defaults.
        val currentView = LayoutInflater.from(ModuleApplication.instance).inflate(R.layout.layout_custom_message_xxy_secretary_text, null, false)
        parent.addMessageContentView(currentView)

        val tv = currentView.findViewById<TextView>(R.id.msg_body_tv)
        val clTxtAndPic = currentView.findViewById<ConstraintLayout>(R.id.clTxtAndPic)


        when (data.type) {
            "1" -> {
                clTxtAndPic.isVisible = false
                tv.isVisible = true
                tv.text = data.content
            }
            "2" -> {
                clTxtAndPic.isVisible = false
                tv.isVisible = true
                //解析字符
                helperString.clear()
                // Indexes and the segment list are shared fields, so they are reset before each
                // parse.
                lastIndex = 0
                strIndex = 0
                matcher = pattern.matcher(data.content)
                while (matcher.find()) {
                    val regex = "<${matcher.group(0)}>"
                    // Searching from lastIndex finds this occurrence rather than an earlier
                    // identical tag. Example: "Hi <Go> and <Do>!" gives strIndex 3, then 12, and
                    // the segments "Hi ", "<Go>", " and ", "<Do>", "!".
                    strIndex = data.content.indexOf(regex, lastIndex)
                    // Both branches cut the same range, since lastIndex is 0 here; a tag at the
                    // very start adds an empty plain segment.
                    if (lastIndex == 0) {
                        val content1 = data.content.substring(0, strIndex)
                        helperString.add(HelperStringBean(content1, false))
                        helperString.add(HelperStringBean(regex, true))
                    } else {
                        val content1 = data.content.substring(lastIndex, strIndex)
                        helperString.add(HelperStringBean(content1, false))
                        helperString.add(HelperStringBean(regex, true))
                    }
                    lastIndex = strIndex + regex.length
                }
                // The tail after the last tag, or the whole content when no tag matched, is always
                // added as the final plain segment.
                val content1 = data.content.substring(lastIndex, data.content.length)
                helperString.add(HelperStringBean(content1, false))


                tv.text = span {
                    helperString.forEach { bean ->
                        if (bean.haveClick) span(bean.content.replace("<", "").replace(">", "")) {
                            textColor = ContextCompat.getColor(currentView.context, R.color.color_66A0FF)
                            // Tag labels are shown without brackets. Only the four listed labels
                            // navigate to the personal data screen; any other tag is coloured but
                            // does nothing when tapped.
                            onClick = {
                                when (bean.content.replace("<", "").replace(">", "")) {
                                    "完善个人资料", "上传头像", "完善资料", "真人认证" -> ARouter.getInstance().build("/mine/PersonalDataActivity").navigation()
                                }
                            }
                        } else {
                            span(bean.content) {
                                textColor = ContextCompat.getColor(currentView.context, R.color.color_2A3034)
                            }
                        }
                    }
                }
                // Without a link movement method, the click spans would not receive taps.
                tv.movementMethod = LinkMovementMethod.getInstance()
            }
            "3" -> {
                clTxtAndPic.isVisible = true
                tv.isVisible = false

                currentView.findViewById<RoundedImageView>(R.id.iv).also { imageView ->
                    if (data.imageUrl.isBlank()) {
                        imageView.isVisible = false
                    } else {
                        imageView.isVisible = true

                        Glide.with(ModuleApplication.instance).load(data.imageUrl)
                                .error(R.drawable.ic_blind_date_default)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                        // On failure the view is sized as a square (1:1 ratio);
                                        // returning false lets Glide still show the error
                                        // drawable.
                                        updateImageLayout(imageView, 1, 1)
                                        return false
                                    }

                                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                        // Returning false lets Glide put the drawable into the
                                        // view as usual.
                                        updateImageLayout(imageView, resource.intrinsicWidth, resource.intrinsicHeight)
                                        return false
                                    }
                                })
                                .into(imageView)
                    }
                }


                currentView.findViewById<TextView>(R.id.tvTitle).setText(data.title)
                currentView.findViewById<TextView>(R.id.tvContent).setText(data.content)
                currentView.onSingleClick {
                    // A null or empty link makes a tap on the card do nothing.
                    if (data.jumpLink?.isNotEmpty() == true) {
                        // A link that already has a query string gets the user fields appended
                        // with '&'; otherwise '?' starts one.
                        if (data.jumpLink!!.contains("?")) {
                            ARouter.getInstance()
                                    .build("/common/WebViewActivity")
                                    .withString("KEY_WEBVIEW_PATH", data.jumpLink!! + "&userid=${loginInfo.userId}&nickName=${loginInfo.nickName}&mobile=${loginInfo.mobile}&parentcode=${loginInfo.invitationCode}")
                                    .withString("KEY_WEBVIEW_TITLE", data.title)
                                    .navigation()
                        } else {
                            ARouter.getInstance()
                                    .build("/common/WebViewActivity")
                                    .withString("KEY_WEBVIEW_PATH", data.jumpLink!! + "?userid=${loginInfo.userId}&nickName=${loginInfo.nickName}&mobile=${loginInfo.mobile}&parentcode=${loginInfo.invitationCode}")
                                    .withString("KEY_WEBVIEW_TITLE", data.title)
                                    .navigation()
                        }
                    }
                }
            }
        }

        currentView.setOnLongClickListener { view ->
            onItemLongClickListener?.onMessageLongClick(view, position, info)
            // Returning true consumes the long press even when no listener is set.
            true
        }
    }
}
