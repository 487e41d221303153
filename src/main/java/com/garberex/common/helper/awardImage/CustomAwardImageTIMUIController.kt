/*
 * Draws an award image chat message inside a TIM message holder. It inflates a layout, decides
 * whether to show the award row, and fills that row from the message's customInt state. It then
 * sizes the image, binds it to MessageImageRisk and loads it, or shows a local sticker. In
 * customInt, 0 computes an award that shrinks with message age, 1 shows the credited amount stored
 * as JSON in localCustomData, and 2 shows expired. State 0 writes 2 back once the message is past
 * twelve hours. The singleton's fields difference and award are shared scratch values that every
 * state-0 draw overwrites.
 */
package com.garberex.common.helper.awardImage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.makeramen.roundedimageview.RoundedImageView
import com.garberex.common.ModuleApplication
import com.garberex.common.R
import com.garberex.common.bean.ChatAwardCallBackBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.support.Constants
import com.garberex.common.utils.BigDecimalUtils
import com.garberex.common.utils.ChatImageLoadListener
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.calculateProfit
import com.garberex.common.utils.loadChatImage
import com.garberex.common.utils.singleclick.onSingleClick
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageImageRisk
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

import kotlin.jvm.JvmStatic

object CustomAwardImageTIMUIController {

     //默认最大尺寸
     private const val DEFAULT_MAX_SIZE = 540
     /**
      * Message age in seconds. It is recomputed on each state-0 draw and shared by all calls.
      */
     private var difference : Long = 0
     /**
      * Award base before the ×10 display scaling. It is written and read only in state 0.
      */
     private var award : String = "0.0"

