/*
 * Builds the gift panel in onCreate by adding views to the inflated root: a tappable balance line,
 * a list container and a row of four equal-width action buttons. The gift list lives in gifts and
 * selected. setGiftList replaces both, and showGifts redraws every row from them. If setGiftList
 * arrives before onCreate, showGifts returns early because listView is still null, and the
 * showGifts call in onCreate draws the list instead.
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
import com.garberex.common.databinding.DialogGiftBottomBinding
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * Gift panel of a 1:1 chat or call: the gift list with the balance (tap: onBalanceClick), send (one piece of the chosen
 * gift), recharge, "invite gift" and VIP-gift entries. onLoadGifts(type) is called once when the
 * panel opens (type 0: all gifts); the owner answers with setGiftList. isGroup is kept for the
 * callers' form and does not change the panel.
 */
class GiftBottomEqualDialog(
    val mContext: Context,
    private var balance: String?,
    val isGroup: Boolean,
    val onLoadGifts: (Int) -> Unit,
    val onSend: (GiftBean, Int) -> Unit,
    val onRecharge: () -> Unit,
    val onBalanceClick: () -> Unit,
    val onInviteGift: () -> Unit,
    val onVipGift: () -> Unit
) : CallSecureBottomSheetDialog(mContext, R.style.BottomSheetDialog) {

    private var mBinding: DialogGiftBottomBinding? = null
    private var gifts: List<GiftBean> = emptyList()
    private var selected: GiftBean? = null
    private var listView: LinearLayout? = null
    private var balanceView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.inflate<DialogGiftBottomBinding>(
            LayoutInflater.from(mContext),
            R.layout.dialog_gift_bottom,
            null, false
        )
        mBinding = binding
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        val root = binding.root as LinearLayout
        balanceView = TextView(mContext).apply {
            // Paddings here and in the gift rows are raw pixels, not dp.
            setPadding(32, 24, 32, 8)
            onSingleClick { onBalanceClick.invoke() }
        }
        root.addView(balanceView)
        showBalance()
        listView = LinearLayout(mContext).apply { orientation = LinearLayout.VERTICAL }
        root.addView(listView)
        val actions = LinearLayout(mContext).apply { orientation = LinearLayout.HORIZONTAL }
        root.addView(actions)
        // Width 0 with weight 1 splits the row evenly among the four buttons.
        fun action(label: String, click: () -> Unit) {
            actions.addView(TextView(mContext).apply {
                text = label
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                onSingleClick { click() }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        action("充值") { onRecharge.invoke() }
        action("邀请送礼") { onInviteGift.invoke() }
        action("赠送VIP") { onVipGift.invoke() }
        // Does nothing while no gift is selected, e.g. when the list is empty. The count sent is
        // always 1.
        action("赠送") { selected?.let { onSend.invoke(it, 1) } }
        showGifts()
        // Requested after listView exists, so a setGiftList reply that comes back at once is drawn
        // immediately.
        onLoadGifts.invoke(0)
    }

    /** The gifts to choose from; the first one is preselected. */
    fun setGiftList(list: List<GiftBean>?) {
        gifts = list.orEmpty()
        selected = gifts.firstOrNull()
        showGifts()
    }

    fun setBalance(value: String?) {
        balance = value
        showBalance()
    }

    private fun showBalance() {
        // A null balance is shown as 0.
        balanceView?.text = "余额：${balance ?: "0"}"
    }

    private fun showGifts() {
        val container = listView ?: return
        container.removeAllViews()
        gifts.forEach { gift ->
            container.addView(TextView(mContext).apply {
                text = "${gift.name}  ${gift.goldCount}金币"
                textSize = 14f
                setPadding(32, 16, 32, 16)
                // Selection is compared by reference, so a row is highlighted only if it is the
                // very object held in selected.
                setBackgroundColor(if (gift === selected) Color.parseColor("#F4F4F4") else Color.TRANSPARENT)
                onSingleClick {
                    selected = gift
                    // Tapping a row rebuilds all rows to move the highlight.
                    showGifts()
                }
            })
        }
    }
}
