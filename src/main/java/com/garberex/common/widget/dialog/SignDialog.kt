package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.garberex.common.R
import com.garberex.common.bean.SigInBean
import com.garberex.common.bean.SignInBean
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogSignBinding
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.widget.dialog.adapter.SignAdapter

/**
 * 新人七日签到：the seven days as SignAdapter shows them. Today (the last signed day) was just
 * signed: its row plays the sign animation and its prize shows over the days. Closing the days
 * runs listener.
 */
class SignDialog(context: Context, private val days: List<SigInBean>, val listener: () -> Unit) :
    CallSecureDialog(context, R.style.StDialog) {
    private val mBinding = DialogSignBinding.inflate(LayoutInflater.from(context))
    private val mAdapter = SignAdapter(days.toMutableList())

    init {
        setContentView(mBinding.root)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.tvSure.onSingleClick { dismiss() }
        setOnDismissListener { listener() }
    }

    override fun show() {
        super.show()
        val today = days.indexOfLast { it.status == 1 }
        if (today < 0) return
        mBinding.recyclerView.post { mAdapter.notifyItemChanged(today, "sign") }
        // Reward types of a day: 1 and 3 a chat card, 2 VIP hours, 4 both cards.
        val day = days[today]
        when (day.type) {
            4 -> SignPrizeMoreDialog(context, listOf(SignInBean(1, 4, day.num), SignInBean(1, 4, day.num))) {}.show()
            2 -> SignPrizeDialog(context, SignInBean(1, 3, day.num)) {}.show()
            else -> SignPrizeDialog(context, SignInBean(1, 4, day.num)) {}.show()
        }
    }
}