     /**
      * Each call inflates a new view and adds it to parent. All later lookups and listeners apply
      * to that new view only.
      */
     @JvmStatic
     fun onDraw(
          myInfoBean: MyInfoBean,
          parent: ICustomMessageViewGroup,
          data: CustomAwardImageMessage,
          position: Int,
          onItemLongClickListener: MessageLayout.OnItemLongClickListener?,
          info: MessageInfo) {
          //向Holder的ICustomMessageViewGroup添加子View
          val messageView =
               LayoutInflater.from(ModuleApplication.instance).inflate(
                    R.layout.layout_custom_message_award_image,
                    null,
                    false
               )
          parent.addMessageContentView(messageView)

          val llAward = messageView.findViewById<LinearLayout>(R.id.llAward)
          val ivAward = messageView.findViewById<ImageView>(R.id.ivAward)
          val tvAward = messageView.findViewById<TextView>(R.id.tvAward)

          val tvTagShow1 = messageView.findViewById<TextView>(R.id.tv_tag_show1)
          val tvTagShow2 = messageView.findViewById<TextView>(R.id.tv_tag_show2)

          // Own messages show the first tag view, received messages the second.
          if (info.isSelf){
               tvTagShow1.visibility = View.VISIBLE
               tvTagShow2.visibility = View.GONE
          }else{
               tvTagShow1.visibility = View.GONE
               tvTagShow2.visibility = View.VISIBLE
          }

          // A typea that is not a number, such as "abc", becomes 0.0 here and so counts as no
          // amount in the check below.
          var typea : Double = try {
               data.typea.toDouble()
          } catch (e: Exception) {
               e.printStackTrace()
               0.0
          }

          // Opposite-sex: the row shows when there is a nonzero amount and the viewer's sex is not
          // 1, or when chatcard is not "0". Same-sex: the sender must be known (nonzero), must not
          // be the viewer, and must have an amount or a card. Example: typea "5", chatcard "0",
          // viewer sex 1, opposite-sex gives a hidden row.
          val isShowLayout =
               if (data.isEquality == "0") {
                    //for 异性
                    (typea != 0.0 && myInfoBean.sex != 1) || data.chatcard != "0"
               } else {
                    //for 同性
                    data.sendUserID != 0 && data.sendUserID != myInfoBean.userId && (typea != 0.0 || data.chatcard != "0")
               }


          if(!isShowLayout)
          {
               llAward.visibility = View.GONE
          }else{
               llAward.visibility = View.VISIBLE
               // Any customInt other than 0, 1 or 2 leaves the row visible with the layout's own
               // icon and text.
               when(info.customInt) {
                    0 -> {
                         // Current time is in milliseconds, so dividing by 1000 gives whole
                         // seconds. The brackets below are 600 s, 21600 s (6 h) and 43200 s (12
                         // h). A negative age, from a future msgTime, falls into the first
                         // bracket.
                         difference = (System.currentTimeMillis() / 1000) - info.msgTime
                         when {
                              //如果倒计时在10分钟
                              difference <= 10*60 -> {
                                   ivAward.visibility = View.VISIBLE
                                   // Award = base × ratio × chatRate / 10000, where the base is
                                   // chatCardGold for a chat card and the raw typea string
                                   // otherwise. Example: base 100, chatA 50, chatRate 80 gives
                                   // 100×50×80/10000 = 40. Each later bracket differs only in
                                   // using chatB or chatC.
                                   award = BigDecimalUtils.div(BigDecimalUtils.mul(
                                        BigDecimalUtils.mul(if(data.chatcard == "1") Constants.chatRatioBean.chatCardGold.toString() else data.typea, Constants.chatRatioBean.chatA.toString()),
                                        Constants.chatRatioBean.chatRate.toString()), "10000")

                              }
                              //如果倒计时10分钟到6小时
                              601 <= difference && difference < 21601 -> {
                                   ivAward.visibility = View.VISIBLE
                                   award = BigDecimalUtils.div(BigDecimalUtils.mul(
                                        BigDecimalUtils.mul(if(data.chatcard == "1") Constants.chatRatioBean.chatCardGold.toString() else data.typea, Constants.chatRatioBean.chatB.toString()),
                                        Constants.chatRatioBean.chatRate.toString()), "10000")
                              }
                              //如果倒计时在6小时到12小时
                              21601 <= difference && difference < 43201 -> {
                                   ivAward.visibility = View.VISIBLE
                                   award = BigDecimalUtils.div(BigDecimalUtils.mul(
                                        BigDecimalUtils.mul(if(data.chatcard == "1") Constants.chatRatioBean.chatCardGold.toString() else data.typea, Constants.chatRatioBean.chatC.toString()),
                                        Constants.chatRatioBean.chatRate.toString()), "10000")
                              }
                              else -> {
                                   // Writes the expired state into the MessageInfo. Later redraws
                                   // of this message then take branch 2 directly, without timing.
                                   info.customInt = 2
                                   ivAward.visibility = View.GONE
                                   tvAward.text = "奖励已过期"
                                   tvAward.setTextColor(
                                        ContextCompat.getColor(
                                             ModuleApplication.instance,
                                             R.color.color_C3C7D2
                                        )
                                   )
                              }
                         }

                         // This block is skipped after expiry so the expired text set above stays
                         // in place. The card and cash cases differ only in their icon.
                         if(info.customInt != 2) {
                              if (data.chatcard == "1") {
                                   ivAward.setImageResource(R.drawable.ic_chat_award_card)
                                   // The displayed value is ten times the computed award before
                                   // calculateProfit formats it. For example, 40 becomes 400.
                                   tvAward.text = "奖励" + calculateProfit(BigDecimalUtils.mul(award, "10"))+"积分"
                              } else {
                                   ivAward.setImageResource(R.drawable.ic_chat_award_cash)
                                   tvAward.text = "奖励" + calculateProfit(BigDecimalUtils.mul(award, "10"))+"积分"
                              }
                         }

                    }
                    1 -> {

                         // If localCustomData is null or empty, no icon or text is set here, and
                         // only the grey color below applies.
                         val msgData = info.timMessage.localCustomData
                         if(!msgData.isNullOrEmpty()){
                              val chatAwardCallBackBean =  Gson().fromJson(msgData, ChatAwardCallBackBean::class.java)

                              if(data.chatcard == "1") {
                                   ivAward.setImageResource(R.drawable.ic_chat_award_card)
                                   // Multiplying by 1 shows the stored award unscaled, unlike the
                                   // ×10 used in state 0.
                                   tvAward.text = "奖励到账" + calculateProfit(BigDecimalUtils.mul(chatAwardCallBackBean.award, "1")) + "积分"
                              }else{
                                   ivAward.setImageResource(R.drawable.ic_chat_award_cash)
                                   tvAward.text = "奖励到账" + calculateProfit(BigDecimalUtils.mul(chatAwardCallBackBean.award, "1")) + "积分"
                              }

                              }

                              // Settled awards are shown in the same grey as expired ones.
                              tvAward.setTextColor(
                                   ContextCompat.getColor(
                                        ModuleApplication.instance, R.color.color_C3C7D2
                                   )
                              )

                    }
                    2 -> {
                         ivAward.visibility = View.GONE
                         tvAward.text = "奖励已过期"
                         tvAward.setTextColor(
                              ContextCompat.getColor(
                                   ModuleApplication.instance,
                                   R.color.color_C3C7D2
                              )
                         )
                    }
               }

          }






          val contentImageIv = messageView.findViewById<RoundedImageView>(R.id.content_image_iv)

          val riskImagePlaceholderContainer =
               messageView.findViewById<View>(R.id.risk_image_placeholder)
          // Sets the image to its scaled size before binding, so the risk and failure placeholders
          // resize from these params.
          contentImageIv.layoutParams = getImageParams(contentImageIv.layoutParams, data)

          // Resizes to 160×120 dp and hides the image. INVISIBLE keeps its space. Clearing both
          // click listeners means a flagged image cannot be opened.
          val showRiskImagePlaceholder = {
               contentImageIv.layoutParams = getRiskImageParams(contentImageIv.layoutParams)
               contentImageIv.visibility = View.INVISIBLE
               riskImagePlaceholderContainer.visibility = View.VISIBLE
               riskImagePlaceholderContainer.setOnClickListener(null)
               messageView.setOnClickListener(null)
          }

          // Uses a 120×160 dp frame with the failure icon, and shows the image view in place of
          // the risk placeholder.
          val showLoadFailedImagePlaceholder = {
               contentImageIv.layoutParams = getLoadFailedImageParams(contentImageIv.layoutParams)
               contentImageIv.setImageResource(R.drawable.ic_chat_image_load_failed)

               contentImageIv.visibility = View.VISIBLE
               riskImagePlaceholderContainer.visibility = View.GONE
          }

          // When parent is not a MessageContentHolder, the inflated view serves as the container
          // and no send failure is reported.
          val messageContentHolder = parent as? MessageContentHolder
          val container = messageContentHolder?.itemView ?: messageView
          // Bind view with MessageImageRisk.
          val viewBinding = MessageImageRisk.bind(
               contentImageIv,
               container,
               info.timMessage,
               {
                    // This callback is run by MessageImageRisk. If the risk placeholder is showing
                    // at that moment, it is replaced by the load-failed look, the image view is
                    // revealed, and the holder may report a send failure.
                    if (riskImagePlaceholderContainer.visibility == View.VISIBLE) {
                         showLoadFailedImagePlaceholder()
                    }

                    riskImagePlaceholderContainer.visibility = View.GONE
                    contentImageIv.visibility = View.VISIBLE

                    messageContentHolder?.showImageSendFailure(info)
               }
          )

          // Applies the binding's current state to the view before any content loads.
          // onContentClick calls refresh again before opening the picture.
          viewBinding.refresh()

          // Content such as "3|smile|pic_biaoq" is a sticker. The first part is the group index
          // and the second is the name, and the bitmap is looked up through FaceManager instead of
          // loaded.
          if (data.content.contains("|pic_biaoq")){
               riskImagePlaceholderContainer.visibility = View.GONE
               // This local info shadows the MessageInfo parameter for the rest of this block.
               val info = data.content.split("|")
               val groupIndex = info[0]
               DemoLog.d("xxlfc","info:${info[1]}")
               val faceBitmap = FaceManager.getCustomBitmap(groupIndex.toInt(), info[1])
               // A sticker that is not found gets the default image. Stickers get no click
               // handler.
               if (faceBitmap == null) {
                    contentImageIv.setImageResource(R.drawable.ic_dynamic_default)
               }else{
                    contentImageIv.setImageBitmap(faceBitmap)
               }
          }else{
               riskImagePlaceholderContainer.visibility = View.GONE
               DemoLog.d("xxlfc","info2 ${data.content}")
               // Only loaded images get the click, so only they can be opened through
               // onContentClick.
               messageView.onSingleClick { onContentClick(viewBinding, data, it) }
               loadChatImage(ModuleApplication.instance, contentImageIv, data.content, R.drawable.ic_chat_image_load_failed, object : ChatImageLoadListener {
                    override fun onHttpError(code: Int) {
                         // The handling is posted to the view's queue so the binding and
                         // placeholder changes run on the main thread, whichever thread the loader
                         // reports from.
                         contentImageIv.post{
                              // The flag true marks an HTTP error, unlike the false passed for a
                              // plain failure. The binding chooses between the risk placeholder,
                              // given first, and the load-failed placeholder, given second.
                              viewBinding.onImageLoadFailed(
                                   true,
                                   {
                                        showRiskImagePlaceholder() // 设置 UI 反馈
                                   },
                                   {
                                        showLoadFailedImagePlaceholder()
                                   }
                              )
                         }


                    }

                    override fun onLoadFailed() {
                         contentImageIv.post{
                              // The flag false marks a load failure with no HTTP code.
                              viewBinding.onImageLoadFailed(
                                   false,
                                   {
                                        showRiskImagePlaceholder() // 设置 UI 反馈
                                   },
                                   {
                                        showLoadFailedImagePlaceholder()
                                   }
                              )
                         }

                    }

               })

          }

          // Returns true, so the long press is marked consumed.
          messageView.setOnLongClickListener {
               // Forwards the view, list position and message to the listener when one is set.
               onItemLongClickListener?.onMessageLongClick(it, position, info)
               true
          }
     }

