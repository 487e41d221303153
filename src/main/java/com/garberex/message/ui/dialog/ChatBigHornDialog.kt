/*
 * A full-height bottom sheet that shows a per-use price read from the platform rule map under
 * groupTipsPrice and an input box for announcement text. Tapping send passes the entered text to
 * the constructor's listener and closes the sheet, and it is cancellable by back press or an
 * outside touch.
 */
package com.garberex.message.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.bean.PlatformRuleBean
import com.garberex.common.call.CallSecureBottomSheetDialog
import com.garberex.common.support.Constants
import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.message.R
import com.garberex.message.databinding.DialogChatBigHornBinding

class ChatBigHornDialog(val mContext: Context, val listener: (content: String) -> Unit) : CallSecureBottomSheetDialog(mContext, R.style.BottomSheetDialog) {

    /**
     * Set in onCreate and never cleared, so it is non-null for every click handled after creation.
     */
    private var mBinding: DialogChatBigHornBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null parent keeps the inflated root unattached, so setContentView below decides how
        // it is laid out.
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.dialog_chat_big_horn,
            null,
            false
        )
        setContentView(mBinding!!.root)
        val window = window
        if (null != window) {
            // Stretches the sheet's window to fill the screen in both directions instead of
            // wrapping its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        mBinding?.let { binding ->
            binding.tvPrice.text =
                showMoney(((Constants.platformMap[PlatformRuleBean.groupTipsPrice])?.ruleValue).toString()) + "金币/次"
            binding.tvSend.onSingleClick {
                binding.etContent.text.toString().let {
                    // Only an empty string is rejected with a toast; whitespace-only text counts
                    // as content and is sent.
                    if (it.isEmpty()) {
                        ToastUtil.show("请输入公告")
                    } else {
                        // The text is read from the field again, and the sheet closes right after
                        // the listener returns.
                        listener(binding.etContent.text.toString())
                        dismiss()
                    }
                }
            }
        }
    }
}
