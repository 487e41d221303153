/*
 * Lets the user pick or edit a text from professConfBean.texts and send it for the gold price
 * shown on the send button. Construction fills the text box with a random entry, and tapping the
 * animation picks another. Send writes the box contents, or a fixed default when the box is empty,
 * into the chosen bean and passes it to listener. Close calls cancelListener. Because the dialog
 * can't be cancelled, these two buttons are the only ways out.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.bean.GetProfessConfBean
import com.garberex.common.bean.ProfessConfTextBean
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogHeartbeatBinding
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.onSingleClick
import java.util.Random

class HeartbeatDialog(
    context: Context,
    private val professConfBean: GetProfessConfBean,
    val listener: (professConfTextBean: ProfessConfTextBean) -> Unit,
    val cancelListener: () -> Unit
) : CallSecureDialog(context, R.style.StDialog) {

    private var mBinding: DialogHeartbeatBinding? = null
    /**
     * Assigned in initViews before any click can happen. It is the element taken from texts
     * itself, so writing content also changes that list entry.
     */
    private lateinit var professConfTextBean: ProfessConfTextBean
    init {
        initViews()
    }

    private fun initViews() {

        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_heartbeat, null, false
        )
        val view = mBinding!!.root
        setContentView(view)

        val window = window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window?.setGravity(Gravity.CENTER)

        /*
        * 不可关闭
        * */
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        //随机生成一个对象
        mBinding?.let { viewBinding ->
            viewBinding.ivAnim.onSingleClick {
                viewBinding.ivAnim.playAnimation()
                // nextInt(size) yields an index from 0 to size-1, for example 0 to 2 for three
                // texts; an empty texts list throws IllegalArgumentException.
                professConfTextBean =
                    professConfBean.texts[Random().nextInt(professConfBean.texts.size)]
                viewBinding.etContent.setText(professConfTextBean.content)
            }

            viewBinding.tvSend.onSingleClick {
                val isEmpty =
                    viewBinding.etContent.text.toString().isEmpty()
                // Only a fully empty box uses the default; whitespace-only input is sent as typed.
                if (isEmpty) {
                    professConfTextBean.content = "看到你的第一 眼,心跳的止不住!"
                } else {
                    professConfTextBean.content =
                        viewBinding.etContent.text.toString()
                }
                // The listener gets the bean before the dialog closes.
                listener(professConfTextBean)
                dismiss()
            }

            viewBinding.ivClose.onSingleClick {
                cancelListener()
                dismiss()
            }


            // The initial random pick, done once at construction so the box and the bean start out
            // filled.
            professConfTextBean =
                professConfBean.texts[Random().nextInt(professConfBean.texts.size)]
            viewBinding.etContent.setText(professConfTextBean.content)
            // The button label shows goldCount formatted by showMoney.
            viewBinding.tvSend.text = "发送(${showMoney(professConfBean.goldCount.toString())}金币)"
        }


    }


}