     /**处理图片点击事件 */
     private fun onContentClick(
          viewBinding: MessageImageRisk.ViewBinding,
          data: CustomAwardImageMessage?,
          it: View?
     ) {
          // If refresh() returns true, the click stops here. Otherwise the content string, or null
          // when data is null, is posted on the clickMessagePicture bus.
          if (viewBinding.refresh()) return

          // jump to image view.
          LiveEventBus.get("clickMessagePicture",String::class.java).post(data?.content)
     }


     /**
      * Changes the passed params in place and returns the same object, set to 160 dp wide and 120
      * dp high.
      */
     private fun getRiskImageParams(params: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
          params.width =
               ModuleApplication.instance.resources.getDimensionPixelSize(R.dimen.dp_160)
          params.height =
               ModuleApplication.instance.resources.getDimensionPixelSize(R.dimen.dp_120)

          return params
     }

     /**
      * The same in-place change as the risk size, but with the sides swapped: 120 dp wide and 160
      * dp high.
      */
     private fun getLoadFailedImageParams(params: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
          params.width =
               ModuleApplication.instance.resources.getDimensionPixelSize(R.dimen.dp_120)
          params.height =
               ModuleApplication.instance.resources.getDimensionPixelSize(R.dimen.dp_160)

          return params
     }

     // calculate image width and height.
     private fun getImageParams(params: ViewGroup.LayoutParams, data: CustomAwardImageMessage): ViewGroup.LayoutParams {
          // Scales so the longer side becomes 540 px while keeping the aspect ratio. For example,
          // 1080×720 becomes 540×360 and 600×1200 becomes 270×540. Square images take the else
          // branch and become 540×540.
          val imageWidth = data.imgWidth
          val imageHeight = data.imgHeight

          // original picture, do nothing.
          if (imageWidth == 0.0 || imageHeight == 0.0) {
               // When either dimension is zero, the params stay as the layout gave them.
               return params
          }

          if (imageWidth > imageHeight) {
               params.width = DEFAULT_MAX_SIZE
               // toInt truncates the result. For example, 540×333/1000 = 179.82 gives 179.
               params.height = (DEFAULT_MAX_SIZE * imageHeight / imageWidth).toInt()
          } else {
               params.width = (DEFAULT_MAX_SIZE * imageWidth / imageHeight).toInt()
               params.height = DEFAULT_MAX_SIZE
          }

          return params
     }


}
