/*
 * Builds a centred, full-width dialog that shows the rule text it is given, with one button that
 * dismisses it.
 */
package com.garberex.mine.ui.task

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R
import com.garberex.mine.databinding.DialogLotteryRuleBinding

/**
 * The dial's rules (活动规则), as the server gives them.
 */
class LotteryRuleDialog(context: Context, rule: String) : CallSecureDialog(context, R.style.StDialog) {
    init {
        // Inflated without a parent; setContentView attaches it to the dialog.
        val binding: DialogLotteryRuleBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_lottery_rule, null, false)
        setContentView(binding.root)
        // Set after setContentView, so the window spans the full width and its height fits the
        // text.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        binding.tvContent.text = rule
        binding.tvSure.onSingleClick { dismiss() }
    }
}
