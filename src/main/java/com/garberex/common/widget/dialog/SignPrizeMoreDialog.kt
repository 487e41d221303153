/*
 * Shows a reward dialog for one to three sign-in prizes that the user cannot cancel, filling each
 * visible slot with an icon and a quantity label chosen by the item's signType. All setup happens
 * in the constructor: the layout is inflated, slot visibility is set, a lone prize gets enlarged
 * sizing, and a two-second timer is built. The timer starts only when the dialog is shown and
 * dismisses it when it ends, while the confirm button can dismiss it sooner. However it closes,
 * the dismiss listener calls the caller's callback, and the overridden dismiss cancels and drops
 * the timer.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.garberex.common.ModuleApplication
import com.garberex.common.R
import com.garberex.common.bean.SignInBean
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogSignPrizeMoreBinding
import com.garberex.common.utils.SizeUtils
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * listBeans is read at indexes 0 to 2 according to its size. listener runs from the dismiss
 * listener, so it fires after both the timed close and the button close.
 */
class SignPrizeMoreDialog(context: Context, val listBeans: List<SignInBean>, val listener: () -> Unit) :
    CallSecureDialog(context, R.style.StDialog) {
    private var mBinding: DialogSignPrizeMoreBinding? = null
    /**
     * Built in initViews and started from the show listener. dismiss sets it to null, so showing
     * the same instance a second time gives no auto-close.
     */
    private var mCountDownTimer: CountDownTimer? = null

    init {
        initViews()
    }

    private fun initViews() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_sign_prize_more, null, false)
        setContentView(mBinding!!.root)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        // With back press and outside touches disabled, the dialog closes only through the confirm
        // button or the timer.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding?.let { binding ->
            binding.layGift1.visibility = View.VISIBLE
            // Slot visibility follows the list size: one item shows only slot 1, two items show
            // slots 1 and 2 with slot 3 gone, and three items show all slots.
            binding.layGift2.visibility = if (listBeans.size == 1) View.GONE else View.VISIBLE
            binding.layGift3.visibility = if (listBeans.size == 3) View.VISIBLE else View.GONE
            // A lone prize gets a larger layout: its container is pulled up by a top margin of -50
            // dp, its icon becomes a 100 dp square, and its label is pushed 40 dp down.
            if (listBeans.size == 1) {
                val layoutParams = binding.layGift1Child.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = SizeUtils.dp2px(ModuleApplication.instance, -50F)
                binding.layGift1Child.layoutParams = layoutParams

                val lay2 = binding.ivPrize1.layoutParams as ConstraintLayout.LayoutParams
                lay2.width = SizeUtils.dp2px(ModuleApplication.instance, 100F)
                // The height copies the width, which is already converted to pixels, so the icon
                // stays square.
                lay2.height = lay2.width
                binding.ivPrize1.layoutParams = lay2

                val lay3 = binding.tvPrize1.layoutParams as ConstraintLayout.LayoutParams
                lay3.topMargin = SizeUtils.dp2px(ModuleApplication.instance, 40F)
                binding.tvPrize1.layoutParams = lay3

                // Only signType values 1, 3 and 4 are mapped; any other value leaves this slot's
                // image and text as the layout inflates them. The label is the prefix plus points,
                // so signType 3 with points 7 gives "VIP×7".
                when (listBeans[0].signType) {
                    1 -> {
                        binding.ivPrize1.setImageResource(R.drawable.pic_cj_xiangd)
                        binding.tvPrize1.text = "金币×" + listBeans[0].points
                    }
                    3 -> {
                        binding.ivPrize1.setImageResource(R.drawable.pic_cj_vip)
                        binding.tvPrize1.text = "VIP×" + listBeans[0].points
                    }
                    4 -> {
                        binding.ivPrize1.setImageResource(R.drawable.pic_cj_liaotk)
                        binding.tvPrize1.text = "聊天卡×" + listBeans[0].points
                    }
                }
            } else if (listBeans.size == 2) {
                // The same signType mapping is repeated for each visible slot, so index 0 fills
                // slot 1 and index 1 fills slot 2.
                when (listBeans[0].signType) {
                    1 -> {
                        binding.ivPrize1.setImageResource(R.drawable.pic_cj_xiangd)
                        binding.tvPrize1.text = "金币×" + listBeans[0].points
                    }
                    3 -> {
                        binding.ivPrize1.setImageResource(R.drawable.pic_cj_vip)
                        binding.tvPrize1.text = "VIP×" + listBeans[0].points
                    }
                    4 -> {
                        binding.ivPrize1.setImageResource(R.drawable.pic_cj_liaotk)
                        binding.tvPrize1.text = "聊天卡×" + listBeans[0].points
                    }
                }

                when (listBeans[1].signType) {
                    1 -> {
                        binding.ivPrize2.setImageResource(R.drawable.pic_cj_xiangd)
                        binding.tvPrize2.text = "金币×" + listBeans[1].points
                    }
                    3 -> {
                        binding.ivPrize2.setImageResource(R.drawable.pic_cj_vip)
                        binding.tvPrize2.text = "VIP×" + listBeans[1].points
                    }
                    4 -> {
                        binding.ivPrize2.setImageResource(R.drawable.pic_cj_liaotk)
                        binding.tvPrize2.text = "聊天卡×" + listBeans[1].points
                    }
                }
            } else if (listBeans.size == 3) {
                when (listBeans[0].signType) {
                    1 -> {
                        binding.ivPrize1.setImageResource(R.drawable.pic_cj_xiangd)
                        binding.tvPrize1.text = "金币×" + listBeans[0].points
                    }
                    3 -> {
                        binding.ivPrize1.setImageResource(R.drawable.pic_cj_vip)
                        binding.tvPrize1.text = "VIP×" + listBeans[0].points
                    }
                    4 -> {
                        binding.ivPrize1.setImageResource(R.drawable.pic_cj_liaotk)
                        binding.tvPrize1.text = "聊天卡×" + listBeans[0].points
                    }
                }

                when (listBeans[1].signType) {
                    1 -> {
                        binding.ivPrize2.setImageResource(R.drawable.pic_cj_xiangd)
                        binding.tvPrize2.text = "金币×" + listBeans[1].points
                    }
                    3 -> {
                        binding.ivPrize2.setImageResource(R.drawable.pic_cj_vip)
                        binding.tvPrize2.text = "VIP×" + listBeans[1].points
                    }
                    4 -> {
                        binding.ivPrize2.setImageResource(R.drawable.pic_cj_liaotk)
                        binding.tvPrize2.text = "聊天卡×" + listBeans[1].points
                    }
                }

                when (listBeans[2].signType) {
                    1 -> {
                        binding.ivPrize3.setImageResource(R.drawable.pic_cj_xiangd)
                        binding.tvPrize3.text = "金币×" + listBeans[2].points
                    }
                    3 -> {
                        binding.ivPrize3.setImageResource(R.drawable.pic_cj_vip)
                        binding.tvPrize3.text = "VIP×" + listBeans[2].points
                    }
                    4 -> {
                        binding.ivPrize3.setImageResource(R.drawable.pic_cj_liaotk)
                        binding.tvPrize3.text = "聊天卡×" + listBeans[2].points
                    }
                }
            }
            // A 2000 ms duration with 1000 ms ticks. onTick does nothing, so the timer only serves
            // to call dismiss once the two seconds are up.
            mCountDownTimer = object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    dismiss()
                }
            }

            binding.tvSure.onSingleClick {
                dismiss()
            }
        }

        // Starting the timer here rather than in the constructor makes the two seconds count from
        // when the dialog appears.
        setOnShowListener {
            mCountDownTimer?.start()
        }

        // Runs when the dialog actually closes, whether the timer or the confirm button closed it.
        setOnDismissListener {
            listener()
        }
    }

    /**
     * After the window is dismissed, the timer is cancelled and cleared. A timer still pending
     * after a button close therefore cannot call dismiss again.
     */
    override fun dismiss() {
        super.dismiss()
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
            mCountDownTimer = null
        }
    }
}
