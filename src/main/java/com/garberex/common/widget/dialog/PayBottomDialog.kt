/*
 * Presents a full-screen, non-cancelable bottom sheet where the user picks one payment option from
 * menuList and confirms the amount. Unlike the other dialogs here, its views are built in
 * onCreate, so they exist only once the sheet is first shown. A row tap moves the single selection
 * and stores that row's clickType in dialog state. The pay button then hands the stored clickType
 * to menuClickListener and dismisses. The back arrow dismisses without calling the listener.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.call.CallSecureBottomSheetDialog
import com.garberex.common.databinding.DialogPayBottomBinding
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.widget.dialog.adapter.DialogPayAdapter

class PayBottomDialog(
    val mContext: Context,
    private val money: String,
    private val menuList: List<DialogPayBean>,
    val menuClickListener: (Int) -> Unit
) : CallSecureBottomSheetDialog(mContext,R.style.BottomSheetDialog) {

    private var mBinding: DialogPayBottomBinding? = null
    /**
     * Starts at 1, so pressing pay before tapping any row reports 1, whichever item was initially
     * marked selected.
     */
    private var clickType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.dialog_pay_bottom,
            null, false
        )
        setContentView(mBinding!!.root)
        // Both dimensions are MATCH_PARENT, so the sheet covers the whole screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        mBinding?.apply {
            ivBack.onSingleClick {
                dismiss()
            }
            val mAdapter = DialogPayAdapter(menuList)
            recyclerView.adapter = mAdapter
            // The child click listener below fires only for view ids registered here.
            mAdapter.addChildClickViewIds(R.id.clItem)
            mAdapter.setOnItemChildClickListener { _, view, i ->
                view.determineTriggerSingleClick {
                    when(view.id) {
                        // One pass over all items selects the tapped index and clears any other
                        // selected one. For example, with item 0 selected and a tap on item 2,
                        // items 0 and 2 each get a "select" payload refresh and item 1 is
                        // untouched.
                        R.id.clItem -> mAdapter.data.forEachIndexed { index, dialogPayBean ->
                            if (index == i) {
                                clickType = dialogPayBean.clickType
                                dialogPayBean.select = true
                                mAdapter.notifyItemChanged(i, "select")
                            } else {
                                // Only items that were selected are notified, so each tap
                                // refreshes just the rows whose state changed.
                                if (dialogPayBean.select) {
                                    dialogPayBean.select = false
                                    mAdapter.notifyItemChanged(index, "select")
                                }
                            }
                        }
                    }
                }
            }
            // money is used only for display here and is never passed to the listener.
            tvPay.text="确认支付 ￥${showMoney(money)}"
            tvPay.onSingleClick {
                // Reports the stored clickType value, not the row index.
                menuClickListener.invoke(clickType)
                dismiss()
            }
        }
    }

}
