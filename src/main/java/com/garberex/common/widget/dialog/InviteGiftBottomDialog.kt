/*
 * Builds the sheet in onCreate by adding a title, a list container and an invite button to the
 * inflated root, then asks the owner for gifts. gifts and selected hold the list state.
 * setGiftList replaces both, and showGifts redraws all rows, highlighting the selected one. A
 * setGiftList before onCreate only stores the list, since showGifts returns while listView is
 * null; onCreate then draws it.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.bean.GiftBean
import com.garberex.common.call.CallSecureBottomSheetDialog
import com.garberex.common.databinding.DialogInviteGiftBottomBinding
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * Bottom sheet for "invite gift": the user picks a gift the peer is asked to send (one piece).
 * onLoadGifts(type) is called once when the sheet opens (type 0: all gifts); the owner answers
 * with setGiftList. onInvite gets the chosen gift and its count.
 */
class InviteGiftBottomDialog(
    val mContext: Context,
    val onLoadGifts: (Int) -> Unit,
    val onInvite: (GiftBean, Int) -> Unit
) : CallSecureBottomSheetDialog(mContext, R.style.BottomSheetDialog) {

    private var mBinding: DialogInviteGiftBottomBinding? = null
    private var gifts: List<GiftBean> = emptyList()
    private var selected: GiftBean? = null
    private var listView: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.inflate<DialogInviteGiftBottomBinding>(
            LayoutInflater.from(mContext),
            R.layout.dialog_invite_gift_bottom,
            null, false
        )
        mBinding = binding
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Throws ClassCastException unless the layout's root is a LinearLayout.
        val root = binding.root as LinearLayout
        root.addView(TextView(mContext).apply {
            text = "邀请送礼"
            gravity = Gravity.CENTER
            textSize = 16f
            setPadding(0, 24, 0, 24)
        })
        listView = LinearLayout(mContext).apply { orientation = LinearLayout.VERTICAL }
        root.addView(listView)
        root.addView(TextView(mContext).apply {
            text = "邀请"
            gravity = Gravity.CENTER
            textSize = 15f
            setPadding(0, 24, 0, 24)
            onSingleClick {
                // With no selection, e.g. an empty list, the tap is ignored. Otherwise onInvite
                // gets the gift and a count of 1, and the sheet stays open.
                val gift = selected ?: return@onSingleClick
                onInvite.invoke(gift, 1)
            }
        })
        showGifts()
        // Called once the list container exists, so an immediate setGiftList reply is drawn.
        onLoadGifts.invoke(0)
    }

    /** The gifts to choose from; the first one is preselected. */
    fun setGiftList(list: List<GiftBean>?) {
        gifts = list.orEmpty()
        // A null or empty list leaves nothing selected, so the invite button then does nothing.
        selected = gifts.firstOrNull()
        showGifts()
    }

    private fun showGifts() {
        val container = listView ?: return
        container.removeAllViews()
        gifts.forEach { gift ->
            container.addView(TextView(mContext).apply {
                text = "${gift.name}  ${gift.goldCount}金币"
                textSize = 14f
                setPadding(32, 16, 32, 16)
                // Compared by reference: after a new list arrives, only its first object counts as
                // selected.
                setBackgroundColor(if (gift === selected) Color.parseColor("#F4F4F4") else Color.TRANSPARENT)
                onSingleClick {
                    selected = gift
                    // Each tap redraws the whole list to move the highlight. Paddings here are raw
                    // pixels.
                    showGifts()
                }
            })
        }
    }
}
