/*
 * Shows one reward. signType picks the prize image and the label prefix, and points is appended;
 * for example, signType 4 with points 2 shows 聊天卡×2. Back presses and outside touches are turned
 * off, so the sure button is the way out offered here, and every dismiss runs function.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.bean.SignInBean
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogSignPrizeBinding
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * 单个奖励弹窗，与 SignPrizeMoreDialog 的奖励类型一致（1 金币，3 VIP，4 聊天卡）；
 * 任务奖励的 11/12/6 分别按金币、积分、抽奖次数展示。关闭后调用 function。
 */
class SignPrizeDialog(context: Context, val bean: SignInBean, val function: () -> Unit) :
    CallSecureDialog(context, R.style.StDialog) {
    private var mBinding: DialogSignPrizeBinding? = null

    init {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_sign_prize, null, false)
        setContentView(mBinding!!.root)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // A signType not in the list leaves the layout's own image and text untouched, and the
        // sure button still works.
        mBinding?.let { binding ->
            when (bean.signType) {
                1, 11 -> {
                    binding.ivPrize.setImageResource(R.drawable.pic_cj_xiangd)
                    binding.tvPrize.text = "金币×" + bean.points
                }
                3 -> {
                    binding.ivPrize.setImageResource(R.drawable.pic_cj_vip)
                    binding.tvPrize.text = "VIP×" + bean.points
                }
                4 -> {
                    binding.ivPrize.setImageResource(R.drawable.pic_cj_liaotk)
                    binding.tvPrize.text = "聊天卡×" + bean.points
                }
                6 -> {
                    binding.ivPrize.setImageResource(R.drawable.pic_cj_cishu)
                    binding.tvPrize.text = "抽奖次数×" + bean.points
                }
                12 -> {
                    binding.ivPrize.setImageResource(R.drawable.pic_cj_jifen)
                    binding.tvPrize.text = "积分×" + bean.points
                }
            }
            binding.tvSure.onSingleClick { dismiss() }
        }
        // Hooked to dismiss rather than to the button, so function also runs when the dialog is
        // dismissed from elsewhere.
        setOnDismissListener { function() }
    }
}
