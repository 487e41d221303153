/*
 * Binds one sign-in calendar cell: a day label, a shade and status icon chosen from status, and
 * reward views chosen from type. Status 1 widens the label to full width and gives it a success
 * text, a background and a start drawable, so every bind first resets the width, background and
 * drawables. Full binds never touch the svga view; only payload rebinds decode sign.svga and start
 * it.
 */
package com.garberex.common.widget.dialog.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garberex.common.R
import com.garberex.common.bean.SigInBean

class SignAdapter(datas: MutableList<SigInBean>) : BaseQuickAdapter<SigInBean, BaseViewHolder>(
  R.layout.item_sign,
  datas
) {

  override fun convert(holder: BaseViewHolder, item: SigInBean) {
    // Shows the day number as 第N天; status 1 later overwrites this text.
    holder.setText(R.id.tvDay, "第${item.singInDay}天")
    val viewTvDay = holder.getView<TextView>(R.id.tvDay)
    // This same params object is widened for status 1 and reassigned after the status branch, and
    // that reassignment is what makes the width change take effect.
    val layoutParams = viewTvDay.layoutParams
    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    viewTvDay.background = null
    viewTvDay.setCompoundDrawables(null, null, null, null)
    // Status 0 hides the shade and the icon; 2 shows the expired icon over the shade; any unknown
    // status shows the shade with the icon hidden.
    when (item.status) {
      0 -> {
        holder.setGone(R.id.viewShade, true)
          .setGone(R.id.ivStatus, true)
      }
      // Signed-in day: a full-width label reading 签到成功, with the sign_ok drawable at its start at
      // its intrinsic size.
      1 -> {
        viewTvDay.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        holder.setGone(R.id.viewShade, false)
          .setGone(R.id.ivStatus, false)
          .setImageResource(R.id.ivStatus, R.drawable.ic_sign_get)
        viewTvDay.text = "签到成功"
        viewTvDay.setBackgroundResource(R.drawable.bg_sign_state_top)
        val drawable = ContextCompat.getDrawable(context, R.drawable.sign_ok)!!
        viewTvDay.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
      }
      2 -> {
        holder.setGone(R.id.viewShade, false)
          .setGone(R.id.ivStatus, false)
          .setImageResource(R.id.ivStatus, R.drawable.ic_sign_expired)
      }
      else -> {
        holder.setGone(R.id.viewShade, false)
          .setGone(R.id.ivStatus, true)
          .setImageResource(R.id.ivStatus, R.drawable.ic_sign_get)
      }
    }
    viewTvDay.layoutParams = layoutParams
    // Types 1 and 3 show a card icon with xnum, each in its own text colour; 2 shows VIP hours as
    // VIP-numh; 4 shows both card counters with the same num.
    when (item.type) {
      1 -> {
        holder.setGone(R.id.ivAward, true)
          .setGone(R.id.tvAward, true)
          .setGone(R.id.tvCard1, true)
          .setGone(R.id.tvCard2, true)
          .setGone(R.id.ivAward2, false)
          .setGone(R.id.tvAward2, false)
          .setImageResource(R.id.ivAward2, R.drawable.ic_sign_card1)
          .setText(R.id.tvAward2, "x${item.num}")
          .setTextColor(R.id.tvAward2, ContextCompat.getColor(context, R.color.color_FF99A6))
      }
      2 -> {
        holder.setGone(R.id.ivAward, false)
          .setGone(R.id.tvAward, false)
          .setGone(R.id.tvCard1, true)
          .setGone(R.id.tvCard2, true)
          .setGone(R.id.tvAward2, true)
          .setGone(R.id.ivAward2, true)
          .setImageResource(R.id.ivAward, R.drawable.ic_sign_get_vip)
          .setText(R.id.tvAward, "VIP-${item.num}h")
      }
      3 -> {
        holder.setGone(R.id.ivAward, true)
          .setGone(R.id.tvAward, true)
          .setGone(R.id.tvCard1, true)
          .setGone(R.id.tvCard2, true)
          .setGone(R.id.ivAward2, false)
          .setGone(R.id.tvAward2, false)
          .setImageResource(R.id.ivAward2, R.drawable.ic_sign_card2)
          .setText(R.id.tvAward2, "x${item.num}")
          .setTextColor(R.id.tvAward2, ContextCompat.getColor(context, R.color.color_73D5E4))
      }
      4 -> {
        holder.setGone(R.id.ivAward, true)
          .setGone(R.id.tvAward, true)
          .setGone(R.id.tvAward2, true)
          .setGone(R.id.ivAward2, true)
          .setGone(R.id.tvCard1, false)
          .setText(R.id.tvCard1, "x${item.num}")
          .setGone(R.id.tvCard2, false)
          .setText(R.id.tvCard2, "x${item.num}")
      }
    }
  }

  /**
   * Runs the base payload handling, then decodes sign.svga and plays it from frame 0; decode
   * errors are ignored.
   */
  override fun convert(holder: BaseViewHolder, item: SigInBean, payloads: List<Any>) {
    super.convert(holder, item, payloads)
    val svgaView: SVGAImageView = holder.getView(R.id.svga)
    val parser = SVGAParser(svgaView.context)
    parser.decodeFromAssets("sign.svga", object : SVGAParser.ParseCompletion {
      override fun onComplete(videoItem: SVGAVideoEntity) {
        svgaView.setVideoItem(videoItem)
        svgaView.stepToFrame(0, true)
      }

      override fun onError() {
      }

    })
  }
}
